/*
 * Stand-in for the nispok Snackbar (its served AAR fails at run time without support-v4 22+):
 * holds the context and the text that SnackbarManager shows.
 */
package com.nispok.snackbar;

import android.content.Context;

public class Snackbar {
    Context context;
    CharSequence text = "";

    public static Snackbar with(Context context) {
        Snackbar snackbar = new Snackbar();
        snackbar.context = context;
        return snackbar;
    }

    public Snackbar text(int resId) {
        return text(context.getText(resId));
    }

    public Snackbar text(CharSequence text) {
        this.text = text;
        return this;
    }
}
