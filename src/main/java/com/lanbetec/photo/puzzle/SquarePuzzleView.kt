package com.lanbetec.photo.puzzle

import android.content.Context
import android.util.AttributeSet

/** A puzzle view as tall as it is wide, used for the layout thumbnails. */
class SquarePuzzleView(context: Context, attrs: AttributeSet?) : PuzzleView(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
