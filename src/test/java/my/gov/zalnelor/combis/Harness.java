package my.gov.zalnelor.combis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import combiserver.CombiServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in for each test, and drives the app's screens as a user would. */
public abstract class Harness {
    public static final String ADMIN = "880101105555", APPROVER = "770202105555";
    protected CombiServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the app's own server address, so requests from the screens reach
        // this server.
        server = new CombiServer(URI.create(PublicVar.ipAddr).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, while background tasks run. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // After at most 400 rounds with a 25 ms sleep, about 10 seconds, the test fails. Each
        // round first runs posted main-thread work such as onPostExecute.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** A stored login of a user from the stand-in's data, as MainActivity keeps it. */
    public void storeLogin(String id) throws Exception {
        // The session date is set a day ahead (86400000 ms), so the stored login counts as
        // unexpired. commit writes it before the next screen reads it.
        JSONObject u = server.findUser("id", id);
        prefs().edit().putInt("prefCombiId", u.getInt("combi_id"))
                .putInt("prefUserId", u.getInt("user_id")).putString("prefName", u.getString("name"))
                .putString("prefRole", u.getString("role_id")).putString("prefLokaliti", u.getString("locality_name"))
                .putString("prefProPic", u.getString("profile_picture"))
                .putString("prefSessionDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 86400000L)))
                .commit();
    }

    /** Sends an activity to the stand-in as the app does, with the given form fields; returns its id. */
    public String seed(String date, String... fields) throws Exception {
        List<NameValuePair> p = new ArrayList<NameValuePair>();
        // combi_id 7 is the admin's combi in the server's data; LoginTest reads prefCombiId 7.
        // Fields come as key, value pairs, and an odd count throws.
        p.add(new BasicNameValuePair("combi_id", "7"));
        p.add(new BasicNameValuePair("activity_date", date));
        for (int i = 0; i < fields.length; i += 2) p.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        // A failed request gives a null reply and so a NullPointerException here.
        return String.valueOf(new JSONParser().makeHttpRequest(PublicVar.urlSendActivity, "POST", p).getInt("id"));
    }

    /** The approver's decision on an activity, sent as ActivityStatus2 sends it. */
    public void decide(String id, String status, String comment) {
        List<NameValuePair> p = new ArrayList<NameValuePair>();
        p.add(new BasicNameValuePair("user_id", "31"));
        p.add(new BasicNameValuePair("combi_activity_id", id));
        p.add(new BasicNameValuePair("status", status));
        p.add(new BasicNameValuePair("comment", comment));
        new JSONParser().makeHttpRequest(PublicVar.urlSendApproval, "POST", p);
    }

    /** Lays out a list and taps the button of one of its rows. */
    public static void clickRow(ListView list, int row, int id) {
        // Rows exist as children only after populateItems. row counts among the laid-out children.
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Waits for the activity to start another screen, checks its class and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<T> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the intent it returns, so a later call sees the
                // screen started after it.
                return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The started intent is reused, so its extras and flags reach the new screen.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs only main-thread work. A click that starts a task still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger's tap: a disabled view takes no click. */
    public static void tap(View v) {
        // Dispatched touches honour the enabled state, unlike performClick, which fires the
        // listener even on a disabled view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the screen while its progress dialog shows (its task held back): the dialog closes with it. */
    public static void leave(ActivityController<?> screen) {
        // The newest dialog must be the progress dialog and must be showing. Destroying the screen
        // must dismiss it, as AddActivity3.onDestroy does.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    /** Presses a button of the newest AlertDialog. */
    public static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest Notif popup. */
    public static String popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // text2 and dialogButtonOK are views of the Notif popup's layout.
        return ((TextView) d.findViewById(R.id.text2)).getText().toString();
    }

    /** Waits for a toast (a snackbar too) and returns its text; the next call waits for a new one. */
    public static String toast() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Presses the button of the newest Notif popup. */
    public static void popupOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("combiPrefs", 0);
    }

    /** The device loses its network. */
    public static void offline() {
        // With no active network, ConnectionDetector reports not connected.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
