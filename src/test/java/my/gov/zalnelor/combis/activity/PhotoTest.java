/*
 * Tests the photo upload screen, the About panels and the user manual under Robolectric. Photos
 * are supplied without a real device: the test writes a small JPEG where UploadPhoto asks the
 * camera to save, and a ContentProvider registered for the "media" authority answers gallery
 * queries with a temporary JPEG file. fillTwoSlots fills two slots this way, and the upload tests
 * then send captions, check what the server stored and reopen the screen to see which slots are
 * locked. Error paths cover missing input, refused uploads, an expired login, no network and
 * pictures with no file path.
 */
package my.gov.zalnelor.combis.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import my.gov.zalnelor.combis.Harness;
import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends Harness {

    /** MainMenu menu3, then the activity's row in the pick list. */
    UploadPhoto openUpload() throws Exception {
        // UploadPhoto is reached through the activity list on menu3, so at least one record must
        // exist on the server first.
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.menu3);
        ActivityStatus pick = next(menu, ActivityStatus.class);
        // Waits for one row in the list and lays it out before its item click.
        StatusTest.waitRows(pick, 1);
        shadowOf((ListView) pick.findViewById(R.id.list_AB)).performItemClick(0);
        return next(pick, UploadPhoto.class);
    }

    /** Taps an image slot and picks the camera (0) or the gallery (1); returns what was started. */
    static Intent choose(UploadPhoto up, int slot, int source) {
        // The slot tap opens a list dialog; item 0 starts the camera and item 1 the gallery.
        click(up, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // The intent may be started by a posted task, so the main looper is run until idle before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, as in the test where no camera folder can be
        // made.
        return shadowOf(up).getNextStartedActivity();
    }

    /**
     * A 4x4 RGB JPEG, small but decodable, so the screen can load it as an image.
     */
    static void jpeg(File f) throws Exception {
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }

    /**
     * Fills slot 1 from the camera, the screen being made anew while the camera is in front, and slot 2
     * from the gallery, with the device's media provider standing by; returns the new screen.
     */
    UploadPhoto fillTwoSlots(UploadPhoto up) throws Exception {
        final File picked = File.createTempFile("galeri", ".jpg");
        jpeg(picked);
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
            // Document URIs get a display-name column instead of the DATA path column, so the
            // screen cannot read a path from them.
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // a document holds no file path
                MatrixCursor c = new MatrixCursor(new String[]{uri.getPath().startsWith("/document") ? "_display_name" : MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{picked.getPath()});
                return c;
            }
            public String getType(Uri uri) { return "image/jpeg"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);

        Intent camera = choose(up, R.id.img, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names where the photo must go; that file must be inside a folder named
        // COMBIS.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("COMBIS", shot.getParentFile().getName());
        // Writing the JPEG at that path plays the camera's part.
        jpeg(shot);
        // The screen is saved and built anew from the saved state, so the camera result must reach
        // a fresh instance that kept the output path.
        Bundle saved = new Bundle();
        up.onSaveInstanceState(saved);
        up = Robolectric.buildActivity(UploadPhoto.class, up.getIntent()).setup(saved).get();
        // receiveResult matches the result to the camera intent and delivers RESULT_OK with no
        // data, as a camera writing to EXTRA_OUTPUT does.
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        final ImageView slot = (ImageView) up.findViewById(R.id.img);
        // The image loads after the result, so the slot is polled until it has a drawable.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slot.getDrawable() != null;
            }
        });

        Intent gallery = choose(up, R.id.img2, 1);
        // This gallery Uri is not a document path, so the provider's query gives the DATA column
        // with the temporary file's path.
        shadowOf(up).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        return up;
    }

    /**
     * Setting a spinner's selection only reaches its listener after the main looper runs, which
     * idle() does.
     */
    static void select(UploadPhoto up, int spinner, int position) {
        ((Spinner) up.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uploadStoresPhotosThatReopenLocked() throws Exception {
        storeLogin(ADMIN);
        // The record holds the first count (bil_premis) and session 5 (sesi_ceramah), the two
        // activities the spinners pick below.
        seed("2/11/2026", "bil_premis", "5", "sesi_ceramah", "2", "kehadiran_ceramah", "30");
        UploadPhoto up = fillTwoSlots(openUpload());
        // Position 0 is no activity, positions 1 to 8 the counts and 9 to 20 the sessions, so 1 is
        // the first count and 13 is 9+4, session 5.
        select(up, R.id.spnr, 1);
        select(up, R.id.spnr2, 13);
        type(up, R.id.ed1, "Lawatan premis");
        type(up, R.id.ed2, "Ceramah di surau");
        ShadowToast.reset();
        // The send asks for confirmation first; the positive answer uploads and returns to
        // MainMenu.
        click(up, R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(up, MainMenu.class);
        assertEquals(string(R.string.uploadPicSuccess), toast());

        // The server record's cad entries now carry the captions, and entry 1's picture path
        // points under the server address's /images/.
        JSONArray cad = server.activities.get(0).getJSONArray("cad");
        assertEquals("Lawatan premis", cad.getJSONObject(0).getString("picture_caption"));
        assertEquals("Ceramah di surau", cad.getJSONObject(1).getString("picture_caption"));
        assertTrue(cad.getJSONObject(1).getString("picture_path").startsWith(PublicVar.ipAddr + "/images/"));

        // Reopened, the screen shows the uploaded captions and activities, with its spinners
        // hidden and its filled slots disabled.
        up = openUpload();
        assertEquals(string(R.string.xtvt1), text(up, R.id.txt1));
        assertEquals(string(R.string.aktiv5), text(up, R.id.txt2));
        assertEquals("Ceramah di surau", text(up, R.id.ed2));
        assertFalse(up.findViewById(R.id.img2).isEnabled());
        assertEquals(View.GONE, up.findViewById(R.id.spnr).getVisibility());
        // The third slot is still free, so its spinner and the Send button stay shown.
        assertEquals(View.VISIBLE, up.findViewById(R.id.spnr3).getVisibility());
        assertEquals(View.VISIBLE, up.findViewById(R.id.btnSend).getVisibility());

        // Entry 0 is given a count and a copy of it with activity_id 2 is appended; the copy
        // carries a photo too, so the record reaches the photo limit.
        cad.getJSONObject(0).put("bilangan", "5");
        server.activities.get(0).put("cad", cad.put(new JSONObject(cad.getJSONObject(0).toString()).put("activity_id", 2)));
        ShadowToast.reset();
        up = openUpload();
        // On reopening at the limit, the screen shows the maxPic toast and hides Send.
        assertEquals(string(R.string.maxPic), toast());
        assertEquals(View.GONE, up.findViewById(R.id.btnSend).getVisibility());
    }

    @Test
    public void uploadErrorPaths() throws Exception {
        storeLogin(ADMIN);
        // Only the first count is seeded, so session 5 at position 13 is not in this record.
        seed("2/11/2026", "bil_premis", "5");
        UploadPhoto up = openUpload();
        ShadowToast.reset();
        // Picking an activity the record lacks is refused when it is selected.
        select(up, R.id.spnr, 13);
        assertEquals(string(R.string.pilihXtvt2), toast());
        select(up, R.id.spnr, 1);
        // An activity with no photo is refused on Send.
        click(up, R.id.btnSend);
        assertEquals(string(R.string.isi), toast());

        // no folder can be made for the camera's photo (/proc takes none, even from root): no camera
        Path pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath();
        // The pictures folder is replaced by a link to /proc, where no folder can be made, and the
        // link is removed once the camera has been refused.
        Files.delete(pictures);
        Files.createSymbolicLink(pictures, Paths.get("/proc"));
        assertNull(choose(up, R.id.img, 0));
        Files.delete(pictures);

        // fillTwoSlots rebuilds the screen, so later steps act on the instance it returns.
        up = fillTwoSlots(up);
        // Position 0 picks no activity, so even with photos the send is refused.
        select(up, R.id.spnr, 0);
        click(up, R.id.btnSend);
        assertEquals(string(R.string.isi), toast());

        // an activity that the record does not hold is refused at every tap, whatever another slot picks
        select(up, R.id.spnr, 13);
        select(up, R.id.spnr2, 1);
        click(up, R.id.btnSend);
        assertEquals(string(R.string.isi), toast());
        click(up, R.id.btnSend);
        assertEquals(string(R.string.isi), toast());

        // refused: the record no longer holds the activity
        select(up, R.id.spnr, 1);
        select(up, R.id.spnr2, 1);
        // Emptying the server's cad makes the confirmed upload fail with uploadPicError.
        server.activities.get(0).put("cad", new JSONArray());
        click(up, R.id.btnSend);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.uploadPicError), toast());

        // Clearing the stored login gives the session-expired popup, whose OK leads to
        // MainActivity.
        prefs().edit().clear().commit();
        click(up, R.id.btnSend);
        assertEquals(string(R.string.sessionExp), popup());
        popupOk();
        next(up, MainActivity.class);

        // With no network the send stops at the no-internet popup.
        offline();
        click(up, R.id.btnSend);
        assertEquals(string(R.string.nointernet), popup());

        // a picked image that no provider answers for, or that has no file path, still takes its slot
        for (String doc : new String[]{"content://nobody/1", "content://media/document/image:9"}) {
            // The first Uri's authority has no provider and the second is a document with no DATA
            // column; in both cases the screen keeps the Uri itself in imgPath3Uri.
            Intent gallery = choose(up, R.id.img3, 1);
            shadowOf(up).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(doc)));
            assertEquals(Uri.parse(doc), up.imgPath3Uri);
        }
    }

    /**
     * Searches the view tree depth first and stops at the first TextView whose whole text equals
     * the given text.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Leaves by the action bar's home item when up is true, else by Back; either way the screen
     * must finish with in2 entering and out2 exiting.
     */
    static void leavesWithTransition(Activity a, boolean up) {
        if (up) shadowOf(a).clickMenuItem(android.R.id.home);
        else a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(R.anim.in2, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.out2, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void aboutPanelsOpenAndClose() throws Exception {
        storeLogin(ADMIN);
        MainMenu menu = start(MainMenu.class, new Intent());
        click(menu, R.id.menu5);
        About about = next(menu, About.class);
        // The five questions and their answer panels, paired by index.
        TextView[] faq = {about.faq1, about.faq2, about.faq3, about.faq4, about.faq5};
        View[] sub = {about.subFaq1, about.subFaq2, about.subFaq3, about.subFaq4, about.subFaq5};
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, sub[i].getVisibility());
            faq[i].performClick();
            assertEquals(View.VISIBLE, sub[i].getVisibility());
            // Index 2 of getCompoundDrawables is the right-hand drawable, which switches between
            // ic_up when open and ic_down when closed.
            assertEquals(R.drawable.ic_up, shadowOf(faq[i].getCompoundDrawables()[2]).getCreatedFromResId());
            faq[i].performClick();
            assertEquals(View.GONE, sub[i].getVisibility());
            assertEquals(R.drawable.ic_down, shadowOf(faq[i].getCompoundDrawables()[2]).getCreatedFromResId());
        }
        // About is left by Back when opened from MainMenu and by the home item when opened from
        // MainActivity's info button.
        leavesWithTransition(about, false);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.info);
        leavesWithTransition(next(main, About.class), true);
    }

    @Test
    public void userManualShowsTheManual() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.manual);
        UserManual manual = next(main, UserManual.class);
        // The manual text must appear as the full text of some TextView on the screen.
        assertTrue(shows(manual.getWindow().getDecorView(), string(R.string.manualText)));
        leavesWithTransition(manual, true);
    }
}
