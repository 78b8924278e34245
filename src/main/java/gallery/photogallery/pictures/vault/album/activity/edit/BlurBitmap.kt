/*
 * Blurs a bitmap by handing it, with the coordinator's activity and the given blur strength, to
 * the manager's applyBlur.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager

internal fun EditOperateCoordinator.blurBitmap(
    manager: FitViewManager,
    currentBitmap: Bitmap,
    defaultBlur: Float,
): Bitmap = manager.applyBlur(activity, currentBitmap, defaultBlur)
