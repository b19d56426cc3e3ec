/*
 * Shows an OK/Cancel dialog on whichever BaseActivity resumed last; only OK runs the given
 * listener, and Cancel only dismisses.
 */
package com.ai.market;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ai.market.common.activity.BaseActivity;

public class ToastAide {

    public static void sure(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(BaseActivity.front)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
