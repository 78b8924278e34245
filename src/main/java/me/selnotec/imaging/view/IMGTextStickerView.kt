package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import me.selnotec.imaging.core.IMGText

/**
 * The text sticker of the editor's text tool: its IMGText (text, colour, alpha) shown by a text
 * view that fills the sticker frame.
 */
class IMGTextStickerView(context: Context) : IMGStickerView(context) {

    private var text = IMGText("", Color.WHITE)

    override val minImageWidth: Int get() = 0

    override val minImageHeight: Int get() = 0

    override val isTextSticker: Boolean get() = true

    override fun createContentView(context: Context): View = TextView(context).apply { gravity = Gravity.CENTER }

    override var imgText: IMGText
        get() = text
        set(value) {
            text = value
            (contentView as TextView).apply {
                setText(value.text)
                setTextColor(value.color)
                alpha = value.alpha
            }
        }
}
