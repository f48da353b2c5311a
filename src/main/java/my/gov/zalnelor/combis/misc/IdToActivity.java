/*
 * Maps a numeric activity id to its display label from the app's string resources, read through
 * the Activity passed in. Ids 1 to 8 give the xtvt labels and ids 9 to 20 give the aktiv labels,
 * and the label is stored in a static field before it is returned.
 */
package my.gov.zalnelor.combis.misc;

import android.app.Activity;

import my.gov.zalnelor.combis.R;

public class IdToActivity {
	/**
	 * Shared by every caller and overwritten on each call, so it only holds the most recent
	 * lookup.
	 */
	static String xtvt = "";

	public static String cekIdName(Activity xAct, int activityId){
		if (activityId==1){
			xtvt = xAct.getResources().getString(R.string.xtvt1);
		}
		else if (activityId==2){
			xtvt = xAct.getResources().getString(R.string.xtvt2);
		}
		else if (activityId==3){
			xtvt = xAct.getResources().getString(R.string.xtvt3);
		}
		else if (activityId==4){
			xtvt = xAct.getResources().getString(R.string.xtvt4);
		}
		else if (activityId==5){
			xtvt = xAct.getResources().getString(R.string.xtvt5);
		}
		else if (activityId==6){
			xtvt = xAct.getResources().getString(R.string.xtvt6);
		}
		else if (activityId==7){
			xtvt = xAct.getResources().getString(R.string.xtvt7);
		}
		else if (activityId==8){
			xtvt = xAct.getResources().getString(R.string.xtvt8);
		}
		else if (activityId==9){
			// The aktiv labels start here, offset by eight: id 9 gives aktiv1 and id 20 gives
			// aktiv12.
			xtvt = xAct.getResources().getString(R.string.aktiv1);
		}
		else if (activityId==10){
			xtvt = xAct.getResources().getString(R.string.aktiv2);
		}
		else if (activityId==11){
			xtvt = xAct.getResources().getString(R.string.aktiv3);
		}
		else if (activityId==12){
			xtvt = xAct.getResources().getString(R.string.aktiv4);
		}
		else if (activityId==13){
			xtvt = xAct.getResources().getString(R.string.aktiv5);
		}
		else if (activityId==14){
			xtvt = xAct.getResources().getString(R.string.aktiv6);
		}
		else if (activityId==15){
			xtvt = xAct.getResources().getString(R.string.aktiv7);
		}
		else if (activityId==16){
			xtvt = xAct.getResources().getString(R.string.aktiv8);
		}
		else if (activityId==17){
			xtvt = xAct.getResources().getString(R.string.aktiv9);
		}
		else if (activityId==18){
			xtvt = xAct.getResources().getString(R.string.aktiv10);
		}
		else if (activityId==19){
			xtvt = xAct.getResources().getString(R.string.aktiv11);
		}
		else if (activityId==20){
			xtvt = xAct.getResources().getString(R.string.aktiv12);
		}
		else {
			// Any id outside 1 to 20, including 0 or a negative id, yields an empty string instead
			// of an error.
			xtvt = "";
		}
			
		return xtvt;
	}
}
