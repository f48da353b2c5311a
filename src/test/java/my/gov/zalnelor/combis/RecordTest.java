/*
 * Drives the activity-record screens end to end under Robolectric and checks the results against
 * both the app's local database and the records the server received through Harness. newRecord
 * walks MainMenu through AddActivity1, AddActivity2 and AddActivity3 with fixed values, and
 * sendList continues into SendActivityList. The tests then edit, delete and send that row, or
 * resubmit a rejected record. rows() reads the database directly, so each assertion sees what was
 * stored rather than what a screen shows.
 */
package my.gov.zalnelor.combis;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import my.gov.zalnelor.combis.activity.ActivityStatus;
import my.gov.zalnelor.combis.activity.AddActivity1;
import my.gov.zalnelor.combis.activity.AddActivity2;
import my.gov.zalnelor.combis.activity.AddActivity3;
import my.gov.zalnelor.combis.activity.MainActivity;
import my.gov.zalnelor.combis.activity.MainMenu;
import my.gov.zalnelor.combis.activity.SendActivityList;
import my.gov.zalnelor.combis.com.appreka.combis.database.ActivityObject;
import my.gov.zalnelor.combis.com.appreka.combis.database.DatabaseHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends Harness {
    /**
     * Ids of the eight count fields on AddActivity2, in order; newRecord types i+1 into COUNTS[i],
     * so ed1 holds "1" and ed8 holds "8".
     */
    static final int[] COUNTS = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6, R.id.ed7, R.id.ed8};

    /**
     * Reads the stored records with the given status straight from a fresh DatabaseHandler; "0" is
     * the status an unsent record carries in these tests, "1" a sent one.
     */
    static ArrayList<ActivityObject> rows(String status) {
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).Get_Activity(status, "0");
    }

    /**
     * Fields on an edited record are filled after the screen opens, so this polls until the field
     * shows the value before the test types over it.
     */
    static void waitText(final AddActivity2 a, final int id, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).equals(value);
            }
        });
    }

    /** A new record through the three screens: counts 1..8, sessions 11..22, attendance 31..42. */
    MainMenu newRecord() throws Exception {
        // Both the combi name "41" and the combi id "7" asserted later are never typed here, so
        // they come from this stored login.
        storeLogin(ADMIN);
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.aktiviti);
        AddActivity1 a1 = next(menu, AddActivity1.class);
        click(a1, R.id.btnPicker);
        // Tapping btnPicker opens a DatePickerDialog, which becomes the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // The picker's latest selectable date must be now, within one minute.
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - today.getTimeInMillis()) < 60000);
        // Calendar months start at 0, so month 10 is November and the field reads "5/11/2026".
        picker.updateDate(2026, 10, 5);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("5/11/2026", text(a1, R.id.txtDate));

        click(a1, R.id.btnNext);
        AddActivity2 a2 = next(a1, AddActivity2.class);
        for (int i = 0; i < 8; i++) type(a2, COUNTS[i], "" + (i + 1));
        click(a2, R.id.btnNext);
        AddActivity3 a3 = next(a2, AddActivity3.class);
        // The session and attendance field ids are looked up by name through reflection: for i = 4
        // it types "15" into edXX5 and "35" into edHdr5, so the twelve sessions hold 11..22 and
        // attendance 31..42.
        for (int i = 0; i < 12; i++) {
            type(a3, R.id.class.getField("edXX" + (i + 1)).getInt(null), "" + (11 + i));
            type(a3, R.id.class.getField("edHdr" + (i + 1)).getInt(null), "" + (31 + i));
        }
        type(a3, R.id.edLain, "Kempen sekolah");
        click(a3, R.id.btnSave);
        MainMenu back = next(a3, MainMenu.class);
        assertEquals(string(R.string.saveSuccess), toast());
        return back;
    }

    /** A new record, then MainMenu menu2. */
    SendActivityList sendList() throws Exception {
        MainMenu menu = newRecord();
        click(menu, R.id.menu2);
        return next(menu, SendActivityList.class);
    }

    @Test
    public void newRecordIsStoredAndListedUnsent() throws Exception {
        MainMenu menu = newRecord();
        // Exactly one unsent row must exist, so saving inserts once and sets status "0".
        ArrayList<ActivityObject> rows = rows("0");
        assertEquals(1, rows.size());
        ActivityObject r = rows.get(0);
        assertEquals("5/11/2026", r.getCreateDate());
        assertEquals("41", r.getCombiName());
        assertEquals("7", r.getCombiId());
        assertEquals("1", r.getXtvt1Bil());
        assertEquals("8", r.getXtvt8Bil());
        assertEquals("11", r.getActiv1Bil());
        assertEquals("31", r.getActiv1hadir());
        assertEquals("22", r.getActiv12Bil());
        assertEquals("42", r.getActiv12hadir());
        assertEquals("Kempen sekolah", r.getActiv12Nyatakan());

        // The list is opened from the same MainMenu that AddActivity3 returned to after saving.
        click(menu, R.id.menu2);
        SendActivityList list = next(menu, SendActivityList.class);
        ListView lv = (ListView) list.findViewById(R.id.list_AB);
        // The rows exist only after the ListView lays out its items, which the status and date
        // reads below need.
        shadowOf(lv).populateItems();
        assertEquals("Belum dihantar", text(list, R.id.status));
        assertEquals("5/11/2026", text(list, R.id.date));
    }

    @Test
    public void editShowsStoredValuesAndUpdatesTheSameRow() throws Exception {
        SendActivityList list = sendList();
        // Tapping the edit button of row 0 opens AddActivity1 loaded with the stored record.
        clickRow((ListView) list.findViewById(R.id.list_AB), 0, R.id.edit);
        AddActivity1 a1 = next(list, AddActivity1.class);
        assertEquals("5/11/2026", text(a1, R.id.txtDate));
        click(a1, R.id.btnNext);
        AddActivity2 a2 = next(a1, AddActivity2.class);
        // Waiting on ed8, the last count field, ensures all stored counts are in place before ed2
        // is overwritten.
        waitText(a2, R.id.ed8, "8");
        type(a2, R.id.ed2, "20");
        click(a2, R.id.btnNext);
        final AddActivity3 a3 = next(a2, AddActivity3.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a3, R.id.edLain).equals("Kempen sekolah");
            }
        });
        // The untouched fields keep newRecord's values (session 5 = 11+4, attendance 5 = 31+4).
        assertEquals("15", text(a3, R.id.edXX5));
        assertEquals("35", text(a3, R.id.edHdr5));
        type(a3, R.id.edHdr5, "50");
        click(a3, R.id.btnSave);
        next(a3, MainMenu.class);

        // Still one row: the edit updates the existing record instead of adding one, taking the
        // new ed2 and edHdr5 and keeping edXX5.
        ArrayList<ActivityObject> rows = rows("0");
        assertEquals(1, rows.size());
        assertEquals("20", rows.get(0).getXtvt2Bil());
        assertEquals("50", rows.get(0).getActiv5hadir());
        assertEquals("15", rows.get(0).getActiv5Bil());
    }

    @Test
    public void deleteAsksFirstAndTakesTheRecordItsRowShows() throws Exception {
        MainMenu menu = newRecord();
        // A second unsent record, dated 9/11/2026, is added straight to the database so the list
        // has two rows.
        ActivityObject other = new ActivityObject();
        other.setCreateDate("9/11/2026");
        other.setStatus("0");
        new DatabaseHandler(RuntimeEnvironment.getApplication()).Add_Activity(other);
        click(menu, R.id.menu2);
        SendActivityList list = next(menu, SendActivityList.class);
        ListView lv = (ListView) list.findViewById(R.id.list_AB);
        // The negative answer cancels the delete, so both the adapter and the database still hold
        // two rows.
        clickRow(lv, 0, R.id.padam);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(2, rows("0").size());

        // scrolled, the first row's view shows the second record: its button acts on that record
        lv.getAdapter().getView(1, lv.getChildAt(0), lv).findViewById(R.id.padam).performClick();
        // Confirming deletes the record at position 1, and the survivor is the 9/11/2026 one, so
        // position 1 held newRecord's 5/11/2026 record.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("9/11/2026", rows("0").get(0).getCreateDate());

        // The last row goes too, leaving both the adapter and the database empty.
        clickRow(lv, 0, R.id.padam);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, rows("0").size());
    }

    @Test
    public void sendPostsEveryFieldAndMarksTheRowSent() throws Exception {
        SendActivityList list = sendList();
        clickRow((ListView) list.findViewById(R.id.list_AB), 0, R.id.hantar);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(list, MainMenu.class);
        assertEquals(string(R.string.sendSuccess), toast());

        // The server received one activity, with the local date "5/11/2026" turned into
        // "2026-11-05".
        assertEquals(1, server.activities.size());
        JSONObject sent = server.activities.get(0);
        assertEquals("1", sent.getString("status"));
        assertEquals("2026-11-05", sent.getString("activity_date"));
        assertEquals("Kempen sekolah", sent.getString("lain_lain"));
        JSONArray cad = sent.getJSONArray("cad");
        // The 20 entries are the 8 counts followed by the 12 sessions: entry 2 carries ed3's "3",
        // and entry 19, activity_id 20, carries session 12's "22" and attendance "42".
        assertEquals(20, cad.length());
        assertEquals("3", cad.getJSONObject(2).getString("bilangan"));
        assertEquals(20, cad.getJSONObject(19).getInt("activity_id"));
        assertEquals("22", cad.getJSONObject(19).getString("bilangan_sesi"));
        assertEquals("42", cad.getJSONObject(19).getString("kehadiran"));
        // After a successful send the local row moves from status "0" to status "1".
        assertEquals(0, rows("0").size());
        assertEquals("1", rows("1").get(0).getStatus());
    }

    @Test
    public void sendErrorPaths() throws Exception {
        // This first list stays open, and its ListView is used again after the prefs are cleared.
        SendActivityList first = sendList();
        ListView lv = (ListView) first.findViewById(R.id.list_AB);

        // refused: the stand-in knows no combi 99
        prefs().edit().putInt("prefCombiId", 99).commit();
        SendActivityList list = start(SendActivityList.class, new Intent());
        clickRow((ListView) list.findViewById(R.id.list_AB), 0, R.id.hantar);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(list, MainMenu.class);
        assertEquals(string(R.string.sendFail), toast());
        // The refused send leaves the record unsent.
        assertEquals(1, rows("0").size());

        // With the stored login cleared, a send tap shows the session-expired popup and its OK
        // leads back to MainActivity.
        prefs().edit().clear().commit();
        clickRow(lv, 0, R.id.hantar);
        assertEquals(string(R.string.sessionExp), popup());
        popupOk();
        next(first, MainActivity.class);

        // With no network the same tap stops at the no-internet popup.
        offline();
        clickRow(lv, 0, R.id.hantar);
        assertEquals(string(R.string.nointernet), popup());
    }

    @Test
    public void rejectedActivityIsResubmittedWithItsId() throws Exception {
        storeLogin(ADMIN);
        // The seeded record has one count field and one session with its attendance; decide() then
        // sets its status to "4", the status a rejection gets, with a reason.
        String id = seed("1/12/2026", "bil_premis", "5", "sesi_ceramah", "2", "kehadiran_ceramah", "30");
        decide(id, "4", "Tidak lengkap");
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.menu4);
        final ActivityStatus status = next(menu, ActivityStatus.class);
        final ListView lv = (ListView) status.findViewById(R.id.list_AB);
        // The adapter is set only once the server answers, and getCount also counts footer views,
        // so more than one means the row has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 1;
            }
        });
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(0);
        AddActivity1 a1 = next(status, AddActivity1.class);
        // The rejected record opens in the edit screens, with its day shown zero-padded as
        // "01/12/2026".
        assertEquals("01/12/2026", text(a1, R.id.txtDate));
        click(a1, R.id.btnNext);
        AddActivity2 a2 = next(a1, AddActivity2.class);
        // bil_premis fills the first count, and sesi_ceramah with kehadiran_ceramah fill session
        // 5, as the AddActivity3 asserts show.
        assertEquals("5", text(a2, R.id.ed1));
        type(a2, R.id.ed1, "6");
        click(a2, R.id.btnNext);
        AddActivity3 a3 = next(a2, AddActivity3.class);
        assertEquals("2", text(a3, R.id.edXX5));
        assertEquals("30", text(a3, R.id.edHdr5));
        click(a3, R.id.btnSave);
        next(a3, MainMenu.class);
        // Saving a rejected record sends it at once instead of storing it locally, so the
        // send-success toast follows save.
        assertEquals(string(R.string.sendSuccess), toast());

        assertEquals(1, server.activities.size());
        JSONObject again = server.activities.get(0);
        // The resubmission carries the server record's id and status "1", with the changed first
        // count "6".
        assertEquals(id, again.getString("id"));
        assertEquals("1", again.getString("status"));
        assertEquals("6", again.getJSONArray("cad").getJSONObject(0).getString("bilangan"));
    }
}
