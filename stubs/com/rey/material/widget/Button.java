/*
 * Stand-in for the rey5137 material Button (its served AAR needs appcompat-v7): a plain
 * framework Button.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    /**
     * Rey material attributes are ignored here.
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
