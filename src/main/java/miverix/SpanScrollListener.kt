/*
 * Any real scroll stops the transition. The animator is ended with ready kept true, so its end
 * listener resets the drawable; then the views are shown and the drawable is reset again.
 */
package miverix

import androidx.recyclerview.widget.RecyclerView
import com.elnerex.spananimation.SpanAnimationController

class SpanScrollListener(
    private val controller: SpanAnimationController
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dx != 0 || dy != 0) {
            val drawable = controller.drawable
            drawable.cancelAnimation(true)
            drawable.setViewsVisible(true)
            drawable.reset()
        }
    }
}
