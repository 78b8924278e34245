package com.lanbetec.matting.manager

import android.content.Context
import com.ga.editor.basecommon.baseUtil.GLog
import app.download.ResourceCache
import app.model2.CutoutModel
import app.util4.AppUtils
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class CutoutModelManager(val context: Context) {
    val portraitMattingModel = File(context.externalCacheDir, "portrait_matting_v5.1.model")
    val portraitSegModel = File(context.externalCacheDir, "portrait_seg_v5.1.model")

    fun getExistingModels(): CutoutModel? {
        // A missing file reports length 0, so both models must exist and be non-empty.
        val isExists = portraitMattingModel.length() > 0
                && portraitSegModel.length() > 0
        if (isExists) {
            return CutoutModel(portraitSegModel, portraitMattingModel, true)
        }
        return null
    }

    /**
     * Returns cached decrypted models if present; otherwise downloads the encrypted models and,
     * when [decrypt] is true, decrypts them into the cache, else returns the downloaded files as they are.
     */
    suspend fun getOrDownloadModels(decrypt: Boolean): CutoutModel? {
        try {
            val existModels = getExistingModels()
            if (existModels != null) {
                GLog.logMessage("CutoutManager", "get exists models.")
                return existModels
            }
            // Reached when either model is absent or empty; both are cleared so neither stale half
            // survives.
            portraitMattingModel.delete()
            portraitSegModel.delete()
            GLog.logMessage("CutoutManager", "start download models.")
            val encPortraitMattingModel = ResourceCache.getRemoteResource(
                "/model/encrypted_portrait_matting_v5.1_3.1.0.model", ""
            ) as File
            val encPortraitSegModel = ResourceCache.getRemoteResource(
                "/model/encrypted_portrait_seg_v5.1_3.1.0.model", ""
            ) as File
            GLog.logMessage("CutoutManager", "download models finish.")
            // The decrypted cache stays deleted on this path, so the next call downloads again.
            if (!decrypt) {
                GLog.logMessage("CutoutManager", "return raw model")
                return CutoutModel(
                    encPortraitSegModel, encPortraitMattingModel, false
                )
            }
            // Writes to the paths getExistingModels checks, so later calls skip the download.
            AppUtils.decryptFileAes(context, encPortraitMattingModel, portraitMattingModel)
            AppUtils.decryptFileAes(context, encPortraitSegModel, portraitSegModel)
            GLog.logMessage("CutoutManager", "decrypt model finish.")
            return CutoutModel(portraitSegModel, portraitMattingModel, true)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            // Any other failure, such as a download that is not a File or a failed decryption, is logged
            // and yields null.
            GLog.logErrorWithMessage("getOrDownloadModels", th)
        }
        return null
    }
}
