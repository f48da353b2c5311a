/*
 * Shows the activity records stored on the device as a list and lets the user edit, delete or
 * upload each one. Set_Activity_Data reads the rows from DatabaseHandler into activity_data, and
 * Record_Adapter draws them with three buttons per row. The send button checks connectivity and
 * the login session, then asks for confirmation. It then copies the full record into the outer
 * xtvt, xBil and hadir fields and starts SubmitActivity, which posts those fields to the server.
 * On success it marks the local row as sent with status "1", then reports the result and restarts
 * MainMenu as a fresh task.
 */
package my.gov.zalnelor.combis.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.ActivityObject;
import my.gov.zalnelor.combis.com.appreka.combis.database.DatabaseHandler;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.CheckLogin;
import my.gov.zalnelor.combis.misc.ConnectionDetector;
import my.gov.zalnelor.combis.misc.JSONParser;
import my.gov.zalnelor.combis.misc.MonthCheck;
import my.gov.zalnelor.combis.misc.Notif;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the rows in activity_data feed the list; the outer string fields carry one record from the
 * confirm handler to the background upload.
 */
public class SendActivityList extends ActionBarActivity {
	ListView activityList;



	/**
	 * The adapter is given this same list, so removing an item here and notifying the adapter is
	 * enough to drop a row from the screen.
	 */
	ArrayList<ActivityObject> activity_data = new ArrayList<ActivityObject>();
	Record_Adapter recordAdapter;

	DatabaseHandler db;

	int actNum = 0;
	/**
	 * Set true in onResume and false in onDestroy; SubmitActivity skips the HTTP request when it
	 * is false.
	 */
	boolean isRunning = true;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Upload result read by onPostExecute: set to 1 only when the server reports success and the
	 * local update succeeds, otherwise 0.
	 */
	int found = 0;

	SharedPreferences combiPrefs;
	/**
	 * Both ids default to 0 when the preference is absent and are sent as strings in the upload.
	 */
	int  prefUserId = 0;
	int  prefCombiId = 0;

	/**
	 * Written on the UI thread just before SubmitActivity starts and read by its doInBackground,
	 * so one upload's values live here at a time.
	 */
	String activity_date = "", xtvt1 = "", xtvt2 = "", xtvt3 = "", xtvt4 = "", xtvt5 = "", xtvt6 = "", xtvt7 = "", xtvt8 = "";
	String xBil1 = "", xBil2 = "", xBil3 = "", xBil4 = "", xBil5 = "", xBil6 = "", xBil7 = "", xBil8 = "", xBil9 = "", xBil10 = "", xBil11 = "", xBil12 = "";
	String hadir1 = "", hadir2 = "", hadir3 = "", hadir4 = "", hadir5 = "", hadir6 = "", hadir7 = "", hadir8 = "", hadir9 = "", hadir10 = "", hadir11 = "", hadir12 = "";
	String xLain = "",  actId = "0";

	private ProgressDialog pDialog;
    SharedPreferences.Editor prefsEditor;
    /**
     * Separate handler kept open for the background update after a successful upload; db is the
     * one opened and closed around reads.
     */
    DatabaseHandler dbHandler;

    int delPosition = 0;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String login = "";
    private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_activity);

        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu2);

		activityList = (ListView) findViewById(R.id.list_AB);

		// The same "combiPrefs" file holds the user and group ids that every upload sends.
		combiPrefs = getSharedPreferences("combiPrefs", Context.MODE_PRIVATE);
		prefUserId = combiPrefs.getInt("prefUserId", 0);
		prefCombiId = combiPrefs.getInt("prefCombiId", 0);
		dbHandler = new DatabaseHandler(SendActivityList.this);

		// The list is built once here; it is not rebuilt in onResume, so changes made in
		// AddActivity1 show only after the screen is reopened.
		Set_Activity_Data();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom transition must follow super.onBackPressed(), which starts the finish this
		// animation applies to.
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// The toolbar's up arrow, enabled in onCreate, is routed through the same back handling
		// and its animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}



	/**
	 * Rebuilds activity_data from Get_Activity("0", "0"), which each row's date is passed through
	 * MonthCheck.reformatDate2 for. The raw status code is replaced by a label: "1" becomes "Sudah
	 * dihantar" and any other value becomes "Belum dihantar". The adapter and the edit button test
	 * the label text, not the code.
	 */
	public void Set_Activity_Data()
	{
		// Cleared first so a repeat call does not append the database rows a second time.
		activity_data.clear();
		String activity_date;

		db = new DatabaseHandler(SendActivityList.this);
		ArrayList<ActivityObject> activity_array_from_db = db.Get_Activity("0", "0");

		if(activity_array_from_db.size() > 0)
		{
			for (int i = 0; i < activity_array_from_db.size(); i++) {
				int actId = activity_array_from_db.get(i).getActivityId();
				activity_date = activity_array_from_db.get(i).getCreateDate();
				String status = activity_array_from_db.get(i).getStatus();

				Log.e("GET", actId+"\t"+activity_date+"\t"+status);

				ActivityObject record = new ActivityObject();
				record.setActivityId(actId);
				activity_date = MonthCheck.reformatDate2(activity_date);

				record.setCreateDate(activity_date);

				if(status.equals("1"))
					record.setStatus("Sudah dihantar");
				else
					record.setStatus("Belum dihantar");

				activity_data.add(record);
			}

		}
		db.close();

		// A new adapter wraps activity_data itself, replacing any earlier one set on the list.
		recordAdapter = new Record_Adapter(SendActivityList.this, R.layout.send_activity_layout, activity_data);
		activityList.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();

		Log.e("FOUND", ""+activity_array_from_db.size());
		// With no stored rows the list stays empty and a snackbar tells the user nothing was
		// found.
		if (activity_array_from_db.size() <= 0) {
        	SnackbarManager.show(
    				Snackbar.with(SendActivityList.this)
    				.text(R.string.idxfound));
        }

	}


	@Override
	public void onResume()
	{
		super.onResume();
		isRunning = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		isRunning = false;
		// A progress dialog still showing when the activity is destroyed would leak its window, so
		// it is closed here.
		if (pDialog != null) pDialog.dismiss();
	}

	//custom arrayadapter for the listview of activity
	public class Record_Adapter extends ArrayAdapter<ActivityObject> {

		/**
		 * Record_Adapter keeps the row layout id and the hosting activity for inflating rows; data
		 * is the same list object as activity_data.
		 */
		int layoutResourceId;
		/**
		 * record is the item being drawn in getView; record1 is the item a button click acts on.
		 */
		ActivityObject record; ActivityObject record1;
		Activity activity;
		ArrayList<ActivityObject> data = new ArrayList<ActivityObject>();

		public Record_Adapter(Activity act, int layoutResourceId, ArrayList<ActivityObject> data) {

			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}



		/**
		 * Inflates a row and wires its three listeners only when no recycled view is given; a
		 * recycled row keeps its holder and listeners. Each listener reads holder.position at
		 * click time, so it acts on the record the row shows now.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;
			final RecordHolder holder;

			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);

				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new RecordHolder();


				holder.txNombor = (TextView) row.findViewById(R.id.nombor);
				holder.txActId = (TextView) row.findViewById(R.id.actId);
				holder.txStatus = (TextView) row.findViewById(R.id.status);
				holder.txActivity_date = (TextView) row.findViewById(R.id.date);
				holder.btnEdit2 = (Button) row.findViewById(R.id.edit);
				holder.btnHantar2 = (Button) row.findViewById(R.id.hantar);
				holder.btnPadam2 = (Button) row.findViewById(R.id.padam);

				holder.btnEdit2.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) {
						Log.e("EDIT", "edit");
						// Looked up at click time from holder.position, not captured at inflate
						// time, because the row may have been recycled for another position.
						record1 = data.get(holder.position);
						String txActId = Integer.toString(record1.getActivityId());
						String txStatus = record1.getStatus();
						String activity_date = record1.getCreateDate();

						Log.e("DATA", txActId+" | "+activity_date+" | "+txStatus);

						// A record already marked sent cannot be edited; the check matches the
						// label set in Set_Activity_Data.
						if(txStatus.equals("Sudah dihantar"))
						{
                        	SnackbarManager.show(
                    				Snackbar.with(SendActivityList.this)
                    				.text("Maklumat tidak boleh dikemaskini"));
						}
						else
						{
							// Opens the form in update mode (updates = 1) for this id; the date
							// passed is the display form produced by reformatDate2.
							Intent i = new Intent(SendActivityList.this, AddActivity1.class);
	 			        	i.putExtra("actId", txActId);
	 			        	i.putExtra("activity_date", activity_date);
	 			        	i.putExtra("updates", 1);
	 			        	startActivity(i);
	 			        	overridePendingTransition(R.anim.in2, R.anim.out2);
						}
					}
				});

				holder.btnHantar2.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) {
						Log.e("HANTAR", "hantar");
						// Connectivity is checked before the session, and the confirm dialog
						// appears only when both pass.
						cd = new ConnectionDetector(getApplicationContext());
				        isInternetPresent = cd.isConnectingToInternet();
				        if (isInternetPresent) {
				        	// Only the result "expired" blocks sending; any other return value
				        	// leads on to the confirmation.
				        	login = CheckLogin.cekLogin(SendActivityList.this);
				        	if(login.equals("expired"))
				        	{
				        		Notif.notif(SendActivityList.this, getApplicationContext().getString(R.string.sessionExp), 2);
				        	}
				        	else
				        	{
							    AlertDialog.Builder alert = new AlertDialog.Builder(SendActivityList.this);
								alert.setTitle(R.string.pasti2);
								alert.setIcon(R.drawable.info);
								alert.setMessage(R.string.pasti);
								alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								    public void onClick(DialogInterface dialog, int whichButton) {
								    	record1 = data.get(holder.position);
										String txActId = Integer.toString(record1.getActivityId());

										db = new DatabaseHandler(SendActivityList.this);
								        // Loads the full stored record for this id; each returned
								        // row is copied into the outer fields and starts its own
								        // upload.
								        ArrayList<ActivityObject> activity_array_from_db = db.Get_Activity("0", txActId);

								        for (int i = 0; i < activity_array_from_db.size(); i++) {
								            int actId = activity_array_from_db.get(i).getActivityId();
								            String activity_date = activity_array_from_db.get(i).getCreateDate();

								            // Qualified with the outer this because the local
								            // actId and activity_date declared above hide the
								            // outer fields.
								            SendActivityList.this.actId = String.valueOf(actId);
											SendActivityList.this.activity_date = activity_array_from_db.get(i).getCreateDate();

											xtvt1 = activity_array_from_db.get(i).getXtvt1Bil();
											xtvt2 = activity_array_from_db.get(i).getXtvt2Bil();
											xtvt3 = activity_array_from_db.get(i).getXtvt3Bil();
											xtvt4 = activity_array_from_db.get(i).getXtvt4Bil();
											xtvt5 = activity_array_from_db.get(i).getXtvt5Bil();
											xtvt6 = activity_array_from_db.get(i).getXtvt6Bil();
											xtvt7 = activity_array_from_db.get(i).getXtvt7Bil();
											xtvt8 = activity_array_from_db.get(i).getXtvt8Bil();

											xBil1 = activity_array_from_db.get(i).getActiv1Bil();
											xBil2 = activity_array_from_db.get(i).getActiv2Bil();
											xBil3 = activity_array_from_db.get(i).getActiv3Bil();
											xBil4 = activity_array_from_db.get(i).getActiv4Bil();
											xBil5 = activity_array_from_db.get(i).getActiv5Bil();
											xBil6 = activity_array_from_db.get(i).getActiv6Bil();
											xBil7 = activity_array_from_db.get(i).getActiv7Bil();
											xBil8 = activity_array_from_db.get(i).getActiv8Bil();
											xBil9 = activity_array_from_db.get(i).getActiv9Bil();
											xBil10 = activity_array_from_db.get(i).getActiv10Bil();
											xBil11 = activity_array_from_db.get(i).getActiv11Bil();
											xBil12 = activity_array_from_db.get(i).getActiv12Bil();

											hadir1 = activity_array_from_db.get(i).getActiv1hadir();
											hadir2 = activity_array_from_db.get(i).getActiv2hadir();
											hadir3 = activity_array_from_db.get(i).getActiv3hadir();
											hadir4 = activity_array_from_db.get(i).getActiv4hadir();
											hadir5 = activity_array_from_db.get(i).getActiv5hadir();
											hadir6 = activity_array_from_db.get(i).getActiv6hadir();
											hadir7 = activity_array_from_db.get(i).getActiv7hadir();
											hadir8 = activity_array_from_db.get(i).getActiv8hadir();
											hadir9 = activity_array_from_db.get(i).getActiv9hadir();
											hadir10 = activity_array_from_db.get(i).getActiv10hadir();
											hadir11 = activity_array_from_db.get(i).getActiv11hadir();
											hadir12 = activity_array_from_db.get(i).getActiv12hadir();

											xLain = activity_array_from_db.get(i).getActiv12Nyatakan();

											Log.e("HANTAR VALUE", actId+"\t"+activity_date+"\t"+xtvt1+"\t"+xtvt2+"\t"+xtvt3+"\t"+xtvt4+"\t"+xtvt5+"\t"+xtvt6+"\t"+xtvt7+"\t"+xtvt8+"\t"+xBil1+"\t"+xBil2+"\t"+xBil3+"\t"+xBil4+"\t"+xBil5+"\t"+xBil6+"\t"+xBil7+"\t"+xBil8+"\t"+xBil9+"\t"+xBil10+"\t"+xBil11+"\t"+xBil12+"\t"+hadir1+"\t"+hadir2+"\t"+hadir3+"\t"+hadir4+"\t"+hadir5+"\t"+hadir6+"\t"+hadir7+"\t"+hadir8+"\t"+hadir9+"\t"+hadir10+"\t"+hadir11+"\t"+hadir12+"\t"+xLain);

											// delPosition records which list row is being sent.
											delPosition = holder.position;
											Log.e("DELPO", ""+delPosition);

								            dialog.dismiss();

								            // THREAD_POOL_EXECUTOR lets the task run alongside
								            // other AsyncTasks instead of waiting in the default
								            // serial queue.
								            new SubmitActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								        }
								        db.close();
								    }
								});
								alert.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {
								    public void onClick(DialogInterface dialog, int whichButton) {
								        dialog.dismiss();
								    }
								});
								alert.show();
							}
				         }
				        else
				        {
				        	Notif.notif(SendActivityList.this, getApplicationContext().getString(R.string.nointernet), 1);
				        }
					}
				});

				holder.btnPadam2.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) {
						Log.e("PADAM", "padam");

						// The id and position are copied into finals at click time so the confirm
						// dialog acts on the row that was clicked, even if the row is later
						// reused.
						record1 = data.get(holder.position);
						final String xActId = Integer.toString(record1.getActivityId());
						final int deletePosition = holder.position;

						AlertDialog.Builder alert = new AlertDialog.Builder(SendActivityList.this);
						alert.setTitle(R.string.app_name);
						alert.setMessage(R.string.delete);
						alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int whichButton) {

						    	// The row is removed from the list and the adapter notified before
						    	// the stored record is deleted by its id.
						    	activity_data.remove(deletePosition);
								recordAdapter.notifyDataSetChanged();
								recordAdapter.notifyDataSetInvalidated();
								db.Delete_Activity(Integer.parseInt(xActId));

						        dialog.dismiss();
						    }
						});
						alert.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int whichButton) {
						        dialog.dismiss();
						    }
						});
						alert.show();
					}
				});

				// Storing the holder on the view lets a recycled row skip the findViewById lookups
				// and listener setup.
				row.setTag(holder);
			} else {
				holder = (RecordHolder) convertView.getTag();

			}

			// A recycled row shows another record, so its buttons read the position set here.
			holder.position = position;
			record = data.get(position);

			// The number shown is one-based: position 0 shows "1".
			holder.txNombor.setText(Integer.toString(position+1));
			holder.txActId.setText(Integer.toString(record.getActivityId()));
			holder.txStatus.setText(record.getStatus());
			// Sent records show their status in red and unsent ones in light blue, judged by the
			// label text.
			if(record.getStatus().equals("Sudah dihantar"))
				holder.txStatus.setTextColor(getResources().getColor(R.color.red));
			else
				holder.txStatus.setTextColor(getResources().getColor(R.color.lightBlue));
			holder.txActivity_date.setText(record.getCreateDate());


			return row;
		}
        /**
         * RecordHolder caches a row's views, and position is the index the row currently displays.
         */
        class RecordHolder {

            TextView txNombor;
            TextView txActId;
            TextView txStatus;
            TextView txActivity_date;
            Button btnEdit2;
            Button btnHantar2;
            Button btnPadam2;
            int position;

		}


	}

	/**
	 * SubmitActivity uploads the record held in the outer fields, updates the local row on success
	 * and then returns to MainMenu.
	 */
	class SubmitActivity extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable, so the user can close the dialog, but the request itself keeps running.
            pDialog = new ProgressDialog(SendActivityList.this);
            pDialog.setMessage("Maklumat sedang dimuatnaik...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }



        @Override
        protected String doInBackground(String... args) {
        	// Parameter names pair the xBil values with "sesi_" keys and the hadir values with
        	// "kehadiran_" keys, index for index; ca_id is always sent empty.
        	List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", Integer.toString(prefUserId)));
			params.add(new BasicNameValuePair("combi_id", Integer.toString(prefCombiId)));
			params.add(new BasicNameValuePair("activity_date",activity_date));
			params.add(new BasicNameValuePair("bil_premis",xtvt1));
			params.add(new BasicNameValuePair("bil_risalah",xtvt2));
			params.add(new BasicNameValuePair("bil_poster",xtvt3));
			params.add(new BasicNameValuePair("bil_medialuar",xtvt4));
			params.add(new BasicNameValuePair("bil_nasihat",xtvt5));
			params.add(new BasicNameValuePair("bil_hebahan",xtvt6));
			params.add(new BasicNameValuePair("bil_mediasosial",xtvt7));
			params.add(new BasicNameValuePair("bil_terimaabate",xtvt8));
			params.add(new BasicNameValuePair("sesi_mesyuarat",xBil1));
			params.add(new BasicNameValuePair("kehadiran_mesyuarat",hadir1));
			params.add(new BasicNameValuePair("sesi_taklimat",xBil2));
			params.add(new BasicNameValuePair("kehadiran_taklimat",hadir2));
			params.add(new BasicNameValuePair("sesi_latihan",xBil3));
			params.add(new BasicNameValuePair("kehadiran_latihan",hadir3));
			params.add(new BasicNameValuePair("sesi_gotongroyong",xBil4));
			params.add(new BasicNameValuePair("kehadiran_gotongroyong",hadir4));
			params.add(new BasicNameValuePair("sesi_ceramah",xBil5));
			params.add(new BasicNameValuePair("kehadiran_ceramah",hadir5));
			params.add(new BasicNameValuePair("sesi_perbincangan",xBil6));
			params.add(new BasicNameValuePair("kehadiran_perbincangan",hadir6));
			params.add(new BasicNameValuePair("sesi_tunjukcara",xBil7));
			params.add(new BasicNameValuePair("kehadiran_tunjukcara",hadir7));
			params.add(new BasicNameValuePair("sesi_pameran",xBil8));
			params.add(new BasicNameValuePair("kehadiran_pameran",hadir8));
			params.add(new BasicNameValuePair("sesi_dialog",xBil9));
			params.add(new BasicNameValuePair("kehadiran_dialog",hadir9));
			params.add(new BasicNameValuePair("sesi_forum",xBil10));
			params.add(new BasicNameValuePair("kehadiran_forum",hadir10));
			params.add(new BasicNameValuePair("sesi_tayangan",xBil11));
			params.add(new BasicNameValuePair("kehadiran_tayangan",hadir11));
			params.add(new BasicNameValuePair("sesi_lainlain",xBil12));
			params.add(new BasicNameValuePair("kehadiran_lainlain",hadir12));
			params.add(new BasicNameValuePair("lain_lain",xLain));
			params.add(new BasicNameValuePair("ca_id",""));
			Log.e("PARAM", params.toString());

            // When the activity was destroyed first, no request is made and found keeps whatever
            // value it already held.
            if (!isRunning) {
				System.out.println("BG MAIN: break");
			}
			else
			{

				JSONObject json = jsonParser.makeHttpRequest(PublicVar.urlSendActivity, "POST", params);

				Log.d("Create Response", json.toString());

				try {
					// A response without a boolean "success" field throws JSONException and is
					// treated as a failure.
					boolean success = json.getBoolean("success");

					if(success){
						found = 1;
						try {
							// Rewrites the stored row with the uploaded values and status "1", so
							// the next list build labels it "Sudah dihantar". The two empty
							// strings fill constructor slots this screen has no values for. If the
							// update throws, the upload is reported as failed even though the
							// server accepted it.
							dbHandler.Update_Activity(new ActivityObject(Integer.parseInt(actId),
								Integer.toString(prefUserId),Integer.toString(prefCombiId),activity_date,"","",
								xtvt1,xtvt2,xtvt3,xtvt4,xtvt5,xtvt6,xtvt7,xtvt8,
								xBil1,hadir1,xBil2,hadir2,xBil3,hadir3,xBil4,hadir4,xBil5,hadir5,
								xBil6,hadir6,xBil7,hadir7,xBil8,hadir8,xBil9,hadir9,xBil10,hadir10,
								xBil11,hadir11,xBil12,hadir12,
								xLain,"1"));
						} catch (Exception x) {
							Log.e("ERROR", "Cannot update activity - "+x);
							found = 0;
						}
					}
					else
						found = 0;
				} catch (JSONException e) {
					e.printStackTrace();
					found = 0;
				}
			}
			return null;

        }



        @Override
        protected void onPostExecute(String file_url) {
            // The toast reports found, and the activity stack is then replaced: NEW_TASK with
            // CLEAR_TASK starts MainMenu as the only activity, so back does not return to this
            // list.
            pDialog.dismiss();

            if(found == 0)
            	Toast.makeText(SendActivityList.this, R.string.sendFail, Toast.LENGTH_LONG).show();
            else
            	Toast.makeText(SendActivityList.this, R.string.sendSuccess, Toast.LENGTH_LONG).show();

            Intent i = new Intent(SendActivityList.this, MainMenu.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			overridePendingTransition(R.anim.in2, R.anim.out2);
        }
    }
}
