/*
 * Opens the panel for a selected adjust option, but only while the editor's orientation is ADJUST.
 * FX_RANGE hides the main layout, inflates a fix-range panel, wires its two buttons to coroutine
 * click handlers and stores the new FixRangeRVHelper in fixRangeHelper. CURVE and HSL also hide
 * the main layout and prepare their helpers. Every option that passes the orientation check,
 * including those in the else branch, then sets the composite view's unselected stroke width.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine

internal suspend fun EditOperateCoordinator.handleAdjustOptionType(optionType: AdjustOptionType) {
    // Selections that arrive outside adjust mode are dropped entirely, including the stroke-width
    // update below.
    if((activity.getPhotoEditor() as RealPhotoEditor).orientation != EditType.ADJUST) {
        return
    }

    when(optionType) {
        AdjustOptionType.FX_RANGE -> {
            // The adjust panel is deactivated before the fix-range panel replaces the main layout.
            activity.adjustHelper.setPanelActive(false)
            val activity = activity
            val binding = activity.getBinding()
            binding.mainLayout.setGone()
            // A new binding is inflated on every FX_RANGE selection, and the new helper replaces
            // the previous fixRangeHelper reference.
            val vb = EditorFixRangePanelBinding.inflate(activity.layoutInflater)
            val finfo = vb.bottomPanel
            finfo.rightButton.setOnClickListenerInCoroutine(activity.lifecycleScope) {
                fixRangeClickOne()
            }
            finfo.leftButton.setOnClickListenerInCoroutine(activity.lifecycleScope) {
                fixRangeClickTwo()
            }
            val helper = FixRangeRVHelper(
                activity,
                activity.adjustPanelBinding,
                fixRangePanelBinding = vb,
                activityBinding = binding,
                editorSession = activity.getPhotoEditor(),
                panelController = activity.panelAnimatorHelper,
            )
            helper.initRv()
            fixRangeHelper = helper
        }
        AdjustOptionType.CURVE -> {
            activity.getBinding().mainLayout.setGone()
            // Seeds the curve helper with the editor's current curve data.
            getCurveHelper().setCurve((activity.getPhotoEditor() as RealPhotoEditor).getCurveData())
        }
        AdjustOptionType.HSL -> {
            activity.getBinding().mainLayout.setGone()
            activity.hslHelper.show()
            activity.hslHelper.reset()
            // HSL editing starts from a reset state with the first entry selected.
            activity.hslHelper.setSelectedIndex(0)
        }
        else -> {}
    }
    // VIGNETTE gets a 2dp unselected stroke; every other option gets 1dp.
    val unSelectStrokeWidth = if(optionType == AdjustOptionType.VIGNETTE) {
        CompatUtil.dimenToPx(R.dimen.dp_2)
    } else {
        CompatUtil.dimenToPx(R.dimen.dp_1)
    }
    activity.getBinding().compositeEditView.unselectStrokeWidth = unSelectStrokeWidth
}
