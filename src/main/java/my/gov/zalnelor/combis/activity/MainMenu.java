/*
 * Shows the stored user's name, locality and picture, arms the session alarm, checks the session,
 * and routes the menu buttons to the other screens. Every move goes through open, which adds the
 * slide animation. Logout also cancels the alarm and clears the stored login before returning to
 * the login screen.
 */
package my.gov.zalnelor.combis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rey.material.widget.Button;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.misc.AlarmSetting;
import my.gov.zalnelor.combis.misc.CheckLogin;
import my.gov.zalnelor.combis.misc.Notif;

/**
 * Main menu: shows the logged-in user from combiPrefs, starts the session alarm and opens every
 * other screen. An expired session date shows sessionExp, whose button logs out.
 */
public class MainMenu extends ActionBarActivity {

    private Toolbar mToolbar;
    Button aktiviti, menu2, menu3, menu4, menu5, logout;
    TextView txtName, txtLokaliti;
    ImageView proPic;
    SharedPreferences combiPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        txtName = (TextView) findViewById(R.id.txtName);
        txtLokaliti = (TextView) findViewById(R.id.txtLokaliti);
        proPic = (ImageView) findViewById(R.id.proPic);
        aktiviti = (Button) findViewById(R.id.aktiviti);
        menu2 = (Button) findViewById(R.id.menu2);
        menu3 = (Button) findViewById(R.id.menu3);
        menu4 = (Button) findViewById(R.id.menu4);
        menu5 = (Button) findViewById(R.id.menu5);
        logout = (Button) findViewById(R.id.logout);

        combiPrefs = getSharedPreferences("combiPrefs", MODE_PRIVATE);
        // These keys are written at login; a missing one shows as blank.
        txtName.setText(combiPrefs.getString("prefName", ""));
        txtLokaliti.setText(combiPrefs.getString("prefLokaliti", ""));
        // Glide fetches the picture asynchronously into proPic, so the menu does not wait for it.
        Glide.with(this).load(combiPrefs.getString("prefProPic", "")).into(proPic);

        // The alarm is set on every creation of the menu, before the session check runs.
        AlarmSetting.setSession(MainMenu.this);
        if (CheckLogin.cekSession(MainMenu.this) == 0) {
            // The rest of onCreate still runs, so the buttons are wired up under the popup.
            Notif.notif(MainMenu.this, getString(R.string.sessionExp), 2);
        }

        aktiviti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent inte = new Intent(MainMenu.this, AddActivity1.class);
                // Mode 0 with actId "0" starts a new record, the add case of the form flow that
                // ends in AddActivity3.
                inte.putExtra("updates", 0);
                inte.putExtra("actId", "0");
                open(inte);
            }
        });

        menu2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(MainMenu.this, SendActivityList.class));
            }
        });

        // The same list as menu4, opened to pick the activity whose photos are uploaded.
        menu3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent inte = new Intent(MainMenu.this, ActivityStatus.class);
                inte.putExtra("pickPhoto", true);
                open(inte);
            }
        });

        menu4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(MainMenu.this, ActivityStatus.class));
            }
        });

        menu5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new Intent(MainMenu.this, About.class));
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The alarm is cancelled and the login cleared before the login screen starts, and
                // the cleared task keeps Back from reaching this menu again.
                AlarmSetting.cancelSession(MainMenu.this);
                CheckLogin.clearLogPref();
                Intent inte = new Intent(MainMenu.this, MainActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                open(inte);
            }
        });
    }

    /**
     * Each screen change uses the same in2/out2 transition as the screens' Back presses.
     */
    void open(Intent inte) {
        startActivity(inte);
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }
}
