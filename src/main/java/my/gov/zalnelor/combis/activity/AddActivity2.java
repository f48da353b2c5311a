/*
 * Second step of a multi-screen activity form: it collects eight text fields and forwards them,
 * with the date and mode extras received from the previous screen, to AddActivity3. The integer
 * extra "updates" selects the mode. With 1, the LoadData background task prefills the fields from
 * the local database record actId. With 3, dataFromCAD prefills them from the JSON string xxCad.
 * Any other value leaves them empty. The btnNext handler reads whatever the fields hold at the
 * moment it is tapped, whether prefilled, edited or blank.
 */
package my.gov.zalnelor.combis.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.rey.material.widget.Button;

import java.util.ArrayList;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.ActivityObject;
import my.gov.zalnelor.combis.com.appreka.combis.database.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity2 extends ActionBarActivity {
    private Toolbar mToolbar;
    EditText ed1,ed2,ed3,ed4,ed5,ed6,ed7,ed8;
    Bundle extras;
    Button btnNext;
    String activity_date = "";
    /**
     * Cleared in onDestroy and set again in onResume; LoadData checks it before reading the
     * database and again before writing to the fields, so a task that finishes after the screen is
     * destroyed changes nothing.
     */
    boolean isRunning = true;
    DatabaseHandler db;
    /**
     * Mode received from the caller: 1 loads the local record actId, 3 fills from xxCad, anything
     * else starts blank; it decides both the prefill in onCreate and which extras are forwarded on
     * Next.
     */
    int updates = 0;
    /**
     * xtvt1..xtvt8 are written by LoadData on the background thread and read by its onPostExecute
     * on the UI thread; they start empty, so a query with no rows leaves every field blank.
     */
    String actId = "0",xtvt1 = "",xtvt2 = "",xtvt3 = "",xtvt4 = "",xtvt5 = "",xtvt6 = "",xtvt7 = "",xtvt8 = "", xxCad = "", on9Id = "";

    /**
     * Rebuilt by LoadData from the database rows; the text fields are filled from xtvt1..xtvt8,
     * not from this list.
     */
    ArrayList<ActivityObject> activity_data = new ArrayList<ActivityObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_activity_2);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.aktiviti);

        // getExtras() is used without a null check, so this screen must be started with an Intent
        // carrying extras; getInt on a missing "updates" gives 0, the blank mode.
        extras = getIntent().getExtras();
        activity_date = extras.getString("activity_date");
        updates = extras.getInt("updates");
        actId = extras.getString("actId");
        xxCad = extras.getString("xxCad");
        on9Id = extras.getString("on9Id");
        Log.e("XXCAD2",on9Id + xxCad);

        ed1 = (EditText)findViewById(R.id.ed1);
        ed2 = (EditText)findViewById(R.id.ed2);
        ed3 = (EditText)findViewById(R.id.ed3);
        ed4 = (EditText)findViewById(R.id.ed4);
        ed5 = (EditText)findViewById(R.id.ed5);
        ed6 = (EditText)findViewById(R.id.ed6);
        ed7 = (EditText)findViewById(R.id.ed7);
        ed8 = (EditText)findViewById(R.id.ed8);

        btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String xEd1 = ed1.getText().toString();
                String xEd2 = ed2.getText().toString();
                String xEd3 = ed3.getText().toString();
                String xEd4 = ed4.getText().toString();
                String xEd5 = ed5.getText().toString();
                String xEd6 = ed6.getText().toString();
                String xEd7 = ed7.getText().toString();
                String xEd8 = ed8.getText().toString();
                Log.e("ADD XTVT2",xEd1 + " \t" + xEd2 + " \t" + xEd3 + " \t" + xEd4 + " \t" + xEd5 + " \t" + xEd6 + " \t" + xEd7 + " \t" + xEd8);
                //passing data to add activity 3
                Intent inte = new Intent(AddActivity2.this, AddActivity3.class);
                inte.putExtra("xtvt1", xEd1);
                inte.putExtra("xtvt2", xEd2);
                inte.putExtra("xtvt3", xEd3);
                inte.putExtra("xtvt4", xEd4);
                inte.putExtra("xtvt5", xEd5);
                inte.putExtra("xtvt6", xEd6);
                inte.putExtra("xtvt7", xEd7);
                inte.putExtra("xtvt8",xEd8);
                inte.putExtra("activity_date", activity_date);
                // Forwarded extras depend on the mode: only mode 1 passes the record id, only mode
                // 3 passes xxCad and on9Id, and every other value sends empty ids with updates set
                // to 0, so an incoming updates of 2 leaves as 0.
                if(updates == 1){
                    inte.putExtra("updates", 1);
                    inte.putExtra("actId", actId);
                    inte.putExtra("on9Id","");
                }else if(updates == 3){
                    inte.putExtra("updates", 3);
                    inte.putExtra("actId", "");
                    inte.putExtra("xxCad",xxCad);
                    inte.putExtra("on9Id",on9Id);
                }else{
                    inte.putExtra("updates", 0);
                    inte.putExtra("actId", "");
                    inte.putExtra("on9Id","");
                }
                startActivity(inte);
                overridePendingTransition(R.anim.in2, R.anim.out2);
            }
        });

        // Prefill runs after the views are bound and the listener is set; mode 1 reads the
        // database off the UI thread, while mode 3 only parses a string and runs inline.
        if(updates == 1){
            new LoadData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(updates == 3){
            dataFromCAD();
        }

    }

    /**
     * Parses xxCad as a JSON array and copies each object's "bilangan" into the field whose number
     * equals its "activity_id"; e.g. [{"activity_id":"3","bilangan":"5"}] sets ed3 to "5". Ids
     * outside "1".."8" are ignored, a later object with the same id overwrites an earlier one, and
     * optString yields "" for a missing key. If xxCad is not a JSON array, the exception is logged
     * and no field changes.
     */
    public void dataFromCAD(){
        try {
            JSONArray arrCad = new JSONArray(xxCad);

            for (int i = 0; i < arrCad.length(); i++) {
                JSONObject jsonobject = (JSONObject) arrCad.get(i);

                String id = jsonobject.optString("activity_id");
                String value1 = jsonobject.optString("bilangan");

                if(id.equals("1")){
                    ed1.setText(value1);
                }else if(id.equals("2")){
                    ed2.setText(value1);
                }else if(id.equals("3")){
                    ed3.setText(value1);
                }else if(id.equals("4")){
                    ed4.setText(value1);
                }else if(id.equals("5")){
                    ed5.setText(value1);
                }else if(id.equals("6")){
                    ed6.setText(value1);
                }else if(id.equals("7")){
                    ed7.setText(value1);
                }else if(id.equals("8")){
                    ed8.setText(value1);
                }
            }
        }catch(JSONException e){
            Log.e("THROW",e.toString());
        }
    }

    @Override
    public void onBackPressed(){
        // The parent call finishes the activity first, then the custom animation replaces the
        // default exit transition.
        super.onBackPressed();
        //transition
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow enabled in onCreate behaves exactly like the back key,
            // including the transition.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    class LoadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Queries rows matching actId and copies each into a new ActivityObject; the xtvt
            // fields are overwritten on every pass, so with several rows the screen shows the last
            // row's values.
            if (!isRunning) {
                System.out.println("BG PLACES: break");
            } else {
                activity_data.clear();
                db = new DatabaseHandler(AddActivity2.this);

                ArrayList<ActivityObject> activity_array_from_db = db.Get_Activity("0",actId);
                for(int i=0; i<activity_array_from_db.size(); i++){
                    // This local int is the row's own id and hides the String field actId only
                    // inside the loop; the query above has already used the field.
                    int actId = activity_array_from_db.get(i).getActivityId();
                    xtvt1 = activity_array_from_db.get(i).getXtvt1Bil();
                    xtvt2 = activity_array_from_db.get(i).getXtvt2Bil();
                    xtvt3 = activity_array_from_db.get(i).getXtvt3Bil();
                    xtvt4 = activity_array_from_db.get(i).getXtvt4Bil();
                    xtvt5 = activity_array_from_db.get(i).getXtvt5Bil();
                    xtvt6 = activity_array_from_db.get(i).getXtvt6Bil();
                    xtvt7 = activity_array_from_db.get(i).getXtvt7Bil();
                    xtvt8 = activity_array_from_db.get(i).getXtvt8Bil();

                    Log.e("GET",xtvt1 + "\t" + xtvt2 + "\t" + xtvt3 + "\t" + xtvt4 + "\t" + xtvt5 + "\t" + xtvt6 + "\t" + xtvt7 + "\t" + xtvt8);

                    ActivityObject record = new ActivityObject();
                    record.setActivityId(actId);
                    record.setXtvt1Bil(xtvt1);
                    record.setXtvt2Bil(xtvt2);
                    record.setXtvt3Bil(xtvt3);
                    record.setXtvt4Bil(xtvt4);
                    record.setXtvt5Bil(xtvt5);
                    record.setXtvt6Bil(xtvt6);
                    record.setXtvt7Bil(xtvt7);
                    record.setXtvt8Bil(xtvt8);

                    activity_data.add(record);
                }
                // Each run creates its own DatabaseHandler and closes it here once all rows are
                // copied.
                db.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Checked again because the activity may have been destroyed while the query ran; in
            // that case the fields are left untouched.
            if (!isRunning) {
                System.out.println("");
            } else{
                AddActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ed1.setText(xtvt1);
                        ed2.setText(xtvt2);
                        ed3.setText(xtvt3);
                        ed4.setText(xtvt4);
                        ed5.setText(xtvt5);
                        ed6.setText(xtvt6);
                        ed7.setText(xtvt7);
                        ed8.setText(xtvt8);
                    }
                });
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
