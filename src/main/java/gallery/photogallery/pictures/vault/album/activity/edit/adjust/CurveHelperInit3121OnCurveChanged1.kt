/*
 * Applies the curve view's curves to the editor unless told to skip. Then, when no drag is in
 * progress, it tracks whether the tone curve is in use, and the caller-owned Ref flags carry that
 * across calls.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.PhotoEditor
import curves.CurveModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlin.jvm.internal.Ref

private suspend inline fun CurveHelper.init3121OnCurveChanged1(
    needSkip: Boolean,
    binding: EditorCurvePanelBinding,
    isMoving: Ref.BooleanRef,
    isUsedCurveBefore: Ref.BooleanRef,
) {
    if (!needSkip) {
        // clone hands the editor a separate copy of the sampled values.
        val oriArray = buildToneCurveValue(
            binding.curveView
        ).clone()

        val curveModel = CurveModel(
            CurveModel.copyPoints(binding.curveView.pointsRGB),
            CurveModel.copyPoints(binding.curveView.pointsRed),
            CurveModel.copyPoints(binding.curveView.pointsGreen),
            CurveModel.copyPoints(binding.curveView.pointsBlue),
            binding.curveView.curCurveType
        )

        editor.loadSession(
            curveModel
        )
        editor.applyToneCurve(
            oriArray
        )
    }
    if (!isMoving.element) {
        val filter = editor.getDefaultFilter()
        val isSet = filter.useToneCurve()
        // Logs only on a switch. On the first release with a curve in use, before is false and now
        // is true, so it logs. The next release sees true and stays silent, and a reset to no
        // curve stores false again.
        if (isSet && isUsedCurveBefore.element == false) {
            toneCurveUsed = true

            AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
        }
        isUsedCurveBefore.element = filter.useToneCurve()

        // iconView2, the compare button, appears only while the curve is in use.
        binding.iconView2.setVisibleOrGone(filter.useToneCurve())
    }
}

/** The adjust filter being edited: the editor's own getDefaultFilter. */
private fun PhotoEditor.getDefaultFilter() = editor.getDefaultFilter()
