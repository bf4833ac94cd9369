/*
 * Item decoration that draws up to two section headers above chosen adapter positions of a
 * RecyclerView. It uses one inflated TextView as a stamp for both. getItemOffsets measures that
 * view and reserves its height above each matching item. onDraw sets the text for each matching
 * child and draws the view into that reserved gap. Offsets are recomputed only on layout, so the
 * list needs a new layout after setHeaders changes positions.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Messenger.video4calling.R;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to 0 until setHeaders is called, so the first item already gets a header gap before
     * then.
     */
    private int firstHeaderPosition;
    private int secondHeaderPosition = -1;

    private String firstHeaderText;
    private String secondHeaderText = "";

    /**
     * One view reused to draw every header. It is never attached to the list, so it has to be
     * measured and laid out by hand.
     */
    private TextView headerView;

    public HeaderItemDecoration(Context context) {
        headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_status_header, null);
    }

    public void setHeaders(int firstHeaderPosition,int secondHeaderPosition, String firstHeaderText, String secondHeaderText) {
        this.firstHeaderPosition = firstHeaderPosition;
        this.secondHeaderPosition = secondHeaderPosition;
        this.firstHeaderText = firstHeaderText;
        this.secondHeaderText = secondHeaderText;
    }

    /**
     * Measures and lays out the header view
     */
    protected void layoutHeader(View header, ViewGroup parent) {
        // Give the header layout params if it has none
        if (header.getLayoutParams() == null) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(params);

        }

        // Measures against the screen size minus the list's padding, not the list's own size. On a
        // 1080 px wide screen with 16 px padding on each side, a MATCH_PARENT header is measured
        // at exactly 1048 px wide. A WRAP_CONTENT height may be at most the screen height minus
        // the vertical padding.
        DisplayMetrics dm = parent.getContext().getResources().getDisplayMetrics();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY);
        int childWidth = ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // Laid out at the origin; onDraw moves the canvas to place it.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * Reserves the header's measured height as top space for either header item; every other item
     * gets no offset. The header is also measured here, and onDraw relies on that height.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Check if this is the header by its adapter position
        if (parent.getChildAdapterPosition(view) == firstHeaderPosition
                || parent.getChildAdapterPosition(view) == secondHeaderPosition) {
            // Ensure content is laid out
            layoutHeader(headerView, parent);
            // Offset the views by the header's height
            outRect.set(0, headerView.getMeasuredHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Only attached children are checked, so no header is drawn for items scrolled off screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // Check if this is the header by its adapter position
            if (parent.getChildAdapterPosition(view) == firstHeaderPosition
                    || parent.getChildAdapterPosition(view) == secondHeaderPosition) {
                // If both positions are equal, the second text wins, because it is set last.
                if (parent.getChildAdapterPosition(view) == firstHeaderPosition)
                    headerView.setText(firstHeaderText);
                if (parent.getChildAdapterPosition(view) == secondHeaderPosition)
                    headerView.setText(secondHeaderText);

                canvas.save();
                // Offset the canvas drawing based on the header's height
                int height = headerView.getMeasuredHeight();
                // Shifts the canvas so the header ends at the item's top. An item at y 300 with a
                // 48 px header draws the header from 252 to 300, inside the space reserved in
                // getItemOffsets.
                canvas.translate(0, view.getTop() - height);

                // Draw the header and restore the canvas
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }

}
