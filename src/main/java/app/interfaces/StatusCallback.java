/*
 * A callback interface with a single notice, onStatusShown.
 */
package app.interfaces;

public interface StatusCallback {
    void onStatusShown();
}
