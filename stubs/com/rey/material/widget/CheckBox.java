/*
 * Stand-in for the rey5137 material CheckBox (its served AAR needs appcompat-v7): a plain
 * framework CheckBox.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    /**
     * Rey material attributes are ignored here.
     */
    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
