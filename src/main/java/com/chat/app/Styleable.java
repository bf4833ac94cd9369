package com.chat.app;

import com.Messenger.video4calling.R;

/**
 * The app's declare-styleable arrays, as aapt writes them into R.styleable.
 */
public final class Styleable {
    public static final int[] ProgressWithCancelView = R.styleable.ProgressWithCancelView;
}
