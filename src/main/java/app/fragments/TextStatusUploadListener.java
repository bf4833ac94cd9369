package app.fragments;

/** Upload callback used for text statuses: reports like the video one. */
class TextStatusUploadListener extends StatusUploadToastListener {
    TextStatusUploadListener(StatusFragment statusFragment) {
        super(statusFragment);
    }
}
