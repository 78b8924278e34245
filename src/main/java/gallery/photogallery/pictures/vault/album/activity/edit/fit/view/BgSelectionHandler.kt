/*
 * Receives two loosely typed arguments and reads them according to mode. In mode 0 the first
 * argument is a Boolean flag and the second a String, and the host is treated as a
 * BgPatternFragment whose detail list, paths and view model are updated. Any other mode reads a
 * color Int and a PaletteDialog status, applies the result to a CutOutBackgroundFragment, and then
 * refreshes the background setting. Both casts fail at runtime if a caller passes the wrong types
 * for its mode.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import android.text.TextUtils
import app.base.AppConfig
import app.base.BaseFragment2
import com.ga.editor.basecommon.AppType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import me.selnotec.imaging.dialog.PaletteDialog
import editor.state.FitAction
import editor.state.PhotoStyle

// Callback shared by the background pattern list (mode 0) and the cut-out palette dialog (any other mode).
class BgSelectionHandler(
    val host: BaseFragment2,
    val position: Int,
    val mode: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?): Unit = when (mode) {
        0 -> { val changeFrom = first as Boolean; val color = second as String
            val bf = host as BgPatternFragment
            // A true flag with a non-empty string selects the row at position, and a false flag
            // clears the pattern preview only when a last path exists.
            if (changeFrom) {
                AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                if (color.isNotEmpty()) {
                    val item = bf.detailList[position]
                    // Every other selected row is cleared and redrawn before the new row is
                    // marked, so at most one row keeps its highlight.
                    bf.detailList.forEachIndexed { i, it ->
                        if (it.selected) { it.selected = false; bf.adapter?.notifyItemChanged(i) }
                    }
                    item.selected = true; bf.adapter?.notifyItemChanged(position)
                    // This compares currentPath with lastPath before the assignment below
                    // overwrites it, so the save event is logged only when the path changes.
                    val unused = bf.currentPath == bf.lastPath
                    bf.currentPath = bf.lastPath
                    bf.viewModel.postEvent(FitAction.BgApplyType(FitBgType.PATTERN))
                    bf.viewModel.progressLiveData.value = PhotoStyle.Pattern(bf.currentPath, true)
                    if (!unused) {
                        // The VIP suffix comes from the row at currentPosition, not from position.
                        val vip = if (bf.detailList[bf.currentPosition].isVip) CommonHelper.decodeString("", "") else ""
                        AnalyticsLogger.logEditFit("bg_pattern2_save" + BgPatternFragment.extractFolderKey(bf.currentPath) + vip)
                    }
                }
            } else if (!TextUtils.isEmpty(bf.lastPath)) {
                bf.viewModel.progressLiveData.value = PhotoStyle.Pattern(null, false)
            }
            if (!changeFrom) AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
            Unit
        }
        else -> { val color = first as Int; val status = second as PaletteDialog.Status
            val af = host as CutOutBackgroundFragment
            // For GALLERY1, CHANGE only applies the color and CONFIRM also focuses it on the mask.
            // Any other status reapplies position instead of the color.
            if (AppConfig.appType == AppType.GALLERY1) {
                if (status == PaletteDialog.Status.CHANGE) af.applyColor(color)
                else if (status == PaletteDialog.Status.CONFIRM) { af.applyColor(color); af.binding.viewShapeMask.focusColor(color) }
                else af.applyColor(position)
            } else if (color == -1000000) { af.applyColor(position); af.binding.viewShapeMask.focusColor(position) }
            else { af.applyColor(color); af.binding.viewShapeMask.focusColor(color) }
            // This runs after every branch, so the helper sees each applied color.
            af.helper?.refreshBackgroundSetting()
            Unit
        }
    }
}
