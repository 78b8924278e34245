/*
 * Acts as a one-argument callback with three jobs chosen by mode. Mode 0 clears the gradient
 * fragment's selection when a different background type is applied. Mode 1 forwards a view to
 * BgPatternDetailView.onConfirmClick. Other modes give the pattern list a horizontal divider sized
 * and colored from resources.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.muzi.easyrv.annotaion.DividerOrientation
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import recycler.DividerConfig

// mode selects which callback this instance serves
class FitBgAction(
    private val target: Any,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Values that are not BgApplyType, or that carry the GRADIENT type, are ignored.
                // Resetting currentPosition to -1 makes the next tap on any gradient row count as
                // a new selection.
                if (value is FitAction.BgApplyType && value.type != FitBgType.GRADIENT) {
                    val bgGradientFragment = target as BgGradientFragment
                    bgGradientFragment.clearSelection()
                    bgGradientFragment.currentPosition = -1
                }
            }

            1 -> {
                BgPatternDetailView.onConfirmClick(target as BgPatternDetailView, value as View)
            }

            else -> {
                val config = value as DividerConfig
                config.orientation = DividerOrientation.HORIZONTAL
                val bgPatternFragment = target as BgPatternFragment
                config.setDivider(
                    bgPatternFragment.requireContext().resources.getDimensionPixelSize(2131165622)
                )
                config.drawable = ColorDrawable(bgPatternFragment.resources.getColor(2131099929))
            }
        }
    }
}
