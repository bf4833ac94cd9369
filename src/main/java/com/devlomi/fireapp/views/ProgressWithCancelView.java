/*
 * Frame layout that stacks a text-less donut progress ring under a clear icon, both centred. The
 * ring's finished colour comes from the view's first styleable attribute when XML attributes are
 * given, and from the primary colour otherwise. Callers drive the ring through setProgress.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Messenger.video4calling.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class ProgressWithCancelView extends FrameLayout {
    DonutProgress progressBar;
    int strokeColor;
    ImageView cancelIcon;

    public ProgressWithCancelView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressWithCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressWithCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        progressBar = new DonutProgress(context);
        progressBar.setShowText(false);
        TypedArray array;
        // When attributes are present but this colour is not set, it falls back to white. Only
        // views built without attributes use the primary colour.
        if (attrs != null && (array = context.obtainStyledAttributes(attrs, R.styleable.ProgressWithCancelView, 0, 0)) != null) {
            strokeColor = array.getColor(0, Color.WHITE);
            array.recycle();

        }else {
            strokeColor = getResources().getColor(R.color.colorPrimary);
        }

        progressBar.setFinishedStrokeColor(strokeColor);
        progressBar.setUnfinishedStrokeWidth(10);
        progressBar.setFinishedStrokeWidth(10);

        FrameLayout.LayoutParams progressCircleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        progressBar.setLayoutParams(progressCircleLayoutParams);
        // Gravity is set after setLayoutParams yet still applies, because both children share this
        // same params object.
        progressCircleLayoutParams.gravity = Gravity.CENTER;
        cancelIcon = new ImageView(context);
        // Padding is 5 px on each side, which insets the icon inside the ring.
        cancelIcon.setPadding(5, 5, 5, 5);
        cancelIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cancelIcon.setImageResource(R.drawable.ic_clear);
        cancelIcon.setLayoutParams(progressCircleLayoutParams);

        // Added in this order so the icon is drawn above the ring.
        addView(progressBar);
        addView(cancelIcon);

    }

    /**
     * Passed straight to the ring without any clamping here.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
