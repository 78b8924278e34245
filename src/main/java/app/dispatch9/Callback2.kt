/*
 * Runs one of several deferred actions, selected by kind, on two untyped inputs, and returns
 * UnitValue. Kind 2 builds the GPUPixel beauty pipeline for a bitmap and starts rendering. Kinds 3
 * and 4 tidy up retouch and editor views. Any other kind shares a list of files. A single file is
 * handed to ShareTask on the main thread, while several files are sent in one chooser intent built
 * from content URIs.
 */
package app.dispatch9

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.context.MainThreadRunner
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import base.UnitValue
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.interop.GPUPixel
import com.selvovan.kotlin.ShareProvider
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.lanbetec.photoeditor.croprotateperspective.CropView
import com.lanbetec.photoeditor.view.PhotoEditorView
import com.lanbetec.photoeditor.view.RetouchStarAminView
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger
import java.io.File

/**
 * `first` and `second` are cast differently in each branch, so callers must match them to the kind
 * they choose. Kinds 0 and 1 throw UnsupportedOperationException.
 */
class Callback2(val kind: Int, val first: Any?, val second: Any?) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("Callback2 kind $kind")
            // 1: library internals (Room, EmojiCompat …), reached only inside that library.
            1 -> throw UnsupportedOperationException("Callback2 kind $kind")
            // The native objects are created in a fixed order: source, beauty filter, skin filter,
            // raw output, then pipeline. Only after that is the surface view from the
            // BeautyViewHolder marked initialised and asked to render.
            2 -> {
                GPUPixel.nativeSourceImageCreateFromMemory(first as Bitmap, false)
                GPUPixel.nativeBeautyFilterCreate()
                GPUPixel.nativeSkinFilterCreate()
                GPUPixel.nativeTargetRawDataOutputCreate()
                GPUPixel.nativePipelineBasicCreate()
                val holder = second as BeautyHelper.BeautyViewHolder
                val gpuGLSurfaceView = holder.surfaceView
                gpuGLSurfaceView.setInit(true)
                gpuGLSurfaceView.requestRender()
                UnitValue
            }
            // The star animation view is detached from the retouch view. Head-rect drawing is then
            // turned off and the view redrawn. Finally, both references to the animation view are
            // cleared so it is no longer reachable from either view.
            3 -> {
                val zero = ScaleGPURetouchImageView.ZERO
                val view = first as ScaleGPURetouchImageView
                val starAnimView = second as RetouchStarAminView
                view.removeView(starAnimView)
                val retouchScaleImageView = view.scaleImageView
                if (retouchScaleImageView != null) {
                    retouchScaleImageView.needDrawHeadRect = false
                    retouchScaleImageView.invalidate()
                }
                retouchScaleImageView?.setStopAnim(false)
                view.starAnimView = null
                retouchScaleImageView?.brotherView2 = null
                UnitValue
            }
            // The image view and the crop view are hidden by setting alpha to zero rather than by
            // removing them, so they stay in the layout.
            4 -> {
                val defaultFlag = PhotoEditorView.defaultFlag
                val view = first as PhotoEditorView
                view.clearIMGView()
                view.imageView.alpha = 0.0f
                (second as CropView).alpha = 0.0f
                UnitValue
            }
            else -> {
                // `first` must be a list of (path, extension) pairs, and `second` the Activity
                // that starts the share.
                val outputPairs = first as ArrayList<Pair<String, String>>
                var outputCount = 0
                // If reading the size throws, the error is logged and nothing is shared.
                try {
                    outputCount = outputPairs.size
                } catch (e: Throwable) {
                    GLog.logFatal(e)
                    return UnitValue
                }

                val activity = second as Activity
                try {
                    // With exactly one file, the work goes to ShareTask on the main thread and
                    // this call returns at once.
                    if (outputCount == 1) {
                        val pair = outputPairs.first() as Pair<*, *>
                        val path = pair.first as String
                        val extension = pair.second as String
                        MainThreadRunner.runOnMainThread(ShareTask(extension, 4, path, activity))
                        return UnitValue
                    }

                    val extensions = ArrayList<String>()
                    val shareUris = ArrayList<Uri>(outputPairs.size)
                    // Each file gets a share URI built from its path and the type derived from its
                    // extension. If any URI is null, the whole share is abandoned, and no partial
                    // list is ever sent.
                    for (pair in outputPairs) {
                        val path = pair.first
                        val extension = pair.second
                        val uri = ShareProvider.createShareUri(File(path), PathUtil.extensionOf(extension))
                        if (uri == null) {
                            return UnitValue
                        }
                        extensions.add(extension)
                        shareUris.add(uri)
                    }

                    // The extensions of all files are merged into a single MIME type for the
                    // intent.
                    val mimeType = MimeTypeMerger.merge(extensions)
                    val intent = Intent()

                    try {
                        intent.action = CommonHelper.decodeString("", "")
                        intent.type = mimeType
                        // Read permission is granted so the receiving app can open the content
                        // URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putParcelableArrayListExtra(CommonHelper.decodeString("", ""), shareUris)
                        // The chooser is started only if some activity can handle the intent.
                        // Otherwise StorageUtils.checkMainThread is called with the activity
                        // instead.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(Intent.createChooser(intent, ""), 121)
                        } else {
                            StorageUtils.checkMainThread(activity)
                        }
                    } catch (e: Throwable) {
                        // Errors from building or starting the intent are logged, and the call
                        // still returns UnitValue, so callers never see an exception from this
                        // branch.
                        GLog.logFatal(e)
                        return UnitValue
                    }
                } catch (e: Throwable) {
                    GLog.logFatal(e)
                    return UnitValue
                }
                UnitValue
            }
        }
    }
}
