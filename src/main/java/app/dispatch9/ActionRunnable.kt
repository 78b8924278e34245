/*
 * Runs one of several UI or rendering actions chosen by the integer kind, using the untyped target
 * and argument fields and a boolean flag. Kind 2 turns a bitmap into an OpenGL texture and
 * installs it as a curve effect's mask. Kinds 5 and 6 open the sd-card permission sheet with a
 * folder-move or select-items task. Every other unlisted kind resets a move/copy model's conflict
 * state and shows a conflict dialog for the first name in a list. Callers must pass the target and
 * argument types that the chosen kind casts to, or run() fails with a ClassCastException.
 */
package app.dispatch9

import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLUtils
import app.analytics.AnalyticsLogger
import app.render.pipeline.CurveEffect
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.viewmodel.ConflictChoiceListener
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.FolderMoveTask
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectItemsTask
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gl.render.Texture

/**
 * The fields are fixed at construction, and run() reads them once. The same instance can be run
 * more than once, but kind 2 then uploads a new texture each time.
 */
class ActionRunnable : Runnable {
    /**
     * This selects the branch in run(). Values 0, 1, 3 and 4 throw UnsupportedOperationException,
     * and any value not listed falls through to the conflict-dialog branch.
     */
    val kind: Int
    val flag: Boolean
    val target: Any?
    val argument: Any?

    constructor(target: Any?, argument: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
        this.argument = argument
    }

    /**
     * This stores the same four fields as the first constructor. Only the position of flag and
     * argument differs, so callers can pick either parameter order.
     */
    constructor(target: Any?, flag: Boolean, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
        this.argument = argument
    }

    // The constructor for kind 4 (an AppLovin ad and its listener) is reached only inside that SDK and
    // is left out.

    override fun run() {
        val flag = this.flag
        val argument = this.argument
        val target = this.target

        // Each branch casts target and argument to its own types without checking them first.
        when (kind) {
            // 0, 3, 4: AppLovin and InMobi internals, reached only inside those SDKs.
            0, 3, 4 -> throw UnsupportedOperationException("ActionRunnable kind $kind")
            // 1: Firebase Messaging internals (the proxy-notification delegate), reached only
            // inside that SDK.
            1 -> throw UnsupportedOperationException("ActionRunnable kind $kind")
            // Kind 2 needs a CurveEffect target and a Bitmap argument. It must run on a thread
            // with a current GL context, because it calls GLES20 directly.
            2 -> {
                val effect = target as CurveEffect
                effect.curveEnabled = true
                var maskBitmap = argument as Bitmap
                val curveParams = effect.curveParams

                val originalWidth = maskBitmap.width
                val originalHeight = maskBitmap.height
                // Width rounded up to a multiple of 4, height rounded down to a multiple of 2
                val alignedWidth = (originalWidth + 3) / 4 * 4
                // For example, a 1001 x 751 mask becomes 1004 x 750: the width goes up to the next
                // multiple of 4 and the height goes down to an even number.
                val alignedHeight = originalHeight / 2 * 2
                var flippedBitmap = false

                // The bitmap is copied only when resizing or flipping is needed. A true flag
                // negates the Y scale, which mirrors the mask vertically. For 1001 x 751, scaleX
                // is 1004/1001 and scaleY is 750/751.
                if (alignedWidth != maskBitmap.width || alignedHeight != maskBitmap.height || flag) {
                    val origWidth = maskBitmap.width
                    val origHeight = maskBitmap.height
                    val scaleX = alignedWidth.toFloat() / origWidth
                    val baseScaleY = alignedHeight.toFloat() / origHeight
                    val scaleY = if (flag) -baseScaleY else baseScaleY
                    val matrix = Matrix()
                    matrix.setScale(scaleX, scaleY)
                    maskBitmap = Bitmap.createBitmap(maskBitmap, 0, 0, origWidth, origHeight, matrix, false)
                    CommonHelper.decodeString("", "")
                    // The flag marks the bitmap as a copy made here, so only that copy is recycled
                    // after upload. The caller's own bitmap is left untouched.
                    flippedBitmap = true
                }

                // The size is read after any rescale, so the Texture records the dimensions that
                // were actually uploaded.
                val finalWidth = maskBitmap.width
                val finalHeight = maskBitmap.height
                val textureId =
                    if (maskBitmap.isRecycled) {
                        0
                    } else {
                        val textures = IntArray(1)
                        GLES20.glGenTextures(1, textures, 0)
                        // The texture is bound and its parameters are set before texImage2D,
                        // because the upload targets the currently bound texture.
                        GLES20.glBindTexture(3553, textures[0])
                        GLES20.glTexParameteri(3553, 10242, 33071)
                        GLES20.glTexParameteri(3553, 10243, 33071)
                        GLES20.glTexParameteri(3553, 10241, 9728)
                        GLES20.glTexParameteri(3553, 10240, 9728)
                        GLUtils.texImage2D(3553, 0, maskBitmap, 0)
                        // The copy can be recycled once texImage2D has returned, since the pixels
                        // now live in GL memory.
                        if (flippedBitmap) {
                            maskBitmap.recycle()
                        }
                        textures[0]
                    }

                val maskTexture = Texture(finalWidth, finalHeight, textureId, true)
                // Any previous mask texture is deleted before it is replaced. Without this, every
                // run would leave an unused GL texture allocated.
                curveParams.maskTexture?.let { existingTexture ->
                    existingTexture.delete()
                }
                curveParams.maskTexture = maskTexture
            }
            // Kind 5 needs an EditModeModel target and a String argument. These go, with flag,
            // into a FolderMoveTask that is passed to the sd-card sheet shown over the model's
            // activity.
            5 -> {
                val defaultFlag = EditModeModel.defaultFlag
                val editModeModel = target as EditModeModel
                val host = editModeModel.activity
                val selectFolderTask = FolderMoveTask(editModeModel, flag, argument as String)
                SdcardPermissionHelper().showSdcardSheet(host, selectFolderTask)
            }
            // Kind 6 works like kind 5, but uses a MoreClickModel and a SelectItemsTask.
            6 -> {
                val moreClickModel = target as MoreClickModel
                val context = moreClickModel.activity
                val selectItemsTask = SelectItemsTask(moreClickModel, flag, argument as String)
                SdcardPermissionHelper().showSdcardSheet(context, selectItemsTask)
            }
            else -> {
                // The fallback branch needs a MoveCopyModel target and an ArrayList<String>
                // argument.
                val moveCopyModel = target as MoveCopyModel
                // The recorded choices and the index are reset, so each run starts a fresh pass
                // over the conflicting names from the first entry.
                moveCopyModel.conflictActions.clear()
                moveCopyModel.conflictIndex = 0
                val activityRef = moveCopyModel.activityRef
                // The dialog is created only when the model still holds an activity reference and
                // that activity is alive. Otherwise nothing is shown, but the state reset above
                // has already happened.
                if (activityRef != null && CompatUtil.isActivityAlive(activityRef.get() as Context?)) {
                    moveCopyModel.conflictDialog = ConflictSheetDialog(activityRef.get() as Activity)
                    val index = moveCopyModel.conflictIndex
                    val items = argument as ArrayList<String>
                    // The index was just set to 0, so this check only skips the dialog when the
                    // list is empty.
                    if (index < items.size) {
                        val dialog = moveCopyModel.conflictDialog!!
                        var inputValue = items[moveCopyModel.conflictIndex]
                        dialog.label = inputValue
                        val binding = dialog.binding
                        if (binding != null) {
                            val dialogBinding = binding as DialogConfigFilenameBinding
                            // The first name is substituted into a format string resource to build
                            // the dialog title.
                            val hintText = String.format(
                                CompatUtil.getString2(2131886614),
                                inputValue
                            )
                            dialogBinding.title.setText(hintText)
                        }
                        // The listener receives the model, the full list and the flag, so choices
                        // can be tied back to this batch.
                        dialog.listener = ConflictChoiceListener(
                                moveCopyModel,
                                items,
                                flag
                            )
                        dialog.show()
                        AnalyticsLogger.logEvent("file_duplication", CommonHelper.decodeString("", ""))
                    }
                }
            }
        }
    }
}
