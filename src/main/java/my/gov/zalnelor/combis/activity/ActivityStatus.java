/*
 * Lists the signed-in user's activity reports page by page and sends a tapped row to another
 * screen. onCreate reads the user id, role and combi id from combiPrefs and starts a LoadActivity
 * task. Each task requests the current page, turns each activity into a map of strings appended to
 * DaftarRS, and sets found and xPage. onPostExecute then hides or keeps the load-more footer and
 * calls SetListViewAdapter, which attaches the adapter once and advances paging. The isRunning
 * flag, cleared on back and on destroy, lets a task skip its results once the screen is leaving.
 */
package my.gov.zalnelor.combis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.adapter.ActivityListAdapter;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.JSONParser;
import my.gov.zalnelor.combis.misc.MonthCheck;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStatus extends ActionBarActivity {

	/**
	 * Shared with LoadActivity tasks: it is false after back or destroy, and onResume sets it to
	 * true again.
	 */
	boolean isRunning = true;
	private Toolbar mToolbar;
	JSONParser jParser = new JSONParser();
	JSONArray results = null;
	JSONArray page = null;
	JSONArray xtvt = null;
	SharedPreferences combiPrefs;
	SharedPreferences.Editor prefsEditor;
	int prefUserId = 0;
	int prefCombiId = 0;
	String prefRole = "";
	/**
	 * Page number sent with the next request; it starts at 1 and only SetListViewAdapter increases
	 * it.
	 */
	int paging = 1;
	/**
	 * Set to 1 once any activity row is parsed, and to 0 after a null response, a false success or
	 * a JSON error. An empty page leaves it unchanged, so it stays 0 on an empty first page but
	 * stays 1 on a later empty page.
	 */
	int found = 0;
	String xPage = "";
	String xKomen = "";
	/**
	 * Holds every row loaded so far. Pages are appended and never cleared, and this same list
	 * object is passed to the adapter each time.
	 */
	ArrayList<HashMap<String, String>> DaftarRS;
	ListView activityList;
	ImageView btnSearch;
	EditText edSearch;
	ActivityListAdapter adapter;
	Button btnLoadMore;
	int x1=0,x2=0,x3=0,x4=0,x5=0,x6=0,x7=0,x8=0;
	ProgressView progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu4);
        
        activityList = (ListView)findViewById(R.id.list_AB);
        btnSearch = (ImageView)findViewById(R.id.btnSearch);
        edSearch = (EditText)findViewById(R.id.edSearch);
        progress = (ProgressView)findViewById(R.id.progress);
        
        // Before these values are stored, the defaults 0 and "" are used in the request path.
        combiPrefs = getSharedPreferences("combiPrefs", MODE_PRIVATE);
        prefUserId = combiPrefs.getInt("prefUserId", 0); 
        prefCombiId = combiPrefs.getInt("prefCombiId", 0);
        prefRole = combiPrefs.getString("prefRole", "");
        
        // The load-more button is built in code and added as a footer before setAdapter is called,
        // which older Android versions require.
        btnLoadMore = new Button(this);
        btnLoadMore.setText(R.string.loadMore);
        activityList.addFooterView(btnLoadMore);
        
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

				// Row values are read from the text in the row's own views rather than from
				// DaftarRS, so they carry whatever text the adapter put there.
				String xxBulan = ((TextView) view.findViewById(R.id.bulan)).getText().toString();
				String xxTahun = ((TextView) view.findViewById(R.id.tahun)).getText().toString();
				String xxBreteau = ((TextView) view.findViewById(R.id.breteau)).getText().toString();
				String xxAedes = ((TextView) view.findViewById(R.id.aedes)).getText().toString();
				String xxDenggi = ((TextView) view.findViewById(R.id.denggi)).getText().toString();
				String xxWabak = ((TextView) view.findViewById(R.id.wabak)).getText().toString();
				String xxWabakKawal = ((TextView) view.findViewById(R.id.wabakKawal)).getText().toString();
				String xxHotspot = ((TextView) view.findViewById(R.id.hotspot)).getText().toString();
				String xxCad = ((TextView) view.findViewById(R.id.cad)).getText().toString();
				String xxActId = ((TextView) view.findViewById(R.id.actId)).getText().toString();
				String xxStatus = ((TextView) view.findViewById(R.id.status)).getText().toString();

				Log.e("ACT ID", xxActId + "\t" + xxStatus + "\t" + xxBulan);
				
				// Opened from the photo menu, a row opens UploadPhoto for that activity.
				if (getIntent().getBooleanExtra("pickPhoto", false))
				{
					Intent intent = new Intent(ActivityStatus.this, UploadPhoto.class);
					intent.putExtra("xxActId", xxActId);
					intent.putExtra("xxStatus", xxStatus);
					intent.putExtra("xxCad", xxCad);
					startActivity(intent);
					overridePendingTransition(R.anim.in2, R.anim.out2);
				}
				else if (xxStatus.equals("Tidak Diluluskan"))
				{
					// A row whose status text is exactly "Tidak Diluluskan" reopens AddActivity1
					// with its id, cad text and date, plus updates set to 3. The pickPhoto branch
					// is checked first, so it wins for such rows too.
					Intent intent = new Intent(ActivityStatus.this, AddActivity1.class);
					intent.putExtra("on9Id", xxActId);
					intent.putExtra("xxCad", xxCad);
					intent.putExtra("activity_date",xxBulan);
					intent.putExtra("updates", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.in2, R.anim.out2);
				} else {
					// Any other status opens ActivityStatus2 with all eleven row values as extras.
					Intent intent = new Intent(ActivityStatus.this, ActivityStatus2.class);
					intent.putExtra("xxBulan", xxBulan);
					intent.putExtra("xxTahun", xxTahun);
					intent.putExtra("xxBreteau", xxBreteau);
					intent.putExtra("xxAedes", xxAedes);
					intent.putExtra("xxDenggi", xxDenggi);
					intent.putExtra("xxWabak", xxWabak);
					intent.putExtra("xxWabakKawal", xxWabakKawal);
					intent.putExtra("xxHotspot", xxHotspot);
					intent.putExtra("xxCad", xxCad);
					intent.putExtra("xxActId", xxActId);
					intent.putExtra("xxStatus", xxStatus);
					startActivity(intent);
					overridePendingTransition(R.anim.in2, R.anim.out2);
				}
				
            }
        }); 
        
        try
        {
        	// The list must exist before the first task starts, because doInBackground appends to
        	// it.
        	DaftarRS = new ArrayList<HashMap<String, String>>();
        	// THREAD_POOL_EXECUTOR runs tasks in parallel instead of queuing them on AsyncTask's
        	// serial default.
        	new LoadActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e1) {
			Log.e("LOAD ACTIVITY", e1.toString());
		}
        
        btnLoadMore.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Each tap starts a new task. The page number advances only in SetListViewAdapter,
				// after a load completes, so the button stays disabled while a page loads.
				new LoadActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // app icon in action bar clicked; goto parent activity.
	            this.onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cleared after super.onBackPressed so that a task still running drops its results.
		isRunning = false;
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set again on resume so that loads finishing after a return to this screen update the
		// list.
		isRunning = true;
	}
	
	/**
	 * paging is incremented on every call, even when the page returned no rows. The first call
	 * attaches the adapter and later calls refresh that same adapter.
	 */
	public void SetListViewAdapter(ArrayList<HashMap<String, String>> daftar, int pageNo)
    {
    	// For example, the first load completes with paging 1, the adapter is attached and paging
    	// becomes 2, so the next tap requests page 2.
    	if (paging == 1)
    		activityList.setAdapter(adapter = new ActivityListAdapter(ActivityStatus.this, daftar));
    	else if (paging > 1)
    		adapter.notifyDataSetChanged();
    	paging++;
    }
	
	/**
	 * Loads one page in the background. The pre and post steps run on the UI thread and show the
	 * spinner and disable the button around the request.
	 */
	class LoadActivity extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
			btnLoadMore.setEnabled(false);
		}

		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", Integer.toString(paging)));
			// The path is the base URL followed by user id, role and combi id, with the page as a
			// parameter; for example, user 7, role R, combi 3 and page 2 give ".../7/R/3" with
			// page=2.
			JSONObject json = jParser.makeHttpRequest(PublicVar.urlGetActivity + "/" + prefUserId + "/" + prefRole + "/" + prefCombiId, "GET", params);
			// A null response counts as nothing found, and rows already in DaftarRS are kept.
			if (json == null)
			{
				found = 0;
			} else {
				// isRunning is checked only after the request returns, so the network call itself
				// is never interrupted.
				if (!isRunning) {
					System.out.println("BG XTVT STATUS: break");
					return null;
				} else {
					try {
						String success = json.getString("success");
						String pageJson = json.getString("pagination");
						JSONObject pageObject = new JSONObject(pageJson);
						// max_page is read from the nested pagination object, re-parsed from its
						// string form, and kept in xPage for onPostExecute.
						xPage = pageObject.getString("max_page");
						if (success == "true") {
							results = json.getJSONArray("activities");
							for (int i = 0; i < results.length(); i++) {
								JSONObject c = results.getJSONObject(i);
								int xActId = c.getInt("id");
								String xLokaliti = c.getString("locality_name");
								String xDate = c.getString("activity_date");
								// Only dates that are non-empty and not the text "null" go through
								// MonthCheck.reformatDate2; any other value is stored as received.
								if (!xDate.equals("") && !xDate.equals("null") && !xDate.equals(null))
								{
									xDate = MonthCheck.reformatDate2(xDate);
								}
								String xBreteau = c.getString("breteau_idx");
								String xAedes = c.getString("aedes_idx");
								String xDenggi = c.getString("denggi");
								String xWabak = c.getString("wabak");
								String xWabakKawal = c.getString("wabak_kawal");
								String xHotspot = c.getString("hotspot");
								String xStatus = c.getString("status");
								xKomen = c.getString("comment");
								// Status codes 1 to 4 become string resources, and any other value
								// is kept as the raw code.
								if (xStatus.equals("1"))
								{
									xStatus = getString(R.string.status1);
								} else if (xStatus.equals("2"))
								{
									xStatus = getString(R.string.status2);
								} else if (xStatus.equals("3"))
								{
									xStatus = getString(R.string.status3);
								} else if (xStatus.equals("4"))
								{
									xStatus = getString(R.string.status4);
								}
								// The comment is kept only when it is non-empty, not the text
								// "null", and the mapped status is "Tidak Diluluskan". In every
								// other case the map gets an empty string.
								if (xKomen.equals("") || xKomen.equals("null") || xKomen == null || !xStatus.equals("Tidak Diluluskan")) xKomen = "";
								// cad is read twice: as JSON text, which goes into the map and
								// later into intents, and as an array walked below. A missing key
								// in any of its entries throws JSONException.
								String xCad = c.getString("cad");
								xtvt = c.getJSONArray("cad");
								for (int j = 0; j < xtvt.length(); j++) {
				                    JSONObject d = xtvt.getJSONObject(j);
				                    d.getString("activity_id");
				                    d.getString("bilangan");
				                    d.getString("bilangan_sesi");
				                    d.getString("kehadiran");
				                    d.getString("picture_path");
				                    
								}
								
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("id", Integer.toString(xActId));
								map.put("locality_name", xLokaliti);
								map.put("activity_date", xDate);
								map.put("breteau_idx", xBreteau);
								map.put("aedes_idx", xAedes);
								map.put("denggi", xDenggi);
								map.put("wabak", xWabak);
								map.put("wabak_kawal", xWabakKawal);
								map.put("hotspot", xHotspot);
								map.put("status", xStatus);
								map.put("cad", xCad);
								map.put("comment", xKomen);
								DaftarRS.add(map);
								
								found=1;
							}
						} else
						{
							found=0;
						}
					} catch (JSONException e) {
						Log.e("Get Activity", e.toString());
						// A parse error partway through a page leaves the rows already appended in
						// DaftarRS but sets found to 0. onPostExecute then hides the footer and
						// shows the not-found snackbar.
						found=0;
					}
				}
			}
			return null;
		}
		
		@Override
	    protected void onPostExecute(String file_url) {
			if (!isRunning) {
				System.out.println("POST PLACES: break");
			} else {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
				// once, before the spinner is hidden below.
				runOnUiThread(new Runnable() {
					public void run() {
						if (found == 0)
						{
							// With nothing found, the footer button is hidden, and nothing in this
							// class makes it visible again.
							btnLoadMore.setVisibility(View.GONE);
							SnackbarManager.show(Snackbar.with(ActivityStatus.this).text(R.string.idxfound));
						} else {
							if (xPage == "true")
							{
								btnLoadMore.setVisibility(View.GONE);
							}
						}
						// SetListViewAdapter runs even when nothing was found, so paging still
						// advances.
						SetListViewAdapter(DaftarRS, paging);
					}
				});
			}
			// The spinner is hidden, and the button enabled, even when isRunning is false.
			progress.setVisibility(View.GONE);
			btnLoadMore.setEnabled(true);
	    }
		
	}

}
