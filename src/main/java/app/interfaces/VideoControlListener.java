/*
 * Callbacks from the viewer pages to the screen that hosts them.
 */
package app.interfaces;

/** The media viewer: told when a page's controls show or hide and when a photo is tapped. */
public interface VideoControlListener {
    void onControlsShown();

    void onControlsHidden();

    void onPhotoClicked();
}
