/*
 * Maps a typing status to its display string.
 */
package app.model.utils;

import android.content.Context;

import com.Messenger.video4calling.R;

/**
 * The word for a typing status: 1 typing, 2 recording.
 */
public class PresenceText {
    public static String getText(Context context, int status) {
        // Any value other than 2, not just 1, gives the typing word.
        return context.getString(status == 2 ? R.string.recording : R.string.typing);
    }
}
