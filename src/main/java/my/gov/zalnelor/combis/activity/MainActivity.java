/*
 * Login screen. If CheckLogin reports the stored session as anything other than "expired", it
 * jumps straight to MainMenu; otherwise it waits for the user. A tap on the login button checks
 * connectivity, non-empty input and a 12-character ID, then starts LoginCheck, which posts the
 * credentials to PublicVar.urlLogin in the background. Only a successful reply with role "3" or
 * "4" is accepted: its user details are saved to the combiPrefs SharedPreferences, then
 * onPostExecute calls CheckLogin.setTomorrowDate and opens MainMenu as a fresh task. Any other
 * outcome shows a snackbar.
 */
package my.gov.zalnelor.combis.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.CheckLogin;
import my.gov.zalnelor.combis.misc.ConnectionDetector;
import my.gov.zalnelor.combis.misc.JSONParser;
import my.gov.zalnelor.combis.misc.Notif;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    Button btnLogin;
    EditText name,pswd;
    public static final String svr_role_id = "role_id";
    public static final String svr_user_id = "user_id";
    public static final String svr_name = "name";

    ProgressDialog pDialog;
    SharedPreferences combiPrefs;
    SharedPreferences.Editor prefsEditor;
    ConnectionDetector cd;
    int mFlipping = 0;
    /**
     * Copied from the fields in onPreExecute on the UI thread and read in doInBackground, so the
     * background thread never touches the views.
     */
    String username = "", pwd = "";

    JSONParser jParser = new JSONParser();
    JSONArray daftar_promo = null;
    ArrayList<HashMap<String, String>> DaftarRS;
    boolean isRunning = true;

    Boolean isInternetPresent = false;
    String prefName = "", prefRole = "";
    /**
     * resultError is the outcome flag shared between the task's threads: 0 means an accepted
     * login, 1 any failure, and onPostExecute picks its branch from it.
     */
    int prefCombiId = 0, resultError = 0;
    Button info,manual;
    String login = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //init all buttons
        btnLogin = (Button)findViewById(R.id.btnLogin);
        info = (Button)findViewById(R.id.info);
        manual = (Button)findViewById(R.id.manual);

        //edittext
        name = (EditText)findViewById(R.id.name);
        pswd = (EditText)findViewById(R.id.pswd);

        //start viewflipper as background
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper1);
        // Starts cycling the flipper's child views as a moving background; mFlipping only records
        // that it was started.
        flipper.startFlipping();
        mFlipping = 1;

        //kalau belum expire terus masuk mainmenu
        login = CheckLogin.cekLogin(MainActivity.this);
        if (login.equals("expired")) {
            //tunggu
        }else{
            //masuk pugak mainmenu
            Intent inte = new Intent(MainActivity.this, MainMenu.class);
            // NEW_TASK with CLEAR_TASK makes MainMenu the root of a new task and removes this
            // screen from it, so back does not return to login; the rest of onCreate still runs
            // meanwhile.
            inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(inte);
            //transition
            overridePendingTransition(R.anim.in2, R.anim.out2);
        }

        //klik login
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //check connection dulu
                cd = new ConnectionDetector(getApplicationContext());
                // Checks run in order and stop at the first failure: connectivity, then an empty
                // name or password, then a name length of exactly 12; e.g. an 11-character ID
                // shows the idValid notice without contacting the server.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    //check kosong ka tak
                    String xName = name.getText().toString();
                    String xPswd = pswd.getText().toString();

                    if(xName.equals("") || xPswd.equals("")){
                        Notif.notif(MainActivity.this,getString(R.string.isi),1);
                    }else {
                        if(xName.length() == 12){
                            try {
                                DaftarRS = new ArrayList<HashMap<String, String>>();

                                // A new task instance is created on each tap because an AsyncTask
                                // can be executed only once; the thread pool executor lets it run
                                // alongside other tasks.
                                LoginCheck cari_user = new LoginCheck();
                                cari_user.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            }catch(Exception e){
                                Notif.notif(MainActivity.this,getString(R.string.cannotAccess),1);
                            }
                        }else{
                            Notif.notif(MainActivity.this,getString(R.string.idValid),1);
                        }
                    }
                }else{
                    Notif.notif(MainActivity.this,getApplicationContext().getString(R.string.nointernet),1);
                }
            }
        });

        //go to about sini
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent inte = new Intent(MainActivity.this, About.class);
                startActivity(inte);
                overridePendingTransition(R.anim.in2, R.anim.out2);
            }
        });

        //go to manual
        manual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent inte = new Intent(MainActivity.this, UserManual.class);
                startActivity(inte);
                overridePendingTransition(R.anim.in2, R.anim.out2);
            }
        });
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
        if (pDialog != null) pDialog.dismiss();
    }

    class LoginCheck extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //show loading
            // Cancelable, so the dialog can be dismissed without cancelling the request.
            // onPostExecute still runs and navigates.
            pDialog = ProgressDialog.show(MainActivity.this, "Loading...", "Please wait...", true);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

            //dapatkan data dari senarai
            pwd = pswd.getText().toString();
            username = name.getText().toString();
        }

        @Override
        protected String doInBackground(String... args) {

            //params for sending to server
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username",username));
            params.add(new BasicNameValuePair("pwd",pwd));

            // Parameters are built before the isRunning check, but no request is sent once the
            // activity is destroyed.
            if (!isRunning) {
                System.out.println("BG MAIN: break");
            } else {
                try{
                    JSONObject json = jParser.makeHttpRequest(PublicVar.urlLogin,"POST",params);

                    // check for success tag
                    if("true".equals(json.getString("success"))){
                        int xUserId = json.getInt("user_id");
                        String xName = json.getString("name");
                        String xRole = json.getString("role_id");
                        int xCombiId = json.getInt("combi_id");
                        String xProPic = json.getString("profile_picture");
                        String xLokaliti = json.getString("locality_name");
                        // When locality_name is empty, daerah_name is stored in prefLokaliti
                        // instead.
                        if(xLokaliti.equals("")){
                            xLokaliti = json.getString("daerah_name");
                        }

                        //kalau combi PTMN / admin combi
                        if(xRole.equals("3") || xRole.equals("4")) {
                            //save semua kat preference punya
                            combiPrefs = getSharedPreferences("combiPrefs", MODE_PRIVATE);
                            prefsEditor = combiPrefs.edit();
                            // Adding all values
                            prefsEditor.putInt("prefCombiId", xCombiId);
                            prefsEditor.putInt("prefUserId", xUserId);
                            prefsEditor.putString("prefName", xName);
                            prefsEditor.putString("prefRole", xRole);
                            prefsEditor.putString("prefLokaliti",xLokaliti);
                            prefsEditor.putString("prefProPic",xProPic);
                            prefsEditor.commit();

                            // Set to 0 here because the field keeps its value from an earlier
                            // attempt; without this, a previous failure would still show as
                            // failed.
                            resultError = 0;
                        }else{
                            //bukan combi PTMN / admin combi
                            resultError = 1;
                        }

                    }else{
                        resultError = 1;
                    }

                }catch(JSONException e){
                    resultError = 1;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismissed before the isRunning check so the dialog closes whatever the outcome;
            // onDestroy also dismisses it if the screen goes first.
            pDialog.dismiss();
            if (!isRunning) {
                System.out.println("");
            } else{
                //selamat masuk , seronok2
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The same idxfound snackbar covers every failure: success not "true", a
                        // role other than "3" or "4", or a reply that fails to parse.
                        if(resultError == 1){
                            SnackbarManager.show(
                                    Snackbar.with(MainActivity.this)
                                            .text(R.string.idxfound));
                        }else{
                            //flip that tomorrow date
                            CheckLogin.setTomorrowDate();

                            //go to main menu
                            Intent inte = new Intent(MainActivity.this, MainMenu.class);
                            inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(inte);
                            //transition
                            overridePendingTransition(R.anim.in2, R.anim.out2);
                        }
                    }
                });
            }
        }
    }

}
