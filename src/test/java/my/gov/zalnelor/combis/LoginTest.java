/*
 * Robolectric tests of the login and session flows, run against the server that Harness starts for
 * each test. They cover a full login and logout, leaving mid-login, a stored login skipping the
 * form, rejected input, the session alarm, and an expired session date.
 */
package my.gov.zalnelor.combis;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import my.gov.zalnelor.combis.activity.MainActivity;
import my.gov.zalnelor.combis.activity.MainMenu;
import my.gov.zalnelor.combis.misc.AlarmReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Harness {

    /**
     * Starts a fresh login screen for each try, so a failed try leaves no state in the next one.
     */
    MainActivity tryLogin(String id, String pwd) {
        MainActivity main = start(MainActivity.class, new Intent());
        type(main, R.id.name, id);
        type(main, R.id.pswd, pwd);
        click(main, R.id.btnLogin);
        return main;
    }

    @Test
    public void adminLogsInToMainMenuAndLogsOut() throws Exception {
        MainActivity main = tryLogin(ADMIN, "rahsia4");
        MainMenu menu = next(main, MainMenu.class);
        assertEquals("Aminah binti Salleh", text(menu, R.id.txtName));
        assertEquals("Taman Melati", text(menu, R.id.txtLokaliti));
        // The stored role, ids and profile come from the server's record for ADMIN.
        assertEquals("4", prefs().getString("prefRole", ""));
        assertEquals(7, prefs().getInt("prefCombiId", 0));
        assertEquals(41, prefs().getInt("prefUserId", 0));

        click(menu, R.id.logout);
        next(menu, MainActivity.class);
        // The defaults "x" and -1 show that logout writes blank values rather than removing the
        // keys, since a removed key would return the default.
        assertEquals("", prefs().getString("prefName", "x"));
        assertEquals(0, prefs().getInt("prefCombiId", -1));
    }

    @Test
    public void leavingWhileLoggingInClosesItsDialog() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        type(main.get(), R.id.name, ADMIN);
        type(main.get(), R.id.pswd, "rahsia4");
        // The paused executor holds the login task back, so its progress dialog is still showing
        // when leave destroys the screen.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        click(main.get(), R.id.btnLogin);
        leave(main);
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() throws Exception {
        storeLogin(APPROVER);
        MainActivity main = start(MainActivity.class, new Intent());
        next(main, MainMenu.class);
    }

    @Test
    public void loginErrorPaths() throws Exception {
        // An empty password gives the isi popup, and an id of eleven digits gives the idValid
        // popup.
        tryLogin(ADMIN, "");
        assertEquals(string(R.string.isi), popup());
        tryLogin("88010110555", "rahsia4");
        assertEquals(string(R.string.idValid), popup());

        // A wrong password and an id the server refuses both end in the idxfound toast, with no
        // new screen and no stored role.
        for (String[] refused : new String[][]{{ADMIN, "salah"}, {"660303105555", "rahsia2"}}) {
            MainActivity main = tryLogin(refused[0], refused[1]);
            assertEquals(string(R.string.idxfound), toast());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("", prefs().getString("prefRole", ""));
        }

        // With no active network, the login stops at the nointernet popup.
        offline();
        tryLogin(ADMIN, "rahsia4");
        assertEquals(string(R.string.nointernet), popup());
    }

    @Test
    public void sessionAlarmClearsTheLoginOnItsSecondFiring() throws Exception {
        storeLogin(ADMIN);
        start(MainMenu.class, new Intent());
        Context c = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
        // The pending alarm's saved intent is fired by hand below, as the system would deliver it.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("my.gov.zalnelor.combis.ACTION", fired.getAction());

        // The first firing leaves the login in place; only the second clears it and resets
        // prefCheckAlarm to 0.
        new AlarmReceiver().onReceive(c, fired);
        assertEquals("Aminah binti Salleh", prefs().getString("prefName", ""));
        new AlarmReceiver().onReceive(c, fired);
        assertEquals("", prefs().getString("prefName", ""));
        assertEquals(0, prefs().getInt("prefCheckAlarm", -1));
    }

    @Test
    public void passedSessionDateLogsOut() throws Exception {
        storeLogin(ADMIN);
        // A session date in the past makes MainMenu show sessionExp as it starts.
        prefs().edit().putString("prefSessionDate", "01/01/2020").commit();
        MainMenu menu = start(MainMenu.class, new Intent());
        assertEquals(string(R.string.sessionExp), popup());
        popupOk();
        next(menu, MainActivity.class);
        assertEquals("", prefs().getString("prefRole", "x"));
    }
}
