// Replacement of the maker's library com.zenrarel.qualiacmodule: builder of the error dialogs.
package com.zenrarel.qualiacmodule.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ErrorDialog {

    /** A dialog with a title, a message and an OK button calling listener. */
    public static AlertDialog.Builder getErrorDialogBuilder(Context context, String title, String message,
                                                            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener);
    }
}
