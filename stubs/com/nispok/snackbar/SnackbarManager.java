/*
 * Stand-in for the nispok SnackbarManager (its served AAR fails at run time without support-v4
 * 22+): shows the snackbar's text as a short Toast.
 */
package com.nispok.snackbar;

import android.widget.Toast;

public class SnackbarManager {

    public static void show(Snackbar snackbar) {
        // Toasts queue, unlike nispok's replacing snackbars.
        Toast.makeText(snackbar.context, snackbar.text, Toast.LENGTH_SHORT).show();
    }
}
