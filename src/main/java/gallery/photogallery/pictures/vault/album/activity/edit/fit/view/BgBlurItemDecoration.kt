/*
 * Sets the horizontal spacing of each item in the blur list from its adapter position and the
 * layout direction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.R

class BgBlurItemDecoration(private val fragment: BgBlurFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager the method returns early and outRect keeps whatever it was
        // passed.
        val layoutManager = parent.layoutManager ?: return

        var position: Int = layoutManager.getPosition(view)
        val itemStrokeWidth = fragment.resources.getDimensionPixelSize(R.dimen.dp_2)
        val itemMax = fragment.resources.getDimensionPixelSize(R.dimen.dp_4)
        val itemMin = fragment.resources.getDimensionPixelSize(R.dimen.dp_46)
        // The first item gets the stroke width on both sides; both layout directions set the same
        // values.
        if (position == 0) {
            if (LanguageUtils.isRtl(fragment.context)) {
                outRect.set(itemStrokeWidth, 0, itemStrokeWidth, 0)
            } else {
                outRect.set(itemStrokeWidth, 0, itemStrokeWidth, 0)
            }
        } else if (position == fragment.viewModel.fitItems.size - 1) {
            if (LanguageUtils.isRtl(fragment.context)) {
                outRect.set(itemMin, 0, 0, 0)
            } else {
                outRect.set(0, 0, itemMin, 0)
            }
        } else {
            // Middle items get only the stroke width on their trailing side, so neighbouring cards
            // sit one stroke width apart.
            if (LanguageUtils.isRtl(fragment.context)) {
                outRect.set(itemStrokeWidth, 0, 0, 0)
            } else {
                outRect.set(0, 0, itemStrokeWidth, 0)
            }
        }
    }
}
