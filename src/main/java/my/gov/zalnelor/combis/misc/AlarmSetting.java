package my.gov.zalnelor.combis.misc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmSetting {
	
	static AlarmManager alarmManager;
	static PendingIntent pendingIntent;
	
	/**
	 * Uses request code 111 and a fixed action, so repeat calls reuse the same PendingIntent and
	 * replace the earlier alarm instead of adding one.
	 */
	public static void setSession(Activity xAct){
		alarmManager = (AlarmManager) xAct.getSystemService(Context.ALARM_SERVICE);
		Intent intentsOpen = new Intent(xAct,AlarmReceiver.class);
		intentsOpen.setAction("my.gov.zalnelor.combis.ACTION");
		pendingIntent = PendingIntent.getBroadcast(xAct,111,intentsOpen,0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is now, so AlarmReceiver fires almost at once and only arms the flag;
		// the clear comes on a later firing. The timing is inexact, so it can come well after 200
		// seconds.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 200000, pendingIntent);
	      /*
	       * 200000 means 200sec
	       * Note: The first parameter defines the type of alarm. It can be ELAPSED_REALTIME, ELAPSED_REALTIME_WAKEUP, RTC or RTC_WAKEUP
	        → ELAPSED_REALTIME fires an alarm based on the amount of time elapsed since the last boot, but doesn't wake up the device. 
	        → ELAPSED_REALTIME_WAKEUP wakes up the device and fires the alarm after the specified length of time has passed since device boot. 
	        → RTC is the “real time clock”. It fires the alarm at a specified moment in time, but does not wake up the device. 
	        → RTC_WAKEUP is the “real time clock” alarm which wakes up the device when it goes off.
	        */	
	}
	
	/**
	 * Relies on static fields set by setSession; calling this first throws, because alarmManager
	 * is still null.
	 */
	public static void cancelSession(Activity xAct){
		alarmManager.cancel(pendingIntent);
	}

}
