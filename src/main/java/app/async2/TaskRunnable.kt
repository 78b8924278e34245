/*
 * Runs one of several deferred actions picked by the integer type on up to three captured
 * arguments. Type 1 decodes a photo file sized to its ImageView, rotates it by its EXIF
 * orientation, wraps it in a rounded drawable and posts the result, or a failure action, to the
 * adapter's handler. Types 2 and 8 compute a list diff on the calling thread and post only the
 * adapter update to MainHandler; type 2 does this by posting a kind-4 DispatchRunnable. Decoding
 * and diffing happen on whichever thread calls run, while views and adapters are touched only by
 * the posted steps. Every other type throws UnsupportedOperationException.
 */
package app.async2

import androidx.recyclerview.widget.DiffUtil

import app.diff.DiffCallback
import app.dispatch.TaskRunner2
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import click.PhotoAdapter
import app.dispatch6.ActionRunnable

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter
import com.ga.editor.basecommon.baseUtil.MainHandler

import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher

import java.io.IOException


/** Runs one of several deferred actions, chosen by [type], on the captured arguments. */
class TaskRunnable(
    val target: Any?,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // 0: a camera GL surface processor's renderer init, reached only inside that library.
            0 -> throw UnsupportedOperationException("TaskRunnable type $type")
            // Target is the PhotoAdapter, arg0 the file path, arg1 the ImageView and arg2 its
            // container.
            1 -> {
                val photoAdapter = target as PhotoAdapter
                val handler = photoAdapter.handler
                val filePath = arg0 as String
                val imageView: View = arg1 as ImageView
                val container = arg2 as ViewGroup
                try {
                    // The view's current width and height guide the decode size.
                    var currentBitmap = PhotoAdapter.decodeSampledBitmap(imageView.width, imageView.height, filePath)
                    if (currentBitmap != null) {
                        // Rotation in degrees; it stays 0 for normal, missing, flipped or
                        // transposed orientations, so those images are drawn unrotated.
                        var i = 0
                        try {
                            val attributeInt = ExifInterface(filePath).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
                            when (attributeInt) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> i = 90
                                ExifInterface.ORIENTATION_ROTATE_180 -> i = 180
                                ExifInterface.ORIENTATION_ROTATE_270 -> i = 270
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        if (i != 0) {
                            val matrix = Matrix()
                            matrix.postRotate(i.toFloat())
                            var createBitmap: Bitmap? = null
                            try {
                                createBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.width, currentBitmap.height, matrix, true)
                            } catch (e2: OutOfMemoryError) {
                                e2.printStackTrace()
                            }
                            if (createBitmap == null) {
                                createBitmap = currentBitmap
                            }
                            // The source is recycled only when a distinct rotated copy exists, so
                            // the bitmap about to be shown is never the recycled one.
                            if (currentBitmap != createBitmap) {
                                currentBitmap.recycle()
                            }
                            currentBitmap = createBitmap
                        }
                    }
                    val context = imageView.context
                    // A failed decode posts a null drawable rather than taking the failure path.
                    val apply = if (currentBitmap == null) null else {
                        val bitmapDrawableSquareHelper = RoundedBitmapDrawableFactory.create(context.resources, currentBitmap)
                        val paint = bitmapDrawableSquareHelper.paint
                        paint.isAntiAlias = true
                        bitmapDrawableSquareHelper.invalidateSelf()
                        // The configured border value is used as the drawable's corner radius in
                        // pixels.
                        val borderWidth = photoAdapter.config.border
                        // The radius changes only when the configured border differs from the
                        // current corner radius; a border of 0.05 or less draws square corners.
                        if (bitmapDrawableSquareHelper.cornerRadius != borderWidth) {
                            bitmapDrawableSquareHelper.cornerRadius = borderWidth
                            bitmapDrawableSquareHelper.invalidateSelf()
                        }
                        bitmapDrawableSquareHelper
                    }
                    // The drawable is posted to the adapter's handler so the view is only touched
                    // there.
                    handler.post(TaskRunner2(16, imageView, apply))
                } catch (e: Throwable) {
                    // Any throwable, including OutOfMemoryError from decoding, posts
                    // ActionRunnable kind 8 with the view and its container instead.
                    handler.post(ActionRunnable(photoAdapter, 8, imageView, container))
                    e.printStackTrace()
                }
            }
            // arg0 is the old list and arg1 the new one; the diff is computed here, and
            // DispatchRunnable kind 4 applies it on the main thread.
            2 -> {
                val adapter = target as SimilarListAdapter
                val oldList = arg0 as ArrayList<*>?
                val newList = arg1 as List<*>?
                val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList, newList))
                val handler = MainHandler.get()
                val dispatcher = arg2 as MediaTaskDispatcher?
                handler.post(DispatchRunnable(adapter, diffResult, newList, dispatcher))
            }
            // 3: AppLovin internals, reached only inside that SDK.
            3 -> throw UnsupportedOperationException("TaskRunnable type $type")
            8 -> {
                // A media list that lost rows: diff here, then show the new rows and tell the list.
                val adapter = target as gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
                // The unchecked cast checks no elements, so a list holding other types fails only
                // where an element is used.
                val newList = arg1 as List<com.selvovan.room.bean.ImageBean>
                val diffResult = DiffUtil.calculateDiff(DiffCallback(arg0 as ArrayList<*>, newList))
                MainHandler.get().post {
                    // The adapter receives a mutable copy while the callback gets the original
                    // list, and the callback runs only after the adapter is updated.
                    adapter.setDiffNewData(diffResult, newList.toMutableList())
                    (arg2 as callback.ArrangeListCallback).onBatch(newList)
                }
            }
            // 4 (an add-image cutout step) and the rest (an edit-mode model task): no caller of
            // this program builds these types.
            else -> throw UnsupportedOperationException("TaskRunnable type $type")
        }
    }
}
