/*
 * Handles a click by casting target to the helper that kind selects and running that helper's
 * action. The curve branch builds a curve state from the adjust history's redo and hands it to
 * CurveHelperInitStep2. The fix-range branch runs FixRangeRVHelperUndoStep, and the HSL branch
 * calls redoOrUndo(false).
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import android.view.View
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.step.EditType
import app.depth.DepthCurveState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * Click handler shared by several panels; [kind] selects the behaviour:
 * 0 for the curve panel, 1 for the fix-range panel, anything else for the HSL panel.
 */
class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val helper = target as CurveHelper
                // The analytics event fires once per drag flag, which is then reset.
                if (helper.isDragging) {
                    AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    helper.isDragging = false
                }
                val step = helper.editor.getCurrentStep()
                // When the current step is not ADJUST, a state for ALL depth types with an empty
                // filter map replaces the history value.
                val cState = if (step.editType != EditType.ADJUST) {
                    DepthCurveState(DepthTypeOptions.ALL, emptyMap())
                } else {
                    // The cast throws if redo returns anything other than a DepthCurveState.
                    step.adjustHistory.redo() as DepthCurveState
                }
                helper.runInContinueScope(CurveHelperInitStep2(helper, cState))
            }
            1 -> {
                val helper = target as FixRangeRVHelper
                helper.runInContinueScope(FixRangeRVHelperUndoStep(helper))
            }
            else -> {
                val helper = target as HslHelper
                // A pending message is shown once, then the flag is cleared.
                if (helper.isDirty) {
                    helper.showMessage(CommonHelper.decodeString("", ""))
                    helper.isDirty = false
                }
                helper.redoOrUndo(false)
            }
        }
    }
}
