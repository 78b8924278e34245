package app.theme

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import compat.ColorResolver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.adapter.ResultCallback
import org.xml.sax.XMLReader

/**
 * Html tag handler for custom "click" tags: the enclosed text becomes an underlined,
 * colored span that hands its text to [urlListener] when clicked.
 */
class ClickableTagHandler(
    private val context: Context,
    private val urlListener: ResultCallback?
) : Html.TagHandler {

    /**
     * -1 means no tag seen yet, so a closing tag before any opening tag adds no spans. Both values
     * are kept between tags on the same handler.
     */
    private var spanStart = -1
    private var spanEnd = -1

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        if (tag.startsWith("click")) {
            if (opening) {
                // opening tag: remember where the span starts
                if (output != null) {
                    spanStart = output.length
                }
            } else if (output != null) {
                // closing tag </click>
                spanEnd = output.length
                val context = context
                val urlListener = urlListener
                try {
                    val startIndex = 5
                    if (spanStart != -1 && spanEnd != -1) {
                        // the clickable span starts 5 characters earlier when there is room for it
                        val commonMarginStart = if (spanStart > startIndex) spanStart - startIndex else spanStart
                        val contractLength = if (spanStart > startIndex) startIndex + commonMarginStart else commonMarginStart
                        // The text always starts at spanStart, so subSequence stays within
                        // spanEnd and the listener gets only the enclosed text.
                        val text = output.subSequence(contractLength, spanEnd).toString()
                        val info = text
                        val contractMarginStart = commonMarginStart
                        output.setSpan(
                            UrlClickSpan(
                                context,
                                info,
                                urlListener
                            ),
                            contractMarginStart,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Underline and color cover only spanStart..spanEnd, so the up to five
                        // extra clickable characters before it keep their plain look.
                        output.setSpan(UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        output.setSpan(
                            ForegroundColorSpan(
                                ColorResolver.getColor(
                                    context,
                                    R.color.color_primary
                                )
                            ), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    class UrlClickSpan(
        private val context: Context,
        private val url: String,
        private val urlListener: ResultCallback?
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // hand the span text to the listener
            urlListener?.invoke(url)
        }

        /**
         * Leaving this empty keeps ClickableSpan's default link color and underline off. The
         * visible style comes only from the spans added in handleTag.
         */
        override fun updateDrawState(ds: TextPaint) {
            // currently not doing anything since we are handlings by self in handletag
        }
    }
}
