/*
 * Adds nothing to StatusUploadToastListener beyond naming the text-status case.
 */
package app.fragments;

/** Upload callback used for text statuses. */
class TextStatusUploadListener extends StatusUploadToastListener {
    TextStatusUploadListener(StatusFragment statusFragment) {
        super(statusFragment);
    }
}
