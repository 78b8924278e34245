/*
 * Makes a span of text a tappable link that runs the given callback when tapped, and draws it in
 * the given color, underlined, with the given typeface if one is supplied.
 */
package jallavan.cleaner.framework.widget

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * 实现自定义的文字超链接
 *
 * @property typeface 链接文本字体
 * @property color 链接文本颜色
 * @property callback 点击回调
 */
class CallbackClickableSpan(
    private val typeface: Typeface?,
    @ColorInt private val color: Int,
    private val callback: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback.invoke()
    }

    /**
     * super runs first to apply the default link style; the lines after it then override its
     * color, keep the underline, and set a transparent highlight background.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
        ds.bgColor = Color.TRANSPARENT
        typeface?.let { ds.typeface = it }
    }
}
