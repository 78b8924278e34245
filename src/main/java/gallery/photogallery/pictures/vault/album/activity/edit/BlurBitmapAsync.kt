/*
 * Runs the coordinator's blur in the receiver scope as a child coroutine and returns a Deferred
 * that yields the blurred bitmap.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * A thrown exception is rethrown by await and also cancels a non-supervisor receiver scope.
 */
internal fun CoroutineScope.blurBitmapAsync(
    coordinator: EditOperateCoordinator,
    manager: FitViewManager,
    currentBitmap: Bitmap,
    defaultBlur: Float,
): Deferred<Bitmap> = async { coordinator.blurBitmap(manager, currentBitmap, defaultBlur) }
