/*
 * Lets the calls page start an action mode through its activity.
 */
package app.interfaces;

import android.view.ActionMode;

/**
 * The activity that holds the calls page and starts its action mode.
 */
public interface CallsHost {
    ActionMode startActionMode(ActionMode.Callback callback);
}
