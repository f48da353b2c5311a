/*
 * Shows a popup with a message and one OK button. Type 1 only closes it, while type 2 also clears
 * the stored login through CheckLogin and restarts at MainActivity.
 */
package my.gov.zalnelor.combis.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.activity.MainActivity;

//This class is to popup notification
public class Notif {
	static String action = "";
	
	public static String notif(final Activity xAct, String txt, final int type){
		final Dialog dialog = new Dialog(xAct);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		// The popup is not cancelable, so only the OK button closes it, and any type other than 1
		// or 2 leaves it open.
		dialog.setCancelable(false);
	    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
	    TextView text2 = (TextView) dialog.findViewById(R.id.text2);
	    
	    text2.setText(txt);
	   
	    dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// just close the popup
				if (type==1){
					action = "dismiss";
					dialog.dismiss();
				}
				// clear login and leave
				else if (type==2){
					action = "exit";
					dialog.dismiss();
					 CheckLogin.clearLogPref(); 
					 //to go to main screen
					 Intent mainIntent = new Intent(xAct,MainActivity.class);
					 // NEW_TASK together with CLEAR_TASK drops the existing activity stack, so
					 // MainActivity becomes the only screen and Back cannot return to the earlier
					 // screens.
					 mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					 xAct.startActivity(mainIntent);
					 xAct.overridePendingTransition(R.anim.in2,R.anim.out2);
				 }
			}
		});
	    
	    dialog.show();
	   
		return action;
	}
}
