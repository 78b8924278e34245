/*
 * On click, steps back once in the curve adjust history and starts CurveHelperInitStep with the
 * resulting state. When the history has reached its start, the state is rebuilt from the original
 * depth curves. Each filter's curve model is cloned, so later edits leave the originals untouched.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import android.view.View
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.step.EditType
import curves.CurveModel
import app.depth.DepthCurveState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class CurveTabClickHandler(
    private val curveHelper: CurveHelper
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The cancel event is logged once, then the flag is cleared.
        if (curveHelper.isCancelling) {
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            curveHelper.isCancelling = false
        }

        val editor = curveHelper.editor.getCurrentStep()
        var cState: DepthCurveState
        if (editor.editType != EditType.ADJUST) {
            // Steps that are not ADJUST get a fresh state for ALL depth types with no filters.
            cState = DepthCurveState(DepthTypeOptions.ALL, emptyMap())
        } else {
            val history = editor.adjustHistory
            cState = history.undo() as DepthCurveState
            // At the start of the history, rebuild the state from the original depth curves
            if (history.position <= 0) {
                val originalState = editor.originalHelper().depthState
                if (originalState != null) {
                    // Filters without a curve model get CurveModel(0), so every depth type keeps
                    // an entry.
                    val newMap = originalState.filters.mapValues { entry ->
                        entry.value.curveModel?.clone() ?: CurveModel(0)
                    }
                    cState = DepthCurveState(originalState.depthType, newMap)
                    val filter = originalState.getFilter(originalState.depthType)
                    // The selected depth type's curve supplies the channel and points: rgb points
                    // become anchors, red become control points, green become start points and
                    // blue become end points.
                    cState.selectedIndex = filter.curveModel.curveType
                    cState.anchorPoints = filter.curveModel.rgbPoints
                    cState.controlPoints = filter.curveModel.redPoints
                    cState.startPoints = filter.curveModel.greenPoints
                    cState.endPoints = filter.curveModel.bluePoints
                }
            }
        }

        curveHelper.runInContinueScope(CurveHelperInitStep(curveHelper, cState))
    }
}
