/*
 * Copies two bundled assets, a guide video and a default music track, from the app's assets into
 * its cache directory on first use, and returns their absolute paths. Both getters switch to
 * Dispatchers.IO and reuse a cache file that already exists. If opening or copying throws, they
 * return null. installPictureArtificial runs both copies in a MainScope coroutine, video first and
 * then music, so the cache is filled ahead of use. defaultMusicPath only computes the expected
 * cache path when the object is initialized, and copies nothing.
 */
package gallery.photogallery.pictures.vault.album.service

import android.app.Application
import android.content.Context
import app.base.BaseApplication as AppContextProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import java.io.File

object FeatureDeliveryUseCase {

    init {
        ServiceLocator.decode("", "")
    }

    val defaultMusicFileName = ServiceLocator.decode("", "")

    @JvmStatic
    fun installPictureArtificial(context: Context) {
        // MainScope dispatches on the main thread, and both getters move their work to IO
        // themselves. They run one after the other in a single coroutine, and the paths they
        // return are discarded.
        MainScope().launch {
            getMemoryGuideVideo()
            getMemoryDefaultMusic()
        }
    }

    suspend fun getMemoryDefaultMusic(): String? {
        val application: Application = AppContextProvider.getAppContext()
        return withContext(Dispatchers.IO) {
            try {
                val localFile = File(application.cacheDir, defaultMusicFileName)
                // An existing file is reused as it is, with no check of its size or content.
                if (!localFile.exists()) {
                    application.assets.open(defaultMusicFileName).use { input ->
                        localFile.outputStream().use { output ->
                            input.copyTo(output, DEFAULT_BUFFER_SIZE)
                        } }
                }
                localFile
            } catch (e: Exception) {
                // Any failure, such as a missing asset or a failed write, yields null, and
                // ?.absolutePath then returns a null path.
                null
            }
        }?.absolutePath
    }
    suspend fun getMemoryGuideVideo(): String? {
        val application: Application = AppContextProvider.getAppContext()
        return withContext(Dispatchers.IO) {
            try {
                val localFile = File(application.cacheDir, "memory_guide.mp4")
                if (!localFile.exists()) {
                    application.assets.open("memory_guide.mp4").use { input ->
                        localFile.outputStream().use { output ->
                            input.copyTo(output, DEFAULT_BUFFER_SIZE)
                        }
                    }
                }
                localFile
            } catch (e: Exception) {
                null
            }
        }?.absolutePath
    }

    /**
     * This is evaluated once, when the object is first accessed; the File constructor inserts the
     * path separator itself.
     */
    val defaultMusicPath = try {
        File(
            AppContextProvider.getAppContext().cacheDir,
            ServiceLocator.decode("", "")
        ).absolutePath
    } catch (e: Exception) {
        val cacheDir = AppContextProvider.getAppContext().cacheDir.absolutePath
        // The fallback joins the cache directory and the file name by hand, adding "/" only when
        // the directory's last character differs from the decoded string.
        if (cacheDir.last().toString() == ServiceLocator.decode("", "")) {
            cacheDir + "story_music_new_horizon_default.mp3"
        } else {
            cacheDir + "/story_music_new_horizon_default.mp3"
        }
    }
}
