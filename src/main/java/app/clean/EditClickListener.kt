package app.clean

import android.annotation.SuppressLint
import android.view.View
import adapter.ItemAdapter
import androidx.lifecycle.ViewModelProvider
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustOptionItem
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel

/**
 * A tap on an editor list item, chosen by [kind]: 1 an adjust option (selects it and shows its seek bar;
 * Curve opens the curve panel, Fix range its panel), 2 a collage layout (selects it and shows it on the collage page).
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
                // The curve option opens the editor's curve panel on the depth part being edited.
                if (item.type == AdjustOptionType.CURVE) {
                    (helper.activity as? EditorActivity)?.curveHelper?.init(helper.depthManager?.selectedOption?.value ?: DepthTypeOptions.ALL)
                }
                // Fix range opens its panel (as the excluded handleAdjustOptionType builds it): tick applies, cross cancels.
                val activity = helper.activity as? EditorActivity
                if (item.type == AdjustOptionType.FX_RANGE && activity != null) {
                    val vb = EditorFixRangePanelBinding.inflate(activity.layoutInflater)
                    val fixRange = FixRangeRVHelper(activity, activity.adjustPanelBinding, vb, activity.getBinding(), activity.getPhotoEditor(), activity.panelAnimatorHelper)
                    vb.bottomPanel.rightButton.setDebouncedClickListener { fixRange.apply() }
                    vb.bottomPanel.leftButton.setDebouncedClickListener { fixRange.cancel() }
                    fixRange.initRv()
                    activity.operateCoordinator.fixRangeHelper = fixRange
                }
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
