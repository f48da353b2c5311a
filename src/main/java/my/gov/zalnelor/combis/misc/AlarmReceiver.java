package my.gov.zalnelor.combis.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** This class is for alarm receiver**/

public class AlarmReceiver extends BroadcastReceiver {
	private final String SOMEACTION = "my.gov.zalnelor.combis.ACTION";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The first firing only arms the flag, and a later firing clears the login, so a session
		// survives at least one full interval of the repeating alarm.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	    String strDate = sdf.format(c.getTime());
	    Log.e("RECEIVE", ""+strDate);
		
		// on receive, cek the prefCheckAlarm
	    SharedPreferences combiPrefs = context.getSharedPreferences("combiPrefs", Context.MODE_PRIVATE); 
	    int prefCheckAlarm = combiPrefs.getInt("prefCheckAlarm", 0);
	    Log.e("CEK ALARM", ""+prefCheckAlarm);
	    
	    // if prefCheckalarm = 0 then it is considered as first call, so doesn't execute clear Sharedpreferences
	    // set prefCheckalarm =1 to make it the second call
	    if (prefCheckAlarm==0) {
	    	Log.e("ALARM", "FIRST");
	    	SharedPreferences.Editor prefsEditor = combiPrefs.edit();
			// Setting 1 makes the next firing clear the login; clearLogPref later resets this flag
			// to 0.
			prefsEditor.putInt("prefCheckAlarm", 1);
			prefsEditor.commit();
	    } else if (prefCheckAlarm==1) {
	    	Log.e("ALARM", "REPEAT");
	    	// if prefCheckalarm = 1, it is considered 2nd or later call
	    	// execute clear Sharedpreferences
	    	// make sure CheckLogin has the preferences even when the process was restarted
	    	CheckLogin.combiPrefs = combiPrefs;
	    	CheckLogin.clearLogPref();
	    }
	    
	}


	private void generateNotification(Context context, String logAlarm) {
}
}
