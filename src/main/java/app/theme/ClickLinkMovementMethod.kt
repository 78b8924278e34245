/*
 * Handles touches on text that contains clickable spans. ACTION_DOWN selects the link's text and
 * stops the parent from intercepting, ACTION_UP clicks the link, and ACTION_CANCEL clears
 * everything. Each event first looks for a span exactly under the finger and then falls back to a
 * nearby search. All other actions go to LinkMovementMethod.
 */
package app.theme

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import app.math.MathUtils

/**
 * LinkMovementMethod that also reacts to touches up to 16dp away from a [ClickableSpan],
 * so that small links are easier to hit.
 */
class ClickLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when(event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel releases the parent's intercept lock and clears the selection, so the
                // gesture ends without a click.
                if(event.action == MotionEvent.ACTION_CANCEL) {
                    (widget.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                    Selection.removeSelection(buffer)
                    return false
                }
                val layout = widget.layout ?: return false
                // Converts to layout coordinates. For example, a touch at x=50 with
                // totalPaddingLeft 10 and scrollX 0 gives 40.
                var x = (event.x - widget.totalPaddingLeft + widget.scrollX).toInt()
                var y = (event.y - widget.totalPaddingTop + widget.scrollY).toInt()
                val target = widget
                val density = target.context.resources.displayMetrics.density
                // For example, a density of 2.75 gives 44 px.
                val thresh = (16 * density).toInt()
                var link: ClickableSpan? = null
                var bestSlopLinks: ClickableSpan? = null

                // exact hit on the touched line
                if (y >= 0 && y < layout.height) {
                    val lineForVertical = layout.getLineForVertical(y)
                    val lineLeft = layout.getLineLeft(lineForVertical)
                    val lineRight = layout.getLineRight(lineForVertical)
                    val exactX = x.toFloat()
                    // Without this bounds check, a tap in the blank space after a short line would
                    // map to the line's last offset and could hit a link there.
                    if (lineLeft <= exactX && exactX <= lineRight) {
                        val trueOffset = layout.getOffsetForHorizontal(lineForVertical, exactX)
                        // A zero-length range returns the spans covering that offset. If several
                        // overlap, the first one returned wins.
                        val links = buffer.getSpans(trueOffset, trueOffset, ClickableSpan::class.java)
                        if (links.isNotEmpty()) {
                            link = links[0]
                        }
                    }
                }

                if(link == null) {
                    /*
                     * Nothing under the finger: look through the lines within thresh above and below
                     * and the text within thresh left and right of the touch point.
                     */
                    var trueMinY = y - thresh
                    // Clamping keeps the search inside the layout. For example, y=10 with thresh
                    // 44 becomes 0, and y=190 in a layout of height 200 caps the maximum at 199.
                    if (trueMinY < 0) {
                        trueMinY = 0
                    }
                    var trueMaxY = y + thresh
                    val lastY = layout.height - 1
                    if (trueMaxY > lastY) {
                        trueMaxY = lastY
                    }

                    // This fails for an empty layout, where lastY is -1, so the line lookup is
                    // skipped.
                    if (trueMaxY >= 0 && trueMinY < layout.height) {
                        val firstLine = layout.getLineForVertical(trueMinY)
                        val lastLine = layout.getLineForVertical(trueMaxY)
                        // Lines are scanned from top to bottom and the first line holding any span
                        // wins, even if a lower line is closer to the finger.
                        for(lineForVerticals in firstLine..lastLine) {
                            val trueLeftOffset = layout.getLineLeft(lineForVerticals)
                            val trueRightOffset = layout.getLineRight(lineForVerticals)
                            // Clips the search window to the line's drawn text so the offsets stay
                            // on real characters.
                            val trueMinX = MathUtils.coerceAtLeast((x - thresh).toFloat(), trueLeftOffset)
                            val trueMaxX = MathUtils.coerceAtMost((x + thresh).toFloat(), trueRightOffset)
                            if (!(trueMinX > trueRightOffset) && !(trueMaxX < trueLeftOffset)) {
                                val startOffset = layout.getOffsetForHorizontal(lineForVerticals, trueMinX)
                                val endOffset = layout.getOffsetForHorizontal(lineForVerticals, trueMaxX)
                                // Offsets are ordered with min and max because in right-to-left
                                // text the offset can fall as x grows.
                                val links = buffer.getSpans(
                                    Math.min(startOffset, endOffset),
                                    Math.max(startOffset, endOffset),
                                    ClickableSpan::class.java
                                )
                                if (links.isNotEmpty()) {
                                    bestSlopLinks = links[0]
                                    break
                                }
                            }
                        }
                    }
                    link = bestSlopLinks
                }
                if (link != null) {
                    val state = event.action
                    if (state == MotionEvent.ACTION_DOWN) {
                        (widget.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                        Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
                    } else if (state == MotionEvent.ACTION_UP) {
                        (widget.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                        // The link is searched again on ACTION_UP, so the click goes to whichever
                        // span is under or near the lift point.
                        link.onClick(widget)
                    }
                } else {
                    (widget.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                    Selection.removeSelection(buffer)
                    // Returning false lets touches that miss every link fall through to other
                    // handling.
                    return false
                }
                return true
            }
            else -> super.onTouchEvent(widget, buffer, event)
        }
    }

    companion object {
        @JvmField
        var instance: ClickLinkMovementMethod? = null
    }
}
