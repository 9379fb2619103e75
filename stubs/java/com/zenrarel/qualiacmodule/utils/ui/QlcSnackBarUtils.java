// Replacement of the maker's library com.zenrarel.qualiacmodule: snackbars of the library.
package com.zenrarel.qualiacmodule.utils.ui;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class QlcSnackBarUtils {

    /** A long snackbar showing message in view's window; the caller shows it. */
    public static Snackbar getQlcSnackBar(Context context, View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }
}
