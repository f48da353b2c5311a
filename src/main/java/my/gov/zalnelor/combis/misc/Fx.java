package my.gov.zalnelor.combis.misc;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import my.gov.zalnelor.combis.R;

/** This class is to slide a view open or closed**/

public class Fx {

	/**
	 * Only the animation plays. The view's visibility is left as it is, for the caller to set.
	 */
	public static void slide_down(Context ctx, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.slide_down));
	}

	public static void slide_up(Context ctx, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.slide_up));
	}
}
