package app.clean

import android.annotation.SuppressLint
import android.view.View
import adapter.ItemAdapter
import androidx.lifecycle.ViewModelProvider
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustOptionItem
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel

/**
 * A tap on an editor list item, chosen by [kind]: 1 an adjust option (selects it and shows its seek bar;
 * the editor opens the panel of Curve, Fix range, HSL), 2 a collage layout (selects it and shows it on the collage page).
 */
class EditClickListener(
    private val target: Any,
    private val kind: Int,
    private val holder: ItemAdapter.BindingHolder,
    private val adapter: ItemAdapter,
) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val helper = target as AdjustRVHelper
                val item = holder.getItem() as AdjustOptionItem
                helper.updateSelection(item.type, showSeekBar = true, resetWhenEmpty = false)
                helper.applySeekBarForItem(item)
                // The editor opens the option's own panel (fix range, curve, HSL): EditOperateCoordinator.handleAdjustOptionType.
                helper.dirty.tryEmit(item.type)
            }
            else -> {
                val fragment = target as CollageFragment
                val position = holder.itemPosition
                fragment.pendingCount = position
                adapter.notifyDataSetChanged()
                ViewModelProvider(fragment.requireActivity())[CollageViewModel::class.java].pageIndex.value = position
            }
        }
    }
}
