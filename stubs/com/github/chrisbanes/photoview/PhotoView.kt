// Stand-in for chrisbanes' PhotoView (com.github.chrisbanes:PhotoView is not served): a zoomable
// ImageView, handed on to the served gesture-views GestureImageView, which does that work.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import com.alexvasilkov.gestures.views.GestureImageView

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : GestureImageView(context, attrs, defStyle)
