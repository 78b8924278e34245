package app.async2

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.DiffUtil

import app.diff.DiffCallback
import app.dispatch.DynamicRangeInfo
import app.dispatch.TaskRunner2
import app.drawable.BitmapDrawableWrapper
import app.layer.LayerItem
import click.PhotoAdapter
import app.dispatch6.ActionRunnable
import app.task.ModelTask

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeCutoutOperation
import com.lanbetec.addimage.step.ComposeEditStep
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.EditOperation
import com.lanbetec.photoeditor.cutout.CutOutSnapshot

import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher

import java.io.IOException
import java.lang.ref.SoftReference

import me.selnotec.imaging.view.image.erase.StickEraseView

/** Runs one of several deferred actions, chosen by [type], on the captured arguments. */
class TaskRunnable(
    val target: Any?,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        // Each type expects different classes in target and the three args, and a mismatch throws
        // ClassCastException. Every type other than 0 to 4, including negative values, falls to
        // the last branch.
        when (type) {
            0 -> {
                val dynamicRange = arg0 as DynamicRangeInfo?
                val shaderOverrides = arg1 as Map<*, *>?
                @Suppress("UNCHECKED_CAST")
                val completer = arg2 as CallbackToFutureAdapter.Completer<Void?>
                val processor = target as GlSurfaceProcessor
                // Renderer errors go to the completer instead of propagating, so the future
                // completes. Throwables other than RuntimeException are not caught and leave it
                // pending.
                try {
                    processor.glRenderer.init(dynamicRange, shaderOverrides)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            1 -> {
                val photoAdapter = target as PhotoAdapter
                val handler = photoAdapter.handler
                val filePath = arg0 as String
                val imageView: View = arg1 as ImageView
                val container = arg2 as ViewGroup
                try {
                    var currentBitmap = PhotoAdapter.decodeSampledBitmap(imageView.width, imageView.height, filePath)
                    if (currentBitmap != null) {
                        var i = 0
                        try {
                            // A missing or unreadable EXIF block leaves the rotation at 0. Flipped
                            // and transposed orientations are also drawn unrotated.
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
                                // If rotating runs out of memory, the unrotated bitmap is kept.
                                // The source is recycled only when a different bitmap came back,
                                // since createBitmap can return the same instance.
                                createBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.width, currentBitmap.height, matrix, true)
                            } catch (e2: OutOfMemoryError) {
                                e2.printStackTrace()
                            }
                            if (createBitmap == null) {
                                createBitmap = currentBitmap
                            }
                            if (currentBitmap != createBitmap) {
                                currentBitmap.recycle()
                            }
                            currentBitmap = createBitmap
                        }
                    }
                    val context = imageView.context
                    // A failed decode still posts a null drawable instead of skipping the update.
                    val apply = if (currentBitmap == null) null else {
                        val bitmapDrawableSquareHelper = BitmapDrawableWrapper(context.resources, currentBitmap)
                        val paint = bitmapDrawableSquareHelper.paint
                        paint.isAntiAlias = true
                        bitmapDrawableSquareHelper.invalidateSelf()
                        val borderWidth = photoAdapter.config.border
                        // Shader and radius change only when the configured border differs from
                        // the current corner radius. A border of 0.05 or less clears the shader.
                        if (bitmapDrawableSquareHelper.cornerRadius != borderWidth) {
                            if (borderWidth > 0.05f) {
                                paint.shader = bitmapDrawableSquareHelper.shader
                            } else {
                                paint.shader = null
                            }
                            bitmapDrawableSquareHelper.cornerRadius = borderWidth
                            bitmapDrawableSquareHelper.invalidateSelf()
                        }
                        bitmapDrawableSquareHelper
                    }
                    // The result reaches the view only through the adapter's handler.
                    handler.post(TaskRunner2(16, imageView, apply))
                } catch (e: Throwable) {
                    handler.post(ActionRunnable(photoAdapter, 8, imageView, container))
                    e.printStackTrace()
                }
            }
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
            4 -> {
                val manager = target as AddImageManager
                // The image view state is captured before the step is pushed, so the step holds
                // the layout from before the cutout.
                val hierarchy = SparseArray<Parcelable>()
                manager.getEditLayout().imgView.saveHierarchyState(hierarchy)
                val type = ComposeEditType.COMPOSE_CUTOUT
                val view = arg0 as StickEraseView
                val viewId = view.imgData.viewId
                val bitmap = arg1 as Bitmap
                // The cutout bitmap is held only softly, so the garbage collector may clear it
                // under memory pressure.
                val reference = SoftReference(bitmap)
                val snapshot = arg2 as CutOutSnapshot
                val alphaCachePath = snapshot.alphaCachePath
                val contour = snapshot.contour
                val matrix = snapshot.matrix
                val cutoutMode = snapshot.cutoutMode
                val operation = ComposeCutoutOperation(viewId, reference, alphaCachePath, cutoutMode, contour, matrix)
                val editOperation = EditOperation.CutOutOperation(type, operation)
                // The step is pushed before it is applied. It is recorded as a layer action only
                // when a layer exists for the view's id.
                val step: ComposeEditStep = manager.stepManager.push(hierarchy, editOperation)
                manager.applyStep(step, view, true, null)
                val layer = manager.getLayers().findLayer(view.id) as LayerItem?
                if (layer != null) {
                    manager.recordAction(AddImageManager.createLayerAction(view, step, true), layer.index)
                }
            }
            else -> {
                val model = target as EditModeModel
                val scope = model.taskScope
                // The args are read out of order but passed to ModelTask as arg0, arg1, arg2.
                val second = arg1 as String?
                val third = arg2 as String?
                val first = arg0 as String?
                val task = ModelTask(model, first, second, third)
                model.taskLauncher.launch(scope, task)
            }
        }
    }
}
