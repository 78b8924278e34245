package me.selnotec.imaging.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base of the text editor's panel views: a frame holding the callback its panel reports to. */
open class StickerTextBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var mCallback: Any? = null
}
