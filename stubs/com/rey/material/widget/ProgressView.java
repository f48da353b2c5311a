/*
 * Stand-in for the rey5137 material ProgressView (its served AAR needs appcompat-v7): a plain
 * framework ProgressBar.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {

    /**
     * Rey material attributes are ignored here.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
