/*
 * Shows the manual layout under a toolbar with an up arrow; up and Back both close the screen.
 */
package my.gov.zalnelor.combis.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import my.gov.zalnelor.combis.R;

/**
 * User manual screen: the manual's text from a string resource, under the toolbar.
 */
public class UserManual extends ActionBarActivity {

	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.manual);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is set after finishing, so the closing screen slides out with the
		// in2/out2 animation used across the app.
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar's up arrow behaves exactly like Back.
				this.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
