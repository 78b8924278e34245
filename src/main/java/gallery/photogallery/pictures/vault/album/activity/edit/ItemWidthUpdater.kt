/*
 * Sizes each row so that a fixed count of rows fills the width of recyclerList. It is used as a
 * two-argument bind callback that receives the holder and its position.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.view.ViewGroup
import base.UnitValue
import kotlin.Function2 as BinaryFunction
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

internal class ItemWidthUpdater(
    private val binding: ActivityEditorBinding,
    private val count: Float
) : BinaryFunction<Any, Any?, Any?> {
    override fun invoke(
        p1: Any,
        p2: Any?
    ): Any {
        val holder = p1 as ItemAdapter.BindingHolder
        // The position argument is only type-checked.
        p2 as Int
        // A 1080px list with count 4.5 gives 240px per item; toInt truncates, and a list not yet
        // laid out gives 0.
        val width = (binding.recyclerList.width / count).toInt()
        holder.viewBinding.apply {
            // A fresh ViewGroup.LayoutParams replaces the old ones, so any margins set earlier are
            // dropped.
            root.layoutParams =
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return UnitValue
    }
}
