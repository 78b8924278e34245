/*
 * Handles clicks on the curve panel, chosen by `mode`. Mode 0 deletes the curve view's selected
 * control point, and any other mode selects the first point and sets the curve type to 0. Both
 * paths finish by setting iconView1 to half alpha when the selection is at an edge or absent, and
 * to full alpha otherwise. A deletion removes the point, marks the curve as changed and redraws
 * it, and then passes the view to the helper's onCurveChanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import android.view.View
import app.base.ToastHelper
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding

class CurvePanelClickListener(
    val binding: EditorCurvePanelBinding,
    val helper: CurveHelper,
    val mode: Int
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        when (mode) {
            0 -> {
                // Remove the selected point
                val curveView = binding.curveView
                
                // The first and last points cannot be removed: with 5 points, selectedIndex 0 or 4
                // shows the endpoint toast. An index of -1 passes this test and is left to the
                // hasSelectedPoint checks below.
                if (curveView.selectedIndex != 0 && curveView.selectedIndex != curveView.points.size - 1) {
                    // A selected point that isSelectedAtEdge reports as at an edge is also kept,
                    // and the only_reset_point message is shown instead.
                    if (curveView.hasSelectedPoint() && curveView.isSelectedAtEdge()) {
                        val msg = CompatUtil.getString2(R.string.only_reset_point)
                        ToastHelper.showWithDefaults(
                            R.drawable.ic_toast_2,
                            R.drawable.background_gradient_gradient_6,
                            msg
                        )
                    } else {
                        if (curveView.hasSelectedPoint()) {
                            AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
                            // Bounds are checked again before removeAt. Setting selectedIndex to
                            // -1 leaves no stale index pointing at a shifted point, and
                            // curveChanged together with invalidate make the curve redraw.
                            if (curveView.selectedIndex >= 0 && curveView.selectedIndex < curveView.points.size) {
                                curveView.points.removeAt(curveView.selectedIndex)
                                curveView.selectedIndex = -1
                                curveView.curveChanged = true
                                curveView.invalidate()
                            }
                            
                            // When the curve view is hidden, the helper first runs its tone-curve
                            // init step in its continue scope, and only then is told of the
                            // change.
                            if (!isVisible(curveView)) {
                                helper.runInContinueScope(helper.toneCurveInitStep)
                            }
                            helper.onCurveChanged(curveView)
                            
                            // Update icon alpha
                            val alpha = if (curveView.isSelectedAtEdge() || !curveView.hasSelectedPoint()) 
                                0.5f 
                            else 
                                1.0f
                            binding.iconView1.alpha = alpha
                        }
                    }
                } else {
                    val msg = CompatUtil.getString2(R.string.cant_select_endpoint)
                    ToastHelper.showWithDefaults(
                        R.drawable.ic_toast_2,
                        R.drawable.background_gradient_gradient_6,
                        msg
                    )
                }
            }
            else -> {
                // Select the first point and highlight the matching curve button
                AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
                val curveView = binding.curveView
                // Selecting index 0, setting curveType to 0 and highlighting radioButton4 together
                // keep the helper's type and the button group in step.
                curveView.selectPoint(0)
                helper.curveType = 0
                helper.highlightColorButton(binding.radioButton4.id)
                
                // Update icon alpha
                val alpha = if (curveView.isSelectedAtEdge() || !curveView.hasSelectedPoint()) 
                    0.5f 
                else 
                    1.0f
                binding.iconView1.alpha = alpha
            }
        }
    }
}
