/*
 * Draws a fixed green ring split into equal gapped arcs, one per segment.
 */
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CircularStatusView (the maker's own view, not served): a ring of one segment per status.
 */
public class CircularStatusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segments = 1;

    public CircularStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.GREEN);
    }

    public void setSegmentCount(int count) {
        segments = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sweep = 360f / segments;
        for (int i = 0; i < segments; i++) canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, i * sweep - 88, sweep - 4, false, paint);
    }
}
