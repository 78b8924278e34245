/*
 * Adds a fixed gap before every RecyclerView item except the first. The gap goes on the left, or
 * on the right when the layout manager runs right-to-left.
 */
package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {


        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.getChildViewHolder(view)
            // bindingAdapterPosition is -1 (NO_POSITION) for items no longer bound, so those also
            // get no gap.
            if (holder != null && holder.bindingAdapterPosition > 0) { // Không thêm margin cho item đầu tiên
                val layoutManager = parent.layoutManager
                // Without a layout manager the left side is used.
                if (layoutManager != null && layoutManager.layoutDirection == View.LAYOUT_DIRECTION_RTL) { // RTL layout
                    outRect.right = spacing
                } else { // LTR layout
                    outRect.left = spacing
                }
            }
        }

}
