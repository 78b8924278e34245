/*
 * Applies a blur result to the editor. A blur bitmap, held in blurBitmap, is saved as a PNG under
 * the app cache directory, recorded as an edit step, cached against that step and shown. The
 * editor is then detached. The blurBitmap field is the state shared between renderBlurEffect,
 * which may set it and the preview, and applyEdit, which reads it.
 */
package com.lanbetec.photoeditor.blur

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.Blur2Operation
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView
import app.filter.FilterGroup
import java.io.File
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlurEffectManager(
        val stepHistory: EditHistory,
        val editorView: BaseEditorView,
        private val bitmapCache: BitmapCache,
        val originalBitmap: Bitmap,
) {
    /**
     * Null means there is no result, so applyEdit skips the step and detaches with null.
     */
    private var blurBitmap: Bitmap? = null

    init {
        runInContinueScope {
            val sourceBitmap = bitmapCache.getBitmap(stepHistory.currentStep()) ?: originalBitmap
        }
    }

    suspend fun renderBlurEffect(): Boolean {
        FilterGroup()
        // The original blur type produces no output bitmap of its own, so nothing new is shown.
        val bitmap: Bitmap? = null
        if (bitmap != null) {
            blurBitmap = bitmap
            editorView.blurEffectPreview?.setImage(bitmap, false)
        }
        return true
    }

    /**
     * Returns null if the input is null or the PNG save fails. Directory errors are only printed,
     * and the save is still attempted.
     */
    private suspend fun snapshotCurrent(bitmapRetouch: Bitmap?): Pair<Bitmap, String>? = withContext(Dispatchers.IO) {
        if (bitmapRetouch == null) {
            return@withContext null
        }
        val rootPath = editorView.context.cacheDir.absolutePath + "/blur2"
        try {
            val makeDir = File(rootPath)
            if (makeDir.exists().not()) {
                makeDir.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The name uses the current millisecond, so snapshots taken in different milliseconds get
        // different files.
        val blur2Path = rootPath + "/${"IMG_${System.currentTimeMillis()}.png"}"
        if (FileUtil.saveBitmapAsPng(blur2Path, bitmapRetouch)) {
            return@withContext Pair(bitmapRetouch, blur2Path)
        }
        return@withContext null
    }

    private suspend fun getBlurBitmap(): Bitmap? = withContext(Dispatchers.IO) {
        blurBitmap
    }

    /**
     * Runs the block only when the context is a LifecycleOwner; otherwise it never runs.
     */
    private fun runInContinueScope(block: suspend () -> Unit) {
        (editorView.context as? LifecycleOwner)?.lifecycleScope?.launchWhenCreated {
            block()
        }
    }

    suspend fun applyEdit(): Boolean {
        snapshotCurrent(blurBitmap)?.let { (_, absPath) ->
            if (File(absPath).exists()) {
                val action = StepOperation.Blur2(
                        EditType.BLUR2,
                        Blur2Operation(SoftReference<Bitmap>(blurBitmap!!), absPath)
                )
                // The value returned by addAction becomes the cache key, matching the
                // getBitmap(currentStep()) lookup in init.
                stepHistory.addAction(action).run {
                    bitmapCache.putBitmap(this, blurBitmap!!)
                }
                editorView.showBitmap(blurBitmap!!)
            }
        }
        // The detach happens even when the snapshot or the file check failed.
        editorView.detach(DetachAction.BlurEffectAction(getBlurBitmap()))
        return true
    }

}
