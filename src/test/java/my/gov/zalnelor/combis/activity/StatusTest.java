/*
 * Tests the activity status list and its detail screen under Robolectric against the records the
 * server holds. openList opens the list from MainMenu and waits for a given row count, waitRows
 * makes the rows readable, and openRow opens a row's detail. The tests change the server records
 * directly to set statuses and fields, then check paging, colours, the read-only view for ADMIN
 * and the approve or reject path for APPROVER, including its error cases.
 */
package my.gov.zalnelor.combis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;

import my.gov.zalnelor.combis.Harness;
import my.gov.zalnelor.combis.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTest extends Harness {

    /** MainMenu menu4, then waits until the list holds the given number of rows. */
    static ActivityStatus openList(int rows) throws Exception {
        // A login must be stored before this, since MainMenu is started without one.
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.menu4);
        ActivityStatus status = next(menu, ActivityStatus.class);
        waitRows(status, rows);
        return status;
    }

    /**
     * The list fills after the server answers, so this polls; footer views such as the load-more
     * row are not counted.
     */
    static void waitRows(ActivityStatus status, final int rows) throws Exception {
        final ListView lv = (ListView) status.findViewById(R.id.list_AB);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() - lv.getFooterViewsCount() == rows;
            }
        });
        // Lays out the items so rowText can read them through getChildAt.
        shadowOf(lv).populateItems();
    }

    static ActivityStatus2 openRow(ActivityStatus status, int row) throws Exception {
        shadowOf((ListView) status.findViewById(R.id.list_AB)).performItemClick(row);
        return next(status, ActivityStatus2.class);
    }

    /**
     * getChildAt takes a child index, which matches the row position only while the list is not
     * scrolled.
     */
    static String rowText(ActivityStatus status, int row, int id) {
        View v = ((ListView) status.findViewById(R.id.list_AB)).getChildAt(row);
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Gives the drawable resource a view's background was made from, used to tell the status
     * colours apart.
     */
    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listPagesNewestFirstAndLoadsMore() throws Exception {
        storeLogin(ADMIN);
        // Seven records for days 1 to 7, each with bil_premis set to its day number.
        for (int day = 1; day <= 7; day++) seed(day + "/11/2026", "bil_premis", "" + day);
        // The first page holds five rows, newest first, so row 0 is 07/11/2026.
        ActivityStatus status = openList(5);
        assertEquals("07/11/2026", rowText(status, 0, R.id.bulan));
        assertEquals("Taman Melati", rowText(status, 0, R.id.tahun));
        assertEquals(string(R.string.status1), rowText(status, 0, R.id.status));
        View more = status.btnLoadMore;
        assertEquals(View.VISIBLE, more.getVisibility());

        // the list hears of the new rows through the adapter it holds
        final boolean[] told = {false};
        ListView lv = (ListView) status.findViewById(R.id.list_AB);
        // The observer goes on the adapter the list already holds, so it fires only if new rows
        // reach that same adapter.
        lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                told[0] = true;
            }
        });
        // scrolled down to "load more", a second tap while the page loads adds nothing
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // With the paused executor, the page load's background work waits until runAll, so the
        // second tap lands while the first load is pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        more.performClick();
        tap(more);
        background.runAll();
        // Exactly seven rows after both taps, so the second tap added nothing; the oldest,
        // 01/11/2026, is last and load-more is hidden with nothing left.
        waitRows(status, 7);
        assertTrue(told[0]);
        assertEquals("01/11/2026", rowText(status, 6, R.id.bulan));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void noActivityShowsNothingFound() throws Exception {
        storeLogin(ADMIN);
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.menu4);
        ActivityStatus status = next(menu, ActivityStatus.class);
        // With no records the list shows the idxfound toast and hides load-more.
        assertEquals(string(R.string.idxfound), toast());
        assertEquals(View.GONE, status.btnLoadMore.getVisibility());
    }

    @Test
    public void detailShowsTheActivityReadOnlyForTheTeam() throws Exception {
        storeLogin(ADMIN);
        // bil_premis and bil_terimaabate fill the first and eighth counts, sesi_mesyuarat with its
        // attendance session 1, and sesi_lainlain with its attendance session 12.
        String id = seed("3/11/2026", "bil_premis", "4", "bil_terimaabate", "9", "sesi_mesyuarat", "2",
                "kehadiran_mesyuarat", "25", "sesi_lainlain", "1", "kehadiran_lainlain", "7");
        seed("4/11/2026", "bil_poster", "2");
        seed("5/11/2026", "bil_poster", "3");
        // Status "2" is approved; the record's fields are then set on the server record.
        decide(id, "2", "");
        server.activities.get(0).put("breteau_idx", "1.5").put("denggi", "3").put("hotspot", "T");
        // activities is in seed order, so index 1 is the 4/11 record, now status "3".
        server.activities.get(1).put("status", "3");
        ActivityStatus status = openList(3);

        // Newest first, row 2 is the 3/11 record: approved, shown green.
        ActivityStatus2 detail = openRow(status, 2);
        assertEquals("03/11/2026", text(detail, R.id.txtTarikh));
        assertEquals("Taman Melati", text(detail, R.id.txtTahun));
        assertEquals(string(R.string.status2), text(detail, R.id.status));
        assertEquals(R.drawable.bg_green, background(detail.status));
        assertEquals("1.5", text(detail, R.id.edBreteau));
        assertEquals("", text(detail, R.id.edAedes));
        assertEquals("3", text(detail, R.id.edBilkes1));
        // hotspot "T" ticks cbBilkes4, and cbBilkes3 stays unticked.
        assertTrue(!detail.cbBilkes3.isChecked() && detail.cbBilkes4.isChecked());
        assertEquals("4", text(detail, R.id.edX1));
        assertEquals("9", text(detail, R.id.edX8));
        assertEquals("2", text(detail, R.id.edXX1));
        assertEquals("25", text(detail, R.id.edHdr1));
        assertEquals("7", text(detail, R.id.edHdr12));
        // ADMIN sees the detail read-only, with no Send button and no approval choices.
        assertEquals(View.GONE, detail.btnSend.getVisibility());
        assertEquals(View.GONE, detail.rgApproval.getVisibility());

        // Row 1 is the status "3" record in orange and row 0 the untouched 5/11 record in blue.
        assertEquals(R.drawable.bg_orange, background(openRow(status, 1).status));
        assertEquals(R.drawable.bg_blue, background(openRow(status, 0).status));
    }

    /**
     * Logs in as APPROVER, seeds one record with the given status and opens its detail.
     */
    ActivityStatus2 approverOpens(String status) throws Exception {
        storeLogin(APPROVER);
        seed("6/11/2026", "bil_premis", "4");
        server.activities.get(0).put("status", status);
        return openRow(openList(1), 0);
    }

    @Test
    public void approverApprovesWithChangedValues() throws Exception {
        ActivityStatus2 detail = approverOpens("1");
        // In approval mode the status label and the reason field start hidden.
        assertEquals(View.GONE, detail.status.getVisibility());
        assertEquals(View.GONE, detail.edAlasan.getVisibility());
        type(detail, R.id.edBreteau, "2.5");
        type(detail, R.id.edBilkes2, "1");
        // Ticking cbBilkes3 sends wabak_kawal "T", while the unticked cbBilkes4 sends hotspot "F".
        detail.cbBilkes3.performClick();
        click(detail, R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(detail, MainMenu.class);
        assertEquals(string(R.string.sendSuccess), toast());
        JSONObject a = server.activities.get(0);
        // Approval stores status "2" with the changed values.
        assertEquals("2", a.getString("status"));
        assertEquals("2.5", a.getString("breteau_idx"));
        assertEquals("1", a.getString("wabak"));
        assertEquals("T", a.getString("wabak_kawal"));
        assertEquals("F", a.getString("hotspot"));
    }

    @Test
    public void leavingWhileTheDecisionIsSentClosesItsDialog() throws Exception {
        // The same detail is built again under an ActivityController so the test can drive its
        // lifecycle.
        ActivityController<ActivityStatus2> detail = Robolectric.buildActivity(ActivityStatus2.class,
                approverOpens("1").getIntent()).setup();
        // The decision's background work never runs, so it is still being sent when the screen is
        // left.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        click(detail.get(), R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The screen is torn down while the confirmed send is pending, with its dialog open.
        leave(detail);
    }

    @Test
    public void approverRejectsOnlyWithAReason() throws Exception {
        ActivityStatus2 detail = approverOpens("1");
        // Choosing rejection shows the reason field.
        click(detail, R.id.taklulus);
        assertEquals(View.VISIBLE, detail.edAlasan.getVisibility());
        click(detail, R.id.btnSend);
        // Sending a rejection with an empty reason stops at the alasanAlert popup.
        assertEquals(string(R.string.alasanAlert), popup());

        type(detail, R.id.edAlasan, "Bilangan tidak tepat");
        click(detail, R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(detail, MainMenu.class);
        // Rejection stores status "4" and the typed reason as the comment.
        assertEquals("4", server.activities.get(0).getString("status"));
        assertEquals("Bilangan tidak tepat", server.activities.get(0).getString("comment"));
    }

    @Test
    public void approvalErrorPathsAndReadOnlyOtherStatus() throws Exception {
        ActivityStatus2 detail = approverOpens("1");
        // refused: the stand-in takes decisions from role 3 only
        prefs().edit().putInt("prefUserId", 41).commit();
        detail = start(ActivityStatus2.class, detail.getIntent());
        click(detail, R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The refusal shows hantar3 and leaves the status at "1".
        assertEquals(string(R.string.hantar3), toast());
        assertEquals("1", server.activities.get(0).getString("status"));

        // With the login cleared, Send gives the session-expired popup, whose OK leads to
        // MainActivity.
        prefs().edit().clear().commit();
        click(detail, R.id.btnSend);
        assertEquals(string(R.string.sessionExp), popup());
        popupOk();
        next(detail, MainActivity.class);

        storeLogin(APPROVER);
        // For a status "3" record even APPROVER gets the read-only detail.
        server.activities.get(0).put("status", "3");
        detail = openRow(openList(1), 0);
        assertEquals(View.GONE, detail.btnSend.getVisibility());
        assertEquals(View.GONE, detail.rgApproval.getVisibility());
    }
}
