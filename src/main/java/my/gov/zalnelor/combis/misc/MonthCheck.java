package my.gov.zalnelor.combis.misc;

/** This class is to reformat the dates that the server sends**/

public class MonthCheck {

	/**
	 * A server date yyyy-MM-dd becomes dd/MM/yyyy; text in any other form comes back as it is.
	 */
	public static String reformatDate2(String date) {
		// Only the digit counts are checked, so 1234-56-78 becomes 78/56/1234. A null date throws.
		if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			String[] part = date.split("-");
			return part[2] + "/" + part[1] + "/" + part[0];
		}
		return date;
	}
}
