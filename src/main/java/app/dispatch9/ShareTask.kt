/*
 * Performs one of three UI or sharing steps chosen by n, reusing the untyped fields with a
 * different meaning in each branch. With n 2 the editor display is cleared and a bitmap is loaded
 * into a hidden depth view. With n 3 an animation overlay is removed and the crop view is shown.
 * Any other n shares a file through a chooser. Every branch returns Unit.
 */
package app.dispatch9

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.dispatch5.PathUtil
import app.dispatch5.StorageUtils
import com.selvovan.kotlin.ShareProvider
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.croprotateperspective.CropView
import com.lanbetec.photoeditor.view.DepthGPUImageView
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import com.lanbetec.photoeditor.view.PhotoEditorView
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger
import java.io.File

internal class ShareTask(
    private val activity: Any?,
    private val n: Int,
    private val kind: Any,
    private val storage: Any?
) : NullaryFunction<Any> {
    override fun invoke(): Any {
        return when (n) {
            // 0, 1: InMobi internals, reached only inside that SDK.
            0, 1 -> throw UnsupportedOperationException("ShareTask n $n")
            2 -> {
                val photoEditorView = activity as PhotoEditorView
                photoEditorView.clearIMGView()
                // Both the editor image and the depth view end at alpha 0 after the bitmap is
                // loaded, so this step leaves neither of them visible.
                photoEditorView.imageView.alpha = 0f
                val depthGPUImageView = kind as DepthGPUImageView
                depthGPUImageView.alpha = 0f
                depthGPUImageView.setImage(storage as Bitmap)
                Unit
            }
            3 -> {
                (activity as PhotoEditorView).removeView(kind as PhotoEditorAnimationView?)
                (storage as CropView).alpha = 1f
                Unit
            }
            else -> {
                // In the share branch, kind is the file path, storage is the Activity and the
                // activity field holds the MIME string. The local activity shadows that field,
                // which is why this.activity is used below.
                val path = kind as String
                val activity = storage as Activity
                val mime = this.activity as String?
                try {
                    // A null or empty MIME string, or a null share Uri, ends the branch without
                    // starting anything.
                    if (mime != null && mime.isNotEmpty()) {
                        val shareUri = ShareProvider.createShareUri(File(path), PathUtil.getMimeType(mime))
                        if (shareUri != null) {
                            val intent = Intent()
                            intent.setAction(CommonHelper.decodeString("", ""))
                            intent.putExtra(CommonHelper.decodeString("", ""), shareUri)
                            // The intent type comes from merging the Uri with the given MIME
                            // string. FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the
                            // shared Uri.
                            intent.type = MimeTypeMerger.resolveMimeType(shareUri, mime)
                            CommonHelper.decodeString("", "")
                            intent.getType()
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            try {
                                // The chooser starts only when some activity resolves the intent,
                                // using request code 121 for the result. Otherwise
                                // StorageUtils.checkMainThread is called with the activity.
                                // Exceptions from either path are logged, not thrown.
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    activity.startActivityForResult(
                                        Intent.createChooser(
                                            intent,
                                            ""
                                        ), 121
                                    )
                                } else {
                                    StorageUtils.checkMainThread(activity)
                                }
                            } catch (e: Exception) {
                                GLog.logFatal(e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    GLog.logFatal(e)
                }
                Unit
            }
        }
    }
}
