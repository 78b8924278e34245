/*
 * A CardView made square by measuring with the same spec for both sides.
 */
package com.ga.editor.basecommon.widget.container

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

/**
 * 表示正方形视窗
 */
class SquareCardView(context: Context, attributeSet: AttributeSet?): CardView(context, attributeSet, 0) {

    var restraintWidth = false

    /**
     * With restraintWidth set, the height spec sizes both sides; otherwise the width spec does, so
     * an exact 300px width gives 300×300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (restraintWidth) super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        else super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
