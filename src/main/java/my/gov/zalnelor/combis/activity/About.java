/*
 * Builds an about screen with a toolbar, a version label and five question headers, each paired by
 * number with a collapsible answer panel. Each header click checks whether its panel is on screen.
 * If it is, the code runs Fx.slide_up, hides and disables the panel and shows a down arrow;
 * otherwise it shows and enables the panel, runs Fx.slide_down and shows an up arrow. Both
 * branches vibrate for 20 ms. The toolbar's up arrow and the back key both leave through
 * onBackPressed, which applies the in2/out2 transition.
 */
package my.gov.zalnelor.combis.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.misc.Fx;

public class About  extends ActionBarActivity {

	private Toolbar mToolbar;
	/**
	 * Headers and panels are matched only by number: faqN toggles subFaqN. A new question
	 * therefore needs its own pair of fields, its own lookups and its own listener.
	 */
	TextView ver;
	TextView faq1;
	TextView faq2;
	TextView faq3;
	TextView faq4;
	TextView faq5;
	RelativeLayout subFaq1;
	RelativeLayout subFaq2;
	RelativeLayout subFaq3;
	RelativeLayout subFaq4;
	RelativeLayout subFaq5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run first, because getSupportActionBar returns this toolbar
        // only after the call and the next two lines use it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu5);
        
        faq1 = (TextView)findViewById(R.id.faq1);
        faq2 = (TextView)findViewById(R.id.faq2);
        faq3 = (TextView)findViewById(R.id.faq3);
        faq4 = (TextView)findViewById(R.id.faq4);
        faq5 = (TextView)findViewById(R.id.faq5);
        ver = (TextView)findViewById(R.id.ver);
        // The version label is set here in code, replacing whatever text the layout gives it.
        ver.setText("Versi 1.10.0");
        
        subFaq1 = (RelativeLayout)findViewById(R.id.subFaq1);
        subFaq2 = (RelativeLayout)findViewById(R.id.subFaq2);
        subFaq3 = (RelativeLayout)findViewById(R.id.subFaq3);
        subFaq4 = (RelativeLayout)findViewById(R.id.subFaq4);
        subFaq5 = (RelativeLayout)findViewById(R.id.subFaq5);
        
        faq1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// isShown is true only when the panel and all its ancestors are VISIBLE, so the
				// toggle follows what is on screen rather than a stored flag.
				if (subFaq1.isShown()){
					Fx.slide_up(About.this,subFaq1);
					subFaq1.setVisibility(View.GONE);
					subFaq1.setEnabled(false);
					// clearAnimation drops any animation attached to the panel once it is set
					// GONE, so hiding takes effect at once instead of waiting for one to finish.
					subFaq1.clearAnimation();
					  Drawable draw = getResources().getDrawable(R.drawable.ic_down);
					  // The arrow goes in the right-hand slot: down marks a closed panel, up marks
					  // an open one.
					  faq1.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrates for 20 milliseconds as touch feedback; the platform requires the
					// VIBRATE permission for this call.
					vb.vibrate(20);
				} else {
					// The panel is made VISIBLE and enabled before the slide starts, so the
					// animation runs on a view that is laid out and drawn.
					subFaq1.setVisibility(View.VISIBLE);
					subFaq1.setEnabled(true);
					Fx.slide_down(About.this,subFaq1);
					  Drawable draw = getResources().getDrawable(R.drawable.ic_up);
					  faq1.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				}
			}
        	
        });
        
        // Same toggle as the first header, for question 2 and its panel.
        faq2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (subFaq2.isShown()){
					Fx.slide_up(About.this,subFaq2);
					subFaq2.setVisibility(View.GONE);
					subFaq2.setEnabled(false);
					subFaq2.clearAnimation();
					  Drawable draw = getResources().getDrawable(R.drawable.ic_down);
					  faq2.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);

					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				} else {
					subFaq2.setVisibility(View.VISIBLE);
					subFaq2.setEnabled(true);
					Fx.slide_down(About.this,subFaq2);
					  Drawable draw = getResources().getDrawable(R.drawable.ic_up);
					  faq2.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				}
			}
        	
        });
        
        // Same toggle, for question 3 and its panel.
        faq3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (subFaq3.isShown()){
					Fx.slide_up(About.this,subFaq3);
					subFaq3.setVisibility(View.GONE);
					subFaq3.setEnabled(false);
					subFaq3.clearAnimation();
					  Drawable draw = getResources().getDrawable(R.drawable.ic_down);
					  faq3.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				} else {
					subFaq3.setVisibility(View.VISIBLE);
					subFaq3.setEnabled(true);
					Fx.slide_down(About.this,subFaq3);
					  Drawable draw = getResources().getDrawable(R.drawable.ic_up);
					  faq3.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				}
			}
        	
        });
        
        // Same toggle, for question 4 and its panel.
        faq4.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (subFaq4.isShown()){
					Fx.slide_up(About.this,subFaq4);
					subFaq4.setVisibility(View.GONE);
					subFaq4.setEnabled(false);
					subFaq4.clearAnimation();
					  Drawable draw = getResources().getDrawable(R.drawable.ic_down);
					  faq4.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				} else {
					subFaq4.setVisibility(View.VISIBLE);
					subFaq4.setEnabled(true);
					Fx.slide_down(About.this,subFaq4);
					  Drawable draw = getResources().getDrawable(R.drawable.ic_up);
					  faq4.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				}
			}
        	
        });
        
        // Same toggle, for question 5 and its panel.
        faq5.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (subFaq5.isShown()){
					Fx.slide_up(About.this,subFaq5);
					subFaq5.setVisibility(View.GONE);
					subFaq5.setEnabled(false);
					subFaq5.clearAnimation();
					  Drawable draw = getResources().getDrawable(R.drawable.ic_down);
					  faq5.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				} else {
					subFaq5.setVisibility(View.VISIBLE);
					subFaq5.setEnabled(true);
					Fx.slide_down(About.this,subFaq5);
					Drawable draw = getResources().getDrawable(R.drawable.ic_up);
					faq5.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
					Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vb.vibrate(20);
				}
			}
        	
        });
	}
	
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	  // super.onBackPressed finishes the activity, and the transition set right after it applies
	  // to that exit.
	  overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The up arrow enabled in onCreate arrives as android.R.id.home. It is routed through
	        // onBackPressed so it gets the same transition as the back key.
	        case android.R.id.home:
	            // app icon in action bar clicked; goto parent activity.
	            this.onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
