/*
 * Wraps one EditText, made and filled in the constructor, in an AlertDialog that is built anew on
 * each show call. setHint and setListener configure it, and a listener must be set before OK is
 * pressed.
 */
package com.devlomi.fireapp.views.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.Messenger.video4calling.R;

/** A dialog with a text field holding the given text; OK hands a non-empty new text to the listener. */
public class EditTextDialog {
    private final Context context;
    private final EditText editText;
    /**
     * Stays null until setListener is called.
     */
    private Listener listener;

    public EditTextDialog(Context context, String text) {
        this.context = context;
        editText = new EditText(context);
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // Cancel has no handler, so it only closes the dialog.
        new AlertDialog.Builder(context).setView(editText).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Trimming turns "  Bob " into "Bob" for the listener; an entry of only spaces
                    // is dropped and no callback is made.
                    String text = editText.getText().toString().trim();
                    if (!text.isEmpty()) listener.onTextEntered(text);
                }).show();
    }

    public interface Listener {
        void onTextEntered(String text);
    }
}
