/*
 * Forwards a depth curve step to updateByStep and returns its result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.depth.DepthCurveState

suspend fun CurveHelper.updateStepForCurve(step: DepthCurveState) =
    updateByStep(step)
