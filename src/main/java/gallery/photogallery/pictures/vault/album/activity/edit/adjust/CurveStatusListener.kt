/*
 * Toggles the curve panel on a cutout status: IN_PROGRESS disables the four channel buttons and
 * installs a touch handler, and any other status re-enables them.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.dispatch9.TouchHandler
import com.lanbetec.matting.cutout.Status

fun CurveHelper.applyCurveStatus(
    status: Status,
) {
    val isInProgress = status == Status.IN_PROGRESS
    // Controls stay disabled while the cutout is running
    val enabled = !isInProgress
    curvePanelBinding.channelAll.setEnabled(enabled)
    curvePanelBinding.channelRed.setEnabled(enabled)
    curvePanelBinding.channelGreen.setEnabled(enabled)
    curvePanelBinding.channelBlue.setEnabled(enabled)
    if (isInProgress) {
        curvePanelBinding.curveView.setOnTouchListener(TouchHandler(2))
    } else {
        // A null listener leaves touches to the curve view itself.
        curvePanelBinding.curveView.setOnTouchListener(null)
    }
}
