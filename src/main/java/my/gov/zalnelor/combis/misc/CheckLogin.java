package my.gov.zalnelor.combis.misc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** This class is to cek User status: LOGGED IN or NOT**/

public class CheckLogin {
	static SharedPreferences combiPrefs;
	static SharedPreferences.Editor prefsEditor;
	static String login = "";
	static String prefName = "";
	static String prefRole ="";
	static int prefCombiId = 0;
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static String prefSessionDate = "";
	
/**
 * Login counts as expired only when id, name and role are all empty; any one value being set makes
 * it "valid".
 */
public static String cekLogin(Activity xAct){
		
		combiPrefs = xAct.getSharedPreferences("combiPrefs", Context.MODE_PRIVATE);
		prefName = combiPrefs.getString("prefName", "");
		prefRole = combiPrefs.getString("prefRole", "");
		prefCombiId = combiPrefs.getInt("prefCombiId", 0);
		
		if (prefCombiId == 0 && prefName.equals("") && prefRole.equals("")) {
			login ="expired";
		} 
		else {
			login = "valid";
		}
		return login;
}

/**
 * Needs combiPrefs already set by cekLogin, cekSession or AlarmReceiver. It also resets
 * prefCheckAlarm to 0, so the next alarm firing counts as a first call again.
 */
public static void clearLogPref(){
	prefsEditor = combiPrefs.edit();
	prefsEditor.putInt("prefCombiId", 0);
	prefsEditor.putString("prefName", "");
	prefsEditor.putString("prefRole", "");
	prefsEditor.putInt("prefUserId", 0);
	prefsEditor.putString("prefLokaliti", "");
	prefsEditor.putString("prefProPic", "");
	prefsEditor.putInt("prefCheckAlarm", 0);
	prefsEditor.commit();
}

/**
 * Stores only the day, as dd/MM/yyyy, so the session runs to midnight at the start of tomorrow.
 * For example, set on 05/03 it ends at 06/03 00:00 local time.
 */
public static void setTomorrowDate(){
	//=====> Find next day date <=====================
   	
   	//setting up a calendar with date and time from system clock
	Calendar calendar = Calendar.getInstance();
   	//adding one day to the calendar
   	calendar.add(Calendar.DAY_OF_YEAR, 1);
   	Date tomorrow = calendar.getTime();
   	
   	//     =>tomorrow is assigned the day we want to set<=
   	//formatting the date
   	String tomorrowString = sdf.format(tomorrow);
   	
    prefsEditor = combiPrefs.edit();
	prefsEditor.putString("prefSessionDate", tomorrowString);
	prefsEditor.commit();
}

/**
 * Returns 1 while the stored date is still ahead and 0 once it has passed. An empty or unparsable
 * date also gives 0 after the error is logged.
 */
public static int cekSession(Activity xAct){
	
	int session = 0;
	combiPrefs = xAct.getSharedPreferences("combiPrefs", Context.MODE_PRIVATE);
	prefSessionDate = combiPrefs.getString("prefSessionDate", "");
	try {
		Date strDate = sdf.parse(prefSessionDate);
		if (System.currentTimeMillis()>strDate.getTime()){
			//date time in milliseconds
			session = 0;
		} else {
			session = 1;
		}
	} catch (ParseException e) {
		Log.e("DATE", e.toString());
	}
	return session;
}
	
}
