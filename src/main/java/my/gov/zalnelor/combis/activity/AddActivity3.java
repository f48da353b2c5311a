/*
 * Collects the session and attendance counts of twelve activities and an "other" note, joins them
 * with the eight counts passed in from the previous step, and saves them together. On create, the
 * mode from the intent decides how the form is filled: LoadData reads the stored record in mode 1,
 * and dataFromCAD parses the xxCad JSON in mode 3. The save button copies the fields into sesi,
 * hadir and xLain on the main thread. SaveActivity then writes the local database or posts to the
 * server in the background. After its result toast, a fresh MainMenu opens with the task cleared.
 */
package my.gov.zalnelor.combis.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.ActivityObject;
import my.gov.zalnelor.combis.com.appreka.combis.database.DatabaseHandler;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third step of the add-activity flow: the sessions and attendance of the twelve activities. The
 * "updates" mode decides the save: 0 adds a record, 1 updates record actId, 3 resubmits the
 * rejected activity on9Id to the server.
 */
public class AddActivity3 extends ActionBarActivity {
    private Toolbar mToolbar;
    /**
     * Index i of SESI_IDS, HADIR_IDS and AKTIV_KEYS, and of the edSesi, edHadir, sesi and hadir
     * arrays, all refer to the same activity, so the order of one cannot change without the
     * others.
     */
    static final int[] SESI_IDS = {R.id.edXX1, R.id.edXX2, R.id.edXX3, R.id.edXX4, R.id.edXX5, R.id.edXX6,
            R.id.edXX7, R.id.edXX8, R.id.edXX9, R.id.edXX10, R.id.edXX11, R.id.edXX12};
    static final int[] HADIR_IDS = {R.id.edHdr1, R.id.edHdr2, R.id.edHdr3, R.id.edHdr4, R.id.edHdr5, R.id.edHdr6,
            R.id.edHdr7, R.id.edHdr8, R.id.edHdr9, R.id.edHdr10, R.id.edHdr11, R.id.edHdr12};
    // Server keys of the eight counts and the twelve activities, in the order SendActivityList sends them.
    static final String[] XTVT_KEYS = {"bil_premis", "bil_risalah", "bil_poster", "bil_medialuar", "bil_nasihat",
            "bil_hebahan", "bil_mediasosial", "bil_terimaabate"};
    static final String[] AKTIV_KEYS = {"mesyuarat", "taklimat", "latihan", "gotongroyong", "ceramah", "perbincangan",
            "tunjukcara", "pameran", "dialog", "forum", "tayangan", "lainlain"};
    EditText[] edSesi = new EditText[12];
    EditText[] edHadir = new EditText[12];
    EditText edLain;
    Button btnSave;
    Bundle extras;
    String activity_date = "", actId = "0", xxCad = "", on9Id = "";
    /**
     * Extras xtvt1 to xtvt8 land at index 0 to 7, which is the order of XTVT_KEYS and of the count
     * arguments to the ActivityObject constructor.
     */
    String[] xtvt = new String[8];
    /**
     * Snapshots of the text fields, taken by the click handler; the background save reads only
     * these, never the views.
     */
    String[] sesi = new String[12];
    String[] hadir = new String[12];
    String xLain = "";
    int updates = 0;
    /**
     * Set to 1 by SaveActivity on success; only mode 3 looks at it, to choose between sendSuccess
     * and sendFail.
     */
    int found = 0;
    /**
     * False after onDestroy, so a LoadData result that arrives late does not write into the views
     * of a destroyed screen.
     */
    boolean isRunning = true;
    DatabaseHandler db;
    SharedPreferences combiPrefs;
    int prefUserId = 0;
    int prefCombiId = 0;
    JSONParser jsonParser = new JSONParser();
    /**
     * Created in SaveActivity.onPreExecute; closed when the save ends or, if the screen is
     * destroyed first, in onDestroy.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_activity_3);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.aktiviti);

        // Bundle.getString gives null for an extra the caller did not put, so these fields can end
        // up null rather than keeping their defaults.
        extras = getIntent().getExtras();
        activity_date = extras.getString("activity_date");
        updates = extras.getInt("updates");
        actId = extras.getString("actId");
        xxCad = extras.getString("xxCad");
        on9Id = extras.getString("on9Id");
        for (int i = 0; i < 8; i++) {
            xtvt[i] = extras.getString("xtvt" + (i + 1));
        }

        for (int i = 0; i < 12; i++) {
            edSesi[i] = (EditText) findViewById(SESI_IDS[i]);
            edHadir[i] = (EditText) findViewById(HADIR_IDS[i]);
        }
        edLain = (EditText) findViewById(R.id.edLain);

        combiPrefs = getSharedPreferences("combiPrefs", MODE_PRIVATE);
        prefUserId = combiPrefs.getInt("prefUserId", 0);
        prefCombiId = combiPrefs.getInt("prefCombiId", 0);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are read here on the main thread because doInBackground runs off it.
                for (int i = 0; i < 12; i++) {
                    sesi[i] = edSesi[i].getText().toString();
                    hadir[i] = edHadir[i].getText().toString();
                }
                xLain = edLain.getText().toString();
                // The thread pool lets the save run alongside a LoadData still in progress instead
                // of waiting in the serial AsyncTask queue.
                new SaveActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Mode 0 leaves the fields empty; mode 1 loads in the background, and mode 3 fills them at
        // once from the passed JSON.
        if (updates == 1) {
            new LoadData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (updates == 3) {
            dataFromCAD();
        }
    }

    /**
     * Fills the sessions and attendance from the cad entries of activities 9 to 20.
     */
    public void dataFromCAD() {
        try {
            // Text that is not a JSON array is logged and leaves the fields untouched; entries
            // applied before a bad element stay set.
            JSONArray arrCad = new JSONArray(xxCad);
            for (int i = 0; i < arrCad.length(); i++) {
                JSONObject jsonobject = arrCad.getJSONObject(i);
                int id = jsonobject.optInt("activity_id");
                // Activity ids 9 to 20 map to rows 0 to 11: id 9 fills the first row and id 20 the
                // twelfth; other ids are skipped.
                if (id >= 9 && id <= 20) {
                    edSesi[id - 9].setText(jsonobject.optString("bilangan_sesi"));
                    edHadir[id - 9].setText(jsonobject.optString("kehadiran"));
                }
            }
        } catch (JSONException e) {
            Log.e("THROW", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
        // Closing the dialog here keeps it from outliving its window when the screen goes away
        // while a save runs.
        if (pDialog != null) pDialog.dismiss();
    }

    class LoadData extends AsyncTask<String, String, String> {
        ActivityObject act;

        @Override
        protected String doInBackground(String... args) {
            db = new DatabaseHandler(AddActivity3.this);
            // Only the first returned record is used; when none comes back, act stays null and the
            // form is left blank.
            ArrayList<ActivityObject> activity_array_from_db = db.Get_Activity("0", actId);
            if (activity_array_from_db.size() > 0) {
                act = activity_array_from_db.get(0);
            }
            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Both checks are needed: the screen may be gone, and the record may be missing.
            if (isRunning && act != null) {
                String[] s = {act.getActiv1Bil(), act.getActiv2Bil(), act.getActiv3Bil(), act.getActiv4Bil(), act.getActiv5Bil(),
                        act.getActiv6Bil(), act.getActiv7Bil(), act.getActiv8Bil(), act.getActiv9Bil(), act.getActiv10Bil(),
                        act.getActiv11Bil(), act.getActiv12Bil()};
                String[] h = {act.getActiv1hadir(), act.getActiv2hadir(), act.getActiv3hadir(), act.getActiv4hadir(),
                        act.getActiv5hadir(), act.getActiv6hadir(), act.getActiv7hadir(), act.getActiv8hadir(),
                        act.getActiv9hadir(), act.getActiv10hadir(), act.getActiv11hadir(), act.getActiv12hadir()};
                for (int i = 0; i < 12; i++) {
                    edSesi[i].setText(s[i]);
                    edHadir[i].setText(h[i]);
                }
                // The note stored with the twelfth activity fills the separate edLain field.
                edLain.setText(act.getActiv12Nyatakan());
            }
        }
    }

    class SaveActivity extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddActivity3.this);
            pDialog.setMessage("Maklumat sedang disimpan...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the task still runs and still opens the menu.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            if (updates == 3) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user_id", Integer.toString(prefUserId)));
                params.add(new BasicNameValuePair("combi_id", Integer.toString(prefCombiId)));
                params.add(new BasicNameValuePair("activity_date", activity_date));
                for (int i = 0; i < 8; i++) {
                    params.add(new BasicNameValuePair(XTVT_KEYS[i], xtvt[i]));
                }
                for (int i = 0; i < 12; i++) {
                    // For i = 0 the keys are sesi_mesyuarat and kehadiran_mesyuarat; each activity
                    // adds one pair of both.
                    params.add(new BasicNameValuePair("sesi_" + AKTIV_KEYS[i], sesi[i]));
                    params.add(new BasicNameValuePair("kehadiran_" + AKTIV_KEYS[i], hadir[i]));
                }
                params.add(new BasicNameValuePair("lain_lain", xLain));
                // ca_id carries on9Id, which ties this resend to that activity on the server.
                params.add(new BasicNameValuePair("ca_id", on9Id));

                JSONObject json = jsonParser.makeHttpRequest(PublicVar.urlSendActivity, "POST", params);
                // A failed request or an unreadable reply makes makeHttpRequest return null, which
                // counts as a failure, as does a reply without success set to true.
                found = (json != null && json.optBoolean("success")) ? 1 : 0;
            } else {
                // After the ids, the date and the eight counts, the arguments alternate session
                // and attendance for activities 1 to 12, followed by the note.
                ActivityObject act = new ActivityObject(Integer.toString(prefUserId), Integer.toString(prefCombiId),
                        activity_date, "", "", xtvt[0], xtvt[1], xtvt[2], xtvt[3], xtvt[4], xtvt[5], xtvt[6], xtvt[7],
                        sesi[0], hadir[0], sesi[1], hadir[1], sesi[2], hadir[2], sesi[3], hadir[3], sesi[4], hadir[4],
                        sesi[5], hadir[5], sesi[6], hadir[6], sesi[7], hadir[7], sesi[8], hadir[8], sesi[9], hadir[9],
                        sesi[10], hadir[10], sesi[11], hadir[11], xLain, "0");
                db = new DatabaseHandler(AddActivity3.this);
                if (updates == 1) {
                    // Mode 1 needs a numeric actId; the record carries that id so Update_Activity
                    // changes it instead of adding another.
                    act.setActivityId(Integer.parseInt(actId));
                    db.Update_Activity(act);
                } else {
                    db.Add_Activity(act);
                }
                db.close();
                // A local save is always reported as a success.
                found = 1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // Modes 0 and 1 always toast saveSuccess; mode 3 reports the server's answer.
            if (updates != 3)
                Toast.makeText(AddActivity3.this, R.string.saveSuccess, Toast.LENGTH_LONG).show();
            else if (found == 1)
                Toast.makeText(AddActivity3.this, R.string.sendSuccess, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(AddActivity3.this, R.string.sendFail, Toast.LENGTH_LONG).show();

            Intent i = new Intent(AddActivity3.this, MainMenu.class);
            // Clearing the task drops every form step from the back stack, so Back from the menu
            // cannot return to a saved form.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.in2, R.anim.out2);
        }
    }
}
