/*
 * Reuses BlockResultListener unchanged, with the same activity and progress dialog.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

/** Closes the progress of an unblock and shows the new block label. */
class UnblockResultListener extends BlockResultListener {
    UnblockResultListener(UserDetailsActivity activity, ProgressDialog dialog) {
        super(activity, dialog);
    }
}
