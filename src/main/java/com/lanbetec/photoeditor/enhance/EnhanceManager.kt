/*
 * Drives the enhance panel. initialize records a key for the last non-enhance step and stores the
 * incoming bitmap as that key's original in EnhanceBitmapCache. applyEdit turns the selected
 * activeType into a new enhance step, and both release and a successful apply clear the key. Keys
 * begin with the activity's hash, so clearCache can drop every cached bitmap this activity added.
 * The result is shown and added to history at once, while its file is written in the background.
 */
package com.lanbetec.photoeditor.enhance

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.FastMd5Utils
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.EnhanceStep
import com.lanbetec.photoeditor.step.ResultOperation
import com.lanbetec.photoeditor.util.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnhanceManager(
    val activity: FragmentActivity,
    val editStepManager: EditHistory,
    val bitmapCacheManager: BitmapCache,
) : InstallManager() {

    /** 进入面板前记录的源步骤 key，退出后重置 */
    var pendingKey = ""

    /** 当前步骤的增强类型，-1 表示未增强 */
    var activeType: Int = -1

    /**
     * Example: an activity hash of 123 and a step whose type name is T and whose hash is 45 give
     * "123_T_45"; the leading hash is the prefix clearCache removes by.
     */
    fun keyFor(step: EditStep): String =
        activity.hashCode().toString() + "_" + "${step.type.name}_${step.hashCode()}"

    /**
     * Searches backwards from the step before the current index, so re-entering after an enhance
     * still keys the cache on the image that enhance came from; if every earlier step is an
     * enhance, the current step is returned.
     */
    fun findLastNonEnhanceStep(): EditStep {
        val m = editStepManager
        val current = m.currentStep()
        if (current.type != EditType.ENHANCE) return current
        val idx = m.currentIndex
        val range = m.steps.subList(0, idx)
        for (i in range.indices.reversed()) {
            if (range[i].type != EditType.ENHANCE) return range[i]
        }
        return current
    }

    /**
     * With a key set the name becomes "enhance/.<key>", so each source step gets its own editor
     * name.
     */
    override fun getEditorName(): String =
        if (pendingKey.isBlank()) "enhance"
        else "enhance" + File.separator + "." + pendingKey

    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        if (bitmap == null) return
        // Set only when blank, so a key kept from an earlier initialize is reused rather than
        // recomputed.
        if (pendingKey.isBlank()) pendingKey = keyFor(findLastNonEnhanceStep())
        // 从当前步骤读取实际已选模式
        val cur = editStepManager.currentStep()
        activeType = if (cur is EnhanceStep) cur.operation.filterId else -1
        EnhanceBitmapCache.putOriginal(pendingKey, bitmap)
    }

    override suspend fun applyEdit(): Boolean {
        val cur = editStepManager.currentStep()
        // Nothing is applied when the selected type equals the current enhance step's, or when
        // nothing is selected and the current step is no enhance; returning false adds no step.
        val sameApplied = if (cur.type == EditType.ENHANCE)
            (cur as EnhanceStep).operation.filterId == activeType
        else
            activeType == -1
        if (sameApplied) return false
        // A type with no cached bitmap, for example 0 with no _bs entry, also ends with false.
        val bitmap = EnhanceBitmapCache.getByType(activeType, pendingKey) ?: return false
        val isPng = editStepManager.hasTransparentCutout()
        val ext = if (isPng) ".png" else ".jpg"
        val suffix = when (activeType) {
            0 -> "_bs"
            1 -> "_ur"
            else -> "_og"  // 未处理也当 original 处理
        }
        // 对后缀做 MD5，得到缓存文件名
        val md5 = synchronized(FastMd5Utils.lock) {
            val digest = FastMd5Utils.messageDigest
            digest.reset()
            val hash = digest.digest(suffix.toByteArray())
            val hexDigits = "0123456789abcdef".toCharArray()
            val hex = CharArray(hash.size * 2)
            for (i in hash.indices) {
                val b = hash[i].toInt()
                hex[i * 2] = hexDigits[(b and 0xff) ushr 4]
                hex[i * 2 + 1] = hexDigits[b and 0xf]
            }
            String(hex)
        }
        val filePath = createCacheDir(photoEditorView.context) + md5 + ext
        val op = StepOperation.Enhance(ResultOperation(activeType, bitmap, filePath))
        // The step is added first because the bitmap cache is keyed by that step.
        val step = editStepManager.addAction(op)
        bitmapCacheManager.putBitmap(step, bitmap)
        photoEditorView.imageView.setImage(bitmap)
        // The write runs after the method returns, so the step's file may not exist yet when it is
        // first read.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            Utils.saveBitmap(90, bitmap, filePath, isPng)
        }
        // Clearing the key makes the next initialize compute it again from the updated history.
        pendingKey = ""
        return true
    }

    override suspend fun release() {
        pendingKey = ""
    }

    override fun clearCache(context: Context, scope: CoroutineScope) {
        super.clearCache(context, scope)
        // Every key built by keyFor starts with this activity's hash, so this drops all of its
        // enhance bitmaps.
        EnhanceBitmapCache.removeByPrefix(activity.hashCode().toString())
    }

}
