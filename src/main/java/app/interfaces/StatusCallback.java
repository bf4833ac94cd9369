package app.interfaces;

/** The status page's host: told when the page is shown. */
public interface StatusCallback {
    void onStatusShown();
}
