package com.lanbetec.photoeditor

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.Utils
import com.lanbetec.photoeditor.view.BaseEditorView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.d_2

open class RealPhotoEditor(
    private val context: Context,
    private val imagePath: String
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource, DefaultLifecycleObserver {

    private val editorView = BaseEditorView(context)

    var previewBitmap: Bitmap? = null

    private suspend fun restoreTextAndSetBitmap(
        step: EditStep,
        bitmap: Bitmap,
        states: SparseArray<Parcelable>
    ) {
        // Only text steps are restored here; other step types leave the view untouched.
        if (step.type != EditType.TEXT) return

        with(editorView) {
            getTextStickerView().setBitmap(bitmap)

            getIMGView().setImageBitmap(bitmap)
            getIMGView().restoreHierarchyState(states)
            loadStickerImages(step)
            getTextStickerView().visibility = View.VISIBLE

            getIMGView().visibility = View.VISIBLE
            getIMGView().setDrawType(1)

            // Posted, so previewBitmap changes only after the view updates above are queued ahead
            // of it on the view's thread.
            post { previewBitmap = bitmap }
        }
    }

    private suspend fun restoreComposeAndSetBitmap(
        step: EditStep,
        bitmap: Bitmap,
        states: SparseArray<Parcelable>
    ) {
        // Only proceeds when d_2.c accepts the bitmap; the step type is checked after that.
        if (!d_2.c(bitmap)) {
            return
        }
        if (step.type != EditType.COMPOSE) return

        with(editorView) {
            getIMGView().setImageBitmap(bitmap)
            getIMGView().restoreHierarchyState(states)
            loadStickerImages(step)

            getIMGView().visibility = View.VISIBLE
            getIMGView().setDrawType(1)

            post { previewBitmap = bitmap }
        }
    }


    override suspend fun saveAsFile(
        newFilePath: String,
    ): PhotoEditor.EditResult? {
        val result =
            withContext(Dispatchers.IO) {
                // Yields null without writing anything when there is no preview or d_2.c rejects
                // it.
                val bitmap = previewBitmap?.takeIf { d_2.c(it) } ?: return@withContext null
                // With no tree Uri and keepOriginal false, this always takes the plain-file route,
                // so any non-null result is a Success. Quality 100, and PNG is chosen from the
                // target path.
                saveAsFile(
                    bitmap,
                    null,
                    false,
                    newFilePath,
                    100,
                    Utils.isPng(newFilePath),
                    imagePath,
                )
            }

        // EXIF orientation is copied from the source image only after a plain-file save succeeds.
        if (result is PhotoEditor.EditResult.Success) {
            withContext(Dispatchers.IO) {
                Utils.writeExifOrientation(
                    context,
                    result.file.absolutePath,
                    imagePath,
                )
            }
        }

        return result
    }

    private fun saveAsFile(
        bitmap: Bitmap,
        fileUri: Uri?,
        keepOriginal: Boolean,
        newFilePath: String,
        quality: Int,
        isPng: Boolean,
        originalFilePath: String,
    ): PhotoEditor.EditResult? {
        // Any exception, or an output stream that cannot be opened, ends this route with a null
        // result.
        if (fileUri != null) { // write into the document tree the user picked
            var newUri: Uri? = null
            try {
                val targetUri =
                    DocumentsContract.buildDocumentUriUsingTree(
                        fileUri,
                        DocumentsContract.getTreeDocumentId(fileUri)
                    )
                val mimeType = if (isPng) "image/png" else "image/jpeg"
                newUri =
                    DocumentsContract.createDocument(
                        context.contentResolver,
                        targetUri,
                        mimeType,
                        newFilePath
                    )
                if (newUri != null) {
                    val os = context.contentResolver.openOutputStream(newUri)
                    if (os != null) {
                        bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, os)
                        os.close()
                        // PNG output gets no EXIF orientation; only JPEG does.
                        if (!isPng) {
                            Utils.writeExifOrientation(context, newUri, originalFilePath)
                        }
                    } else {
                        newUri = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                newUri = null
            }
            if (newUri != null) {
                return PhotoEditor.EditResult.SuccessNew(true, newUri, isPng)
            }
        } else {
            // Below Android Q, keepOriginal is ignored and the bitmap is written as a plain file.
            if (!keepOriginal || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val newFile =
                    Utils.saveBitmap(
                        quality,
                        bitmap,
                        newFilePath,
                        isPng
                    )
                if (newFile != null) {
                    return PhotoEditor.EditResult.Success(
                        newFile.absolutePath,
                        newFile,
                        isPng,
                        null
                    )
                }
                return null
            }
            // Insert as a pending MediaStore entry and publish it once the image is written
            var uri: Uri? = null
            try {
                val contentValues = ContentValues()
                // For "DCIM/Edits/a.jpg" the display name is "a.jpg". With no separator,
                // lastIndexOf gives -1, so the whole path is used.
                val displayName = newFilePath.substring(newFilePath.lastIndexOf(File.separator) + 1)
                val mimeType = if (isPng) "image/png" else "image/jpeg"
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                // "DCIM/Edits/a.jpg" gives "DCIM/Edits". A path without a separator throws here,
                // and the catch turns that into a null result.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, newFilePath.substring(0, newFilePath.lastIndexOf(File.separator)))
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

                uri = context.contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
                if (uri != null) {
                    val os = context.contentResolver.openOutputStream(uri)
                    if (os != null) {
                        bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, os)
                        os.close()
                        if (!isPng) {
                            Utils.writeExifOrientation(context, uri, originalFilePath)
                        }

                        // Cleared so the update changes only IS_PENDING and leaves the other
                        // columns as inserted.
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        context.contentResolver.update(uri, contentValues, null, null)
                    } else {
                        uri = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uri = null
            }
            if (uri != null) {
                return PhotoEditor.EditResult.SuccessNew(false, uri, isPng)
            }
        }
        return null
    }
}
