/*
 * Hands a DepthCurveState step to CurveHelper.updateByStep, suspending as it does.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.depth.DepthCurveState

private suspend inline fun CurveHelper.init311(step: DepthCurveState) {
    updateByStep(step)
}
