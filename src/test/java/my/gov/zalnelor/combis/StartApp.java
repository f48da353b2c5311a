/*
 * Starts the launcher screen under Robolectric with the test server running and prints the server
 * address, the screen class and each visible text, so the README's start command shows what the
 * user would see.
 */
package my.gov.zalnelor.combis;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import my.gov.zalnelor.combis.activity.MainActivity;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;

/**
 * The README's start command: brings up the server stand-in and the launcher screen under
 * Robolectric, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Harness {

    @Test
    public void start() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        System.out.println("COMBIS server stand-in on " + PublicVar.ipAddr);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        show(main.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints one line per visible TextView, in layout order.
     */
    static void show(View v) {
        // A hidden view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // EditText and Button are TextViews too, so they print here; an empty one shows its
            // hint in parentheses.
            System.out.println("  [" + v.getClass().getSimpleName() + "] "
                    + (t.getText().length() > 0 ? t.getText() : "(" + t.getHint() + ")"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) show(((ViewGroup) v).getChildAt(i));
        }
    }
}
