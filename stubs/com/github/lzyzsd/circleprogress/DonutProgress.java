/*
 * Draws a ring sized to the shorter side. The grey full circle is drawn first, then the finished
 * arc from twelve o'clock at 3.6 degrees per percent. Both are inset by half the wider stroke, so
 * neither is clipped.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for CircleProgress's DonutProgress (not served): a ring whose finished part follows the
 * progress (0 to 100), drawn over the unfinished ring, with an optional percentage text.
 */
public class DonutProgress extends View {
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private boolean showText = true;
    private float progress;

    public DonutProgress(Context context) {
        super(context);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(Color.LTGRAY);
        finishedPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(unfinishedPaint.getStrokeWidth(), finishedPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ring, 0, 360, false, unfinishedPaint);
        canvas.drawArc(ring, -90, progress * 3.6f, false, finishedPaint);
        if (showText) {
            canvas.drawText((int) progress + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
