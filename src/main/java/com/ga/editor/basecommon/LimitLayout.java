/*
 * Caps a FrameLayout's measured width and height at maxima read from theme attributes, while still
 * raising each to the view's minimum size. onMeasure rewrites both measure specs, keeping each
 * original mode, before FrameLayout measures its children.
 */
package com.ga.editor.basecommon;

import android.app.Application;
import android.content.res.TypedArray;
import android.widget.FrameLayout;

import app.base.ThemeAttrs;

public class LimitLayout extends FrameLayout {

    /**
     * A value of -1 means no cap on that axis.
     */
    public float maxHeight = -1, maxWidth = -1;


    public LimitLayout(Application application) {
        super(application, null, 0);
        TypedArray obtainTypedArray = application.obtainStyledAttributes(null, ThemeAttrs.attrs);
        // Index 1 of ThemeAttrs.attrs is the height cap and index 0 the width cap; either defaults
        // to -1 when the attribute is absent.
        maxHeight = obtainTypedArray.getDimension(1, -1);
        maxWidth = obtainTypedArray.getDimension(0, -1);
        obtainTypedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height holds the height mode and width the height size.
        int height = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(heightMeasureSpec);
        int mode1 = MeasureSpec.getMode(widthMeasureSpec);
        int size1 = MeasureSpec.getSize(widthMeasureSpec);
        int minimumWidth = getMinimumWidth();
        // With a cap, a size at or over it becomes the cap even if the minimum is larger;
        // otherwise it rises to the minimum. Example: cap 300 and spec 500 give 300; cap 300, spec
        // 100 and minimum 150 give 150.
        if (maxWidth == -1) {
            if (minimumWidth >= size1)
                size1 = minimumWidth;
        } else
            size1 =size1 >= maxWidth ? (int) maxWidth: minimumWidth >= size1 ? minimumWidth : size1;

        int minimumHeight = getMinimumHeight();
        if (maxHeight == -1) {
            if (minimumHeight >= width)
                width = minimumHeight;
        }else
            width =width >= maxHeight ? (int) maxHeight: minimumHeight >= width ? minimumHeight : width;

        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size1, mode1), makeMeasureSpec);
    }
    public float getMaxHeight() {
        return this.maxHeight;
    }

    public float getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxHeight(float f) {
        this.maxHeight = f;
    }


    public void setMaxWidth(float f) {
        this.maxWidth = f;
    }
}
