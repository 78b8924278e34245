/*
 * Holds the image editor's shared UI state and runs font downloads. Controls write colour,
 * brightness, contrast, text-style and opacity values into LiveData fields, while colour picks,
 * the current font and font notices travel through coroutine flows. downloadFont streams a remote
 * font into the resource cache directory on the IO dispatcher and reports progress, completion or
 * errors through the given HttpManager. closeConnection sets a cancel flag on a font's downloader,
 * which the download loop checks between chunks. isFontCached decides whether a font needs
 * downloading at all.
 */
package me.selnotec.imaging.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.color.ColorPicker
import app.download.CacheKey
import com.ga.editor.basecommon.remote.HttpManager
import app.download.ResourceCache
import app.util8.AppUtils
import com.applovin.impl.PostedTask
import com.ga.editor.basecommon.baseUtil.FastMd5Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.SocketException
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.selnotec.imaging.utils.FontInfo
import me.selnotec.imaging.utils.FontRepository

class IMGViewModel : ViewModel() {
    val selectedColor = MutableLiveData<Int>()
    val brightness = MutableLiveData<Float>()
    val contrast = MutableLiveData<Float>()
    val fontLoaded = MutableLiveData<Boolean>()
    val shadowSettings = MutableLiveData<Pair<Float, Boolean>>()
    val strokeSettings = MutableLiveData<Pair<Float, Boolean>>()
    val lineParams = MutableLiveData<Pair<Float, Boolean>>()
    val charParams = MutableLiveData<Pair<Float, Boolean>>()
    val opacity = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()
    /**
     * A shared flow with no replay, so a pick emitted while nothing collects is dropped rather
     * than delivered later.
     */
    val absorbColorFlow = MutableSharedFlow<ColorPicker>()
    /**
     * Starts at the repository default; fontFlow exposes it read-only, so a new collector gets the
     * latest font at once.
     */
    private val fontState = MutableStateFlow<FontInfo>(FontRepository.DEFAULT_FONT)
    val fontNotifyFlow = MutableSharedFlow<FontInfo>()
    val fontFlow = fontState.asStateFlow()

    val downloading = MutableLiveData<Boolean>()
    /** True while the colour palette is open. */
    val paletteShowing = MutableLiveData<Boolean>()
    /** Raised when a text-style control (an alignment, the straw) is used. */
    val styleChanged = MutableLiveData<Boolean>()
    /** The text alignment the array tab picked (1 middle, 2 right). */
    val alignment = MutableLiveData<Int>()

    fun startPicker() {
        paletteShowing.value = true
    }
    /**
     * Runs on IO because disconnect may block. Raising the cancel flag makes the read loop throw
     * on its next chunk, and disconnecting also ends a read that is waiting on the network. Any
     * error here is swallowed.
     */
    fun closeConnection(font: FontInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                font.downloader?.run {
                    cancelled = true
                    connection?.disconnect()
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Marks the manager busy, opens the connection, copies the body into the cache file in
     * 2048-byte chunks, then calls finishDownload. Each exit goes through the finally block, which
     * clears the busy and cancel flags and closes both streams.
     */
    fun downloadFont(httpManager: HttpManager, font: FontInfo, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = font.downloadUrl
            val filePath = ResourceCache.getRemoteDirPath()
            // The cache file name comes from the URL, so the same URL always maps to the same
            // file.
            val fileName = AppUtils.cacheKeyFromUrl(url)
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                httpManager.downloading = true
                httpManager.connection = httpManager.openConnection(url)
                val connection = httpManager.connection
                val contentLength = connection!!.contentLength // 获取下载文件大小
                inputStream = connection.inputStream
                val dir = File(filePath)
                if (!dir.exists()) dir.mkdirs() // 目录不存在时创建
                val file = File(dir, fileName)
                // Removes any earlier copy so the new download starts from an empty file.
                if (file.exists()) {
                    file.delete()
                }
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(2048)
                var cache: Int
                var readBytes: Int
                readBytes = inputStream.read(buffer)
                var bytesWritten = 0
                while (readBytes != -1) {
                    // The flag is checked once per chunk, so a cancel takes effect within one
                    // buffer.
                    if (httpManager.cancelled) {
                        // 如果被取消，停止下载
                        httpManager.connection?.disconnect()
                        throw SocketException("关闭下载")
                    }
                    bytesWritten += readBytes
                    // A percentage of the total, e.g. 1024 of 4096 bytes gives 1024 / 4096 × 100 =
                    // 25.
                    cache = (bytesWritten.toFloat() / contentLength * 100).toInt()
                    // When the server gives no length, contentLength is -1 and no progress is
                    // reported.
                    if (contentLength > 0) httpManager.notifyProgress(cache)
                    outputStream.write(buffer, 0, readBytes)
                    readBytes = inputStream.read(buffer)
                }
                // A download cancelled after its last chunk is not reported as finished.
                if (!httpManager.cancelled) httpManager.finishDownload(filePath, fileName)
            } catch (e: Exception) {
                Log.e("HttpManager", "Exception: ==========>" + e.message + " " + e)
                e.printStackTrace()
                // Listeners are copied into a list before posting, so the handler works on a fixed
                // snapshot.
                val listeners = httpManager.listeners.values.toList()
                httpManager.handler.post(PostedTask(27, listeners, e))
            } finally {
                // Clearing the flag here keeps an old cancel from stopping the next download.
                httpManager.cancelled = false
                httpManager.downloading = false
                try {
                    outputStream?.close()
                } catch (ignored: Exception) {
                }
                try {
                    inputStream?.close()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun setAbsorbColor(color: Int, type: Int) {
        viewModelScope.launch {
            absorbColorFlow.emit(ColorPicker(color, type))
        }
    }

    /**
     * Assigning a font equal to the current one is ignored, because a StateFlow only emits values
     * that differ.
     */
    fun setFont(font: FontInfo) {
        viewModelScope.launch {
            fontState.value = font
        }
    }

    fun setFontNotify(font: FontInfo) {
        viewModelScope.launch {
            fontNotifyFlow.emit(font)
        }
    }

    companion object {
        /**
         * Checks three sources in order: bundled fonts, the resource cache by URL and MD5, then
         * hashing the file in the font cache directory.
         */
        fun isFontCached(font: FontInfo): Boolean {
            if (font.local) {
                return true
            }
            val downloadUrl = font.downloadUrl
            val expectedMd5 = font.md5
            val key = CacheKey(12, downloadUrl, expectedMd5, null)
            if (ResourceCache.isResourceCached(key)) {
                return true
            }
            val fontFile = File(ResourceCache.getFontCacheDir(), font.fontPath)
            // Only a non-empty regular file is hashed; anything else returns false.
            if (fontFile.exists() && fontFile.length() > 0 && fontFile.isFile) {
                var actualMD5 = ""
                try {
                    DigestInputStream(
                        FileInputStream(fontFile), MessageDigest.getInstance("MD5")
                    ).use { digestInputStream ->
                        val buffer = ByteArray(256 * 1024)
                        while (digestInputStream.read(buffer) > 0);
                        actualMD5 = FastMd5Utils.toHex(digestInputStream.messageDigest.digest())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If reading fails, actualMD5 keeps its initial value, and this comparison alone
                // decides the result.
                return actualMD5 == expectedMd5
            }
            return false
        }
    }
}
