/*
 * Turns each <click>…</click> region of Html.fromHtml output into an underlined ClickableSpan.
 * Tapping the span passes the matching entry of actions to clickCallback. Tags are paired with
 * actions by order, so the nth click tag gets actions[n].
 */
package app.theme

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import org.xml.sax.XMLReader

class ActionTagHandler(val context: Context, val actions: List<String>, val clickCallback: (String) -> Unit) :
    Html.TagHandler {
    var tagIndex = 0
    /**
     * Stores the output length at which each click tag opened, indexed by tagIndex.
     */
    val spanStarts = IntArray(actions.size)

    override fun handleTag(opening: Boolean, tag: String, output: Editable?, xmlReader: XMLReader?) {
        if (!tag.equals("click", ignoreCase = true) || output == null) return

        if (opening) {
            if (tagIndex < spanStarts.size) spanStarts[tagIndex] = output.length
        } else {
            val len = output.length
            if (tagIndex < actions.size) {
                val start = spanStarts[tagIndex]
                val action = actions[tagIndex]
                output.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickCallback.invoke(action)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = androidx.core.content.ContextCompat.getColor(context, 2131100869)
                        ds.isUnderlineText = true
                    }
                }, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Advances only on closing tags, so the opening and closing of one tag share an index.
            // Tags past actions.size get no span.
            tagIndex++
        }
    }
}
