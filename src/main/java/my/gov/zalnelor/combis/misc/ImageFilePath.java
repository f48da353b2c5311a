package my.gov.zalnelor.combis.misc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** This class is to find the file of a picked image**/

public class ImageFilePath {

	/**
	 * A file Uri gives its path, a content Uri the MediaStore DATA column; null when neither is
	 * found, as for a document whose provider has no such column.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// The column index is -1 when the provider lacks DATA. An empty cursor also leaves
			// path null.
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			}
			// The cursor is closed whether or not a row was read.
			cursor.close();
		}
		return path;
	}
}
