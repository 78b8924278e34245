/*
 * Binds one stroke style item: it sets the item's margins by position, draws a selection frame,
 * loads the style icon and attaches a click handler built from the item, fragment and adapter. It
 * is passed around as a function taking the binding holder.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import adapter.ItemAdapter as BindingAdapter
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.EditorItemStrokeStyleBinding

class StrokeStyleBinder(
    private val edgeMargin: Int,
    private val itemCount: Int,
    private val innerMargin: Int,
    private val fragment: CutOutStrokeFragment,
    private val adapter: BindingAdapter
) : Function1<BindingAdapter.BindingHolder, Unit> {

    override fun invoke(bindingHolder: BindingAdapter.BindingHolder) {
        val notnullItem = bindingHolder.getItem() as StrokeStyle
        val layoutParams = bindingHolder.getBinding() as EditorItemStrokeStyleBinding

        val rootLayout = layoutParams.rootLayout
        val layoutParams1 = rootLayout.layoutParams as ViewGroup.MarginLayoutParams

        // Outer edges get edgeMargin and inner gaps get innerMargin. With itemCount 3, positions
        // 0, 1 and 2 get start margins edge, 0, 0 and end margins inner, inner, edge.
        layoutParams1.marginStart = if (bindingHolder.getPosition() == 0) edgeMargin else 0
        layoutParams1.marginEnd = if (bindingHolder.getPosition() != itemCount - 1) innerMargin else edgeMargin
        rootLayout.layoutParams = layoutParams1

        val selected = notnullItem.selected
        val constraintLayout = layoutParams.strokeContainer

        // The item at position 0 never shows the selection frame, even when selected.
        if (selected && bindingHolder.getPosition() != 0) {
            constraintLayout.setBackgroundResource(R.drawable.style_shape_stoke)
        } else {
            constraintLayout.setBackgroundResource(0)
        }

        // Every index must have an entry in iconIds, since a missing one fails at the !! below.
        val resource = StrokeStyle.iconIds[notnullItem.index]

        val imageView = layoutParams.strokeImage

        imageView.setImageResource(resource!!)
        constraintLayout.setOnClickListener(ClickHandler(notnullItem, 0, fragment, adapter))
    }
}
