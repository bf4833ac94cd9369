/*
 * Text view whose background is replaced on each setShapeColor call by a new oval GradientDrawable
 * filled with the given colour.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView drawn on a filled oval of the shape colour. */
public class TextViewWithShapeBackground extends AppCompatTextView {
    public TextViewWithShapeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeColor(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        // Every call makes a fresh drawable that replaces any earlier background, including one
        // set from XML.
        setBackground(shape);
    }
}
