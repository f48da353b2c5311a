/*
 * Shows one monthly report record passed in through Intent extras, lets a reviewer approve or
 * reject it, and posts the decision to the server. onCreate copies the extras into the xx fields,
 * fills the index and case-count boxes, colours the status badge by its text, and lays the xxCad
 * JSON array out over three grids of text views keyed by activity_id. The send button checks the
 * session, snapshots the form through set_text, requires a comment when rejecting, asks for
 * confirmation, and then runs SubmitUpdateActivity, which posts the values and on success returns
 * to a fresh MainMenu task. The listeners and the background task share kelulusan, kes3, kes4 and
 * found.
 */
package my.gov.zalnelor.combis.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.CheckLogin;
import my.gov.zalnelor.combis.misc.JSONParser;
import my.gov.zalnelor.combis.misc.Notif;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStatus2 extends ActionBarActivity {
    Button btnSend;
    Button status;
    Bundle extras;
    CheckBox cbBilkes3,cbBilkes4;
    /**
     * Status code posted as "status": it starts at 2, onRadioButtonClicked sets 2 for lulus and 4
     * for taklulus, and 4 is the value that makes a comment mandatory.
     */
    int kelulusan = 2;
    String breteau = "";
    String aedes = "";
    String kes1 = "";
    String kes2 = "";
    /**
     * kes3 and kes4 always hold "T" or "F"; onCreate seeds them from the extras, the checkbox
     * listeners flip them, and they are posted as wabak_kawal and hotspot.
     */
    String kes3 = "F";
    String kes4 = "F";
    String alasan = "";
    TextView txtBulan,txtTahun;
    EditText edBilkes1, edBilkes2, edBreteau, edAedes, edAlasan;
    RadioGroup rgApproval;
    SharedPreferences combiPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Filled in onCreate from the "combiPrefs" store; a missing key leaves 0 or "".
     */
    int prefUserId = 0;
    int prefCombiId = 0;
    String prefRole = "";
    /**
     * Cleared in onDestroy; doInBackground checks it before the HTTP call, so no request goes out
     * once the screen has been destroyed.
     */
    boolean isRunning = true;
    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    /**
     * Each field is overwritten in onCreate by the extra of the same name.
     */
    String xxBulan = "", xxTahun = "", xxBreteau = "", xxAedes = "", xxDenggi = "", xxWabak = "", xxWabakKawal = "",
            xxHotspot = "", xxCad = "", xxActId = "", xxStatus ="", xxKomen = "";
    TextView edX1, edX2, edX3, edX4, edX5, edX6, edX7, edX8;
    TextView edXX1, edXX2, edXX3, edXX4, edXX5, edXX6, edXX7, edXX8, edXX9, edXX10, edXX11, edXX12;
    TextView edHdr1, edHdr2, edHdr3, edHdr4, edHdr5, edHdr6, edHdr7, edHdr8, edHdr9, edHdr10, edHdr11, edHdr12;
    JSONArray results = null;
    /**
     * Set to 1 only when the server reply has "success" true, otherwise 0; written on the
     * background thread and read in onPostExecute.
     */
    int found = 0;

    private Toolbar mToolbar;
    String login = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_2);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu4);

        // Copies each extra into its field; later steps call equals on xxBreteau, xxAedes,
        // xxDenggi, xxWabak, xxStatus, xxWabakKawal and xxHotspot, so the caller is expected to
        // supply these keys.
        extras = getIntent().getExtras();
        xxBulan = extras.getString("xxBulan");
        xxTahun = extras.getString("xxTahun");
        xxBreteau = extras.getString("xxBreteau");
        xxAedes = extras.getString("xxAedes");
        xxDenggi = extras.getString("xxDenggi");
        xxWabak = extras.getString("xxWabak");
        xxWabakKawal = extras.getString("xxWabakKawal");
        xxHotspot = extras.getString("xxHotspot");
        xxCad = extras.getString("xxCad");
        xxActId = extras.getString("xxActId");
        xxStatus = extras.getString("xxStatus");

        btnSend = (Button)findViewById(R.id.btnSend);
        status = (Button)findViewById(R.id.status);
        edBreteau = (EditText) findViewById(R.id.edBreteau);
        edAedes = (EditText) findViewById(R.id.edAedes);
        edBilkes1 = (EditText) findViewById(R.id.edBilkes1);
        edBilkes2 = (EditText) findViewById(R.id.edBilkes2);
        cbBilkes3 = (CheckBox) findViewById(R.id.cbBilkes3);
        cbBilkes4 = (CheckBox) findViewById(R.id.cbBilkes4);
        rgApproval = (RadioGroup) findViewById(R.id.rgApproval);
        txtBulan = (TextView) findViewById(R.id.txtTarikh);
        txtTahun = (TextView) findViewById(R.id.txtTahun);
        edAlasan = (EditText) findViewById(R.id.edAlasan);
        // The comment box capitalises the first letter of each sentence.
        edAlasan.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        edX1 = (TextView) findViewById(R.id.edX1);
        edX2 = (TextView) findViewById(R.id.edX2);
        edX3 = (TextView) findViewById(R.id.edX3);
        edX4 = (TextView) findViewById(R.id.edX4);
        edX5 = (TextView) findViewById(R.id.edX5);
        edX6 = (TextView) findViewById(R.id.edX6);
        edX7 = (TextView) findViewById(R.id.edX7);
        edX8 = (TextView) findViewById(R.id.edX8);

        edXX1 = (TextView) findViewById(R.id.edXX1);
        edXX2 = (TextView) findViewById(R.id.edXX2);
        edXX3 = (TextView) findViewById(R.id.edXX3);
        edXX4 = (TextView) findViewById(R.id.edXX4);
        edXX5 = (TextView) findViewById(R.id.edXX5);
        edXX6 = (TextView) findViewById(R.id.edXX6);
        edXX7 = (TextView) findViewById(R.id.edXX7);
        edXX8 = (TextView) findViewById(R.id.edXX8);
        edXX9 = (TextView) findViewById(R.id.edXX9);
        edXX10 = (TextView) findViewById(R.id.edXX10);
        edXX11 = (TextView) findViewById(R.id.edXX11);
        edXX12 = (TextView) findViewById(R.id.edXX12);

        edHdr1 = (TextView) findViewById(R.id.edHdr1);
        edHdr2 = (TextView) findViewById(R.id.edHdr2);
        edHdr3 = (TextView) findViewById(R.id.edHdr3);
        edHdr4 = (TextView) findViewById(R.id.edHdr4);
        edHdr5 = (TextView) findViewById(R.id.edHdr5);
        edHdr6 = (TextView) findViewById(R.id.edHdr6);
        edHdr7 = (TextView) findViewById(R.id.edHdr7);
        edHdr8 = (TextView) findViewById(R.id.edHdr8);
        edHdr9 = (TextView) findViewById(R.id.edHdr9);
        edHdr10 = (TextView) findViewById(R.id.edHdr10);
        edHdr11 = (TextView) findViewById(R.id.edHdr11);
        edHdr12 = (TextView) findViewById(R.id.edHdr12);

        // prefUserId is posted as user_id, and prefRole decides below whether the form is
        // read-only.
        combiPrefs = getSharedPreferences("combiPrefs",MODE_PRIVATE);
        prefUserId = combiPrefs.getInt("prefUserId", 0);
        prefCombiId = combiPrefs.getInt("prefCombiId", 0);
        prefRole = combiPrefs.getString("prefRole", "");

        // Both the literal text "null" and an empty string show as a blank box; for example,
        // xxBreteau "null" gives edBreteau "", while "12" is shown as is.
        if (!xxBreteau.equals("null") && !xxBreteau.equals("")) {
            edBreteau.setText(xxBreteau);
        } else {
            edBreteau.setText("");
        }
        if (!xxAedes.equals("null") && !xxAedes.equals("")) {
            edAedes.setText(xxAedes);
        } else {
            edAedes.setText("");
        }
        if (!xxDenggi.equals("null") && !xxDenggi.equals("")) {
            edBilkes1.setText(xxDenggi);
        } else {
            edBilkes1.setText("");
        }
        if (!xxWabak.equals("null") && !xxWabak.equals("")) {
            edBilkes2.setText(xxWabak);
        } else {
            edBilkes2.setText("");
        }
        status.setText(xxStatus);
        txtBulan.setText(xxBulan);
        txtTahun.setText(xxTahun);

        // Exact text match only: a status other than these three, such as "Menunggu Kelulusan
        // PKD", gets the blue background.
        if (xxStatus.equals("Tidak Diluluskan")) {
            status.setBackgroundResource(R.drawable.bg_red);
        } else if (xxStatus.equals("Telah Diluluskan")) {
            status.setBackgroundResource(R.drawable.bg_green);
        } else if (xxStatus.equals("Telah Dihantar ke JKN")) {
            status.setBackgroundResource(R.drawable.bg_orange);
        } else {
            status.setBackgroundResource(R.drawable.bg_blue);
        }

        // Only exactly "T" ticks the box; any other value, e.g. "F" or "", unticks it and stores
        // "F".
        if (xxWabakKawal.equals("T")) {
            cbBilkes3.setChecked(true);
            kes3 = "T";
        } else {
            cbBilkes3.setChecked(false);
            kes3 = "F";
        }

        if (xxHotspot.equals("T")) {
            cbBilkes4.setChecked(true);
            kes4 = "T";
        } else {
            cbBilkes4.setChecked(false);
            kes4 = "F";
        }

        // prefRole "3" sees a read-only form unless the status is "Menunggu Kelulusan PKD", in
        // which case the form stays editable and only the status badge is hidden; "4" always sees
        // a read-only form; any other role keeps it editable.
        if (prefRole.equals("3")) {
            if (!xxStatus.equals("Menunggu Kelulusan PKD")) {
                setFieldVisibility();
            } else {
                status.setVisibility(View.GONE);
            }

        } else if (prefRole.equals("4")) {
            setFieldVisibility();
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The session is checked on every tap; "expired" shows a notice and nothing is
                // sent.
                login = CheckLogin.cekLogin(ActivityStatus2.this);
                if (login.equals("expired")) {
                    Notif.notif(ActivityStatus2.this, ActivityStatus2.this.getApplicationContext().getString(R.string.sessionExp), 2);
                } else {
                    // The form is read again before validating, so the check sees the current
                    // text; for example, kelulusan 4 with a blank comment shows the reason alert
                    // and no confirmation dialog.
                    set_text();
                    if (kelulusan == 4 && alasan.equals("")) {
                        Notif.notif(ActivityStatus2.this, ActivityStatus2.this.getApplicationContext().getString(R.string.alasanAlert), 1);
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityStatus2.this);
                        alert.setTitle(R.string.pasti2);
                        alert.setIcon(R.drawable.info);
                        alert.setMessage(R.string.pasti);

                        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Runs on the shared thread pool instead of the default serial
                                // executor, so other queued AsyncTasks do not delay the submit.
                                new SubmitUpdateActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
            }
        });

        // The listener reads isChecked after the click has toggled the box, so kes3 follows what
        // the user sees.
        cbBilkes3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (((CheckBox) v).isChecked()) {
                    kes3="T";
                } else {
                    kes3="F";
                }
            }
        });

        cbBilkes4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (((CheckBox) v).isChecked()) {
                    kes4="T";
                } else {
                    kes4="F";
                }
            }
        });

        // Elements with activity_id "1" to "8" put "bilangan" into edX1 to edX8; ids "9" to "20"
        // put "bilangan_sesi" into edXX and "kehadiran" into edHdr at index id minus 8 (e.g. "12"
        // fills edXX4 and edHdr4). Other ids are ignored, and optString yields "" for a missing
        // key. A parse error is logged, and views filled before the failing element keep their
        // values.
        try {
            JSONArray myListsAll = new JSONArray(xxCad);
            for (int i = 0; i < myListsAll.length(); i++) {
                JSONObject jsonobject = (JSONObject) myListsAll.get(i);
                String id = jsonobject.optString("activity_id");
                String value1 = jsonobject.optString("bilangan");
                String value2 = jsonobject.optString("bilangan_sesi");
                String value3 = jsonobject.optString("kehadiran");

                if (id.equals("1")) {
                    edX1.setText(value1);
                } else if (id.equals("2")) {
                    edX2.setText(value1);
                } else if (id.equals("3")) {
                    edX3.setText(value1);
                } else if (id.equals("4")) {
                    edX4.setText(value1);
                } else if (id.equals("5")) {
                    edX5.setText(value1);
                } else if (id.equals("6")) {
                    edX6.setText(value1);
                } else if (id.equals("7")) {
                    edX7.setText(value1);
                } else if (id.equals("8")) {
                    edX8.setText(value1);
                } else if (id.equals("9")) {
                    edXX1.setText(value2);
                    edHdr1.setText(value3);
                } else if (id.equals("10")) {
                    edXX2.setText(value2);
                    edHdr2.setText(value3);
                } else if (id.equals("11")) {
                    edXX3.setText(value2);
                    edHdr3.setText(value3);
                } else if (id.equals("12")) {
                    edXX4.setText(value2);
                    edHdr4.setText(value3);
                } else if (id.equals("13")) {
                    edXX5.setText(value2);
                    edHdr5.setText(value3);
                } else if (id.equals("14")) {
                    edXX6.setText(value2);
                    edHdr6.setText(value3);
                } else if (id.equals("15")) {
                    edXX7.setText(value2);
                    edHdr7.setText(value3);
                } else if (id.equals("16")) {
                    edXX8.setText(value2);
                    edHdr8.setText(value3);
                } else if (id.equals("17")) {
                    edXX9.setText(value2);
                    edHdr9.setText(value3);
                } else if (id.equals("18")) {
                    edXX10.setText(value2);
                    edHdr10.setText(value3);
                } else if (id.equals("19")) {
                    edXX11.setText(value2);
                    edHdr11.setText(value3);
                } else if (id.equals("20")) {
                    edXX12.setText(value2);
                    edHdr12.setText(value3);
                }
            }
        } catch (JSONException e1) {
            Log.e("THROW", e1.toString());
        }

    }

    /**
     * Makes the form read-only: it hides the send button and the approval radios, and disables the
     * checkboxes. The text boxes lose focusability but stay clickable, so they cannot be edited
     * and no keyboard opens.
     */
    public void setFieldVisibility() {
        btnSend.setEnabled(false);
        btnSend.setVisibility(View.GONE);
        edBreteau.setFocusable(false);
        edBreteau.setClickable(true);
        edAedes.setFocusable(false);
        edAedes.setClickable(true);
        edBilkes1.setFocusable(false);
        edBilkes1.setClickable(true);
        edBilkes2.setFocusable(false);
        edBilkes2.setClickable(true);
        cbBilkes3.setEnabled(false);
        cbBilkes4.setEnabled(false);
        rgApproval.setVisibility(View.GONE);
    }

    /**
     * Acts only when the tapped RadioButton is now checked. lulus sets kelulusan to 2 and hides
     * the comment box; taklulus sets it to 4 and shows the box. Any other id changes nothing.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.lulus:
                if (checked) {
                    kelulusan = 2;
                    edAlasan.setVisibility(View.GONE);
                }
                break;
            case R.id.taklulus:
                if (checked) {
                    kelulusan = 4;
                    edAlasan.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide animation used for forward navigation.
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it gets the same animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Snapshots the five text boxes into the strings that are posted. It runs both on the button
     * tap and again in doInBackground, so the request carries whatever the boxes hold at submit
     * time.
     */
    public void set_text() {
        kes1 = edBilkes1.getText().toString();
        kes2 = edBilkes2.getText().toString();
        breteau = edBreteau.getText().toString();
        aedes = edAedes.getText().toString();
        alasan = edAlasan.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        // Dismissing the progress dialog here keeps it from outliving the window it was shown in.
        super.onDestroy();
        isRunning = false;
        if (pDialog != null) pDialog.dismiss();
    }

    /**
     * Shows a progress dialog, posts the decision and form values in the background, and reports
     * the result on the UI thread.
     */
    class SubmitUpdateActivity extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ActivityStatus2.this);
            pDialog.setMessage("Maklumat sedang dimuatnaik...");
            pDialog.setIndeterminate(false);
            // The dialog can be dismissed with back, but that does not stop the request.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            set_text();
            // The parameter names are the keys the server reads; status is kelulusan as decimal
            // text, e.g. "4" for a rejection.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_id", Integer.toString(prefUserId)));
            params.add(new BasicNameValuePair("combi_activity_id", xxActId));
            params.add(new BasicNameValuePair("status", Integer.toString(kelulusan)));
            params.add(new BasicNameValuePair("breteau_index", breteau));
            params.add(new BasicNameValuePair("aedes_index", aedes));
            params.add(new BasicNameValuePair("bil_denggi", kes1));
            params.add(new BasicNameValuePair("bil_wabak", kes2));
            params.add(new BasicNameValuePair("wabak_kawal", kes3));
            params.add(new BasicNameValuePair("hotspot", kes4));
            params.add(new BasicNameValuePair("comment", alasan));

            // When the screen is gone, no request is made and found keeps its previous value.
            if (!isRunning) {
                System.out.println("BG MAIN: break");
            } else {
                // The reply must contain a boolean "success"; if it is missing or not a boolean,
                // getBoolean throws JSONException and found becomes 0.
                JSONObject json = jsonParser.makeHttpRequest(
                        PublicVar.urlSendApproval, "POST", params);
                Log.d("Create Response", json.toString());
                try {
                    boolean success = json.getBoolean("success");
                    if (success) {
                        found = 1;
                    } else {
                        found = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    found = 0;
                }
            }
            return null;
        }

        /**
         * On success the new MainMenu starts with NEW_TASK and CLEAR_TASK, which empties the back
         * stack so back cannot return here. On failure a toast is shown and the screen stays open
         * for another try.
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            if (found == 1) {
                Toast.makeText(ActivityStatus2.this, R.string.sendSuccess, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(ActivityStatus2.this, MainMenu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.in2, R.anim.out2);
            } else {
                Toast.makeText(ActivityStatus2.this, R.string.hantar3, Toast.LENGTH_LONG).show();
            }
        }
    }
}
