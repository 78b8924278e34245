/*
 * Sets possibly HTML text on a TypeFaceTextView. When bold tags and actions are both present, each
 * bold section becomes a link that reports its action to clickCallback.
 */
package app.theme

import android.text.Html
import android.text.SpannableStringBuilder

import com.ga.editor.basecommon.widget.TypeFaceTextView

object HtmlTextUtils {
    @JvmStatic
    fun applyHtmlText(view: TypeFaceTextView, htmlText: String?, actions: List<String>, clickCallback: (String) -> Unit) {
        // Null or empty text is set as is, without HTML parsing.
        if (htmlText.isNullOrEmpty()) {
            view.text = htmlText
            return
        }
        val hasLinks = htmlText.contains("<b>") && actions.isNotEmpty()
        // Bold sections become <click> tags so ActionTagHandler can turn them into clickable spans
        val processed = htmlText.replace("<b>", "<click>").replace("</b>", "</click>")
        val tagHandler = if (hasLinks) ActionTagHandler(view.context, actions, clickCallback) else null
        val spanned = Html.fromHtml(processed, null, tagHandler)
        view.text = SpannableStringBuilder(spanned)
        if (hasLinks) {
            // A movement method is installed only when links exist, since ClickableSpans need one
            // to receive taps.
            view.movementMethod = ClickLinkMovementMethod()
        }
    }
}
