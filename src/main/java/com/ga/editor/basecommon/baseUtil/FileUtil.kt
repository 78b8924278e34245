/*
 * Collects the editor's file and storage helpers: checking for a persisted SD-card tree
 * permission, choosing and caching a crash-log directory, validating and deduplicating paths, and
 * reading or writing bitmaps. Directory choices are cached in mutable fields, so getCrashDir
 * returns what it first settled on for the life of the process. distinctByKey groups entries using
 * canonicalLowerPath. Failures are caught and returned as false, null or empty results, with
 * details sent to GLog or Logger2.
 */
package com.ga.editor.basecommon.baseUtil

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import androidx.core.graphics.createBitmap
import compat.ColorResolver
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2
import prefs.PreferenceStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.LinkedHashMap

object FileUtil {
    /**
     * Set by getCrashDir from the first directory it resolves on the external-cache path; once
     * non-empty, getCrashDir returns it.
     */
    var crashDirPath = ""

    /**
     * Absolute external cache directory, filled lazily by getCrashDir; stays empty while the app
     * context reports no external cache.
     */
    @JvmField
    var externalCachePath = ""

    @JvmField
    var fallbackCachePath = ""

    @JvmField
    var cachedRootPath = ""

    /** The SD card root as the vault's mover and loader cache it (filled from MediaFileUtils on first use). */
    @JvmField
    var sdCardPath = ""

    @JvmField
    var externalRoot = ""

    /** The object itself, for Java callers that fetch it as a field. */
    @JvmField
    val instance: FileUtil = this


    /**
     * Checks whether the stored tree URI is still among the persisted URI permissions;
     * clears the stored value if it is not.
     */
    @JvmStatic
    fun hasTreeUriPermission(): Boolean {
        // Compared as strings against each persisted permission's URI, so the stored value must
        // match Uri.toString() exactly.
        val treeUri = SdStorage.treeUri
        val granted = AppLifecycleTracker.appContext().contentResolver.persistedUriPermissions
            .any { it.uri.toString() == treeUri }
        if (!granted) {
            PreferenceStore.putString("", "tree_uri_all_reader")
        }
        return granted
    }

    // The same check under the names other callers use
    @JvmStatic
    fun hasPersistedSdTreeUri(): Boolean = hasTreeUriPermission()

    @JvmStatic
    fun hasSdTreeUri(): Boolean = hasTreeUriPermission()

    @JvmStatic
    fun hasSdCardPermission(): Boolean = hasTreeUriPermission()

    @JvmStatic
    fun hasSdCardAccess(): Boolean = hasTreeUriPermission()

    @JvmStatic
    fun hasDocumentPermission(): Boolean = hasTreeUriPermission()

    @JvmStatic
    fun hasStorageAccess(): Boolean = hasTreeUriPermission()

    /**
     * After the first call that finds the external cache, this returns the cached path, whatever
     * the permission or storage state is later.
     */
    fun getCrashDir(activity: Context): String {
        if (TextUtils.isEmpty(externalCachePath)) {
            val external =
                AppLifecycleTracker.appContext().getExternalCacheDir()?.absolutePath
            if (external != null) externalCachePath = external
        }
        // No external cache, so internal storage is used. This early return never sets
        // crashDirPath, so a later call that finds the external cache still takes the path below.
        if (TextUtils.isEmpty(externalCachePath)) {
            if (TextUtils.isEmpty(fallbackCachePath)) {
                fallbackCachePath = activity.cacheDir.absolutePath + "/crash/"
            }
            File(fallbackCachePath).mkdirs()
            return File(fallbackCachePath).absolutePath
        }

        // If the Gallery2 crash folder does not exist yet, it is created and used directly; the
        // permission and version choice below runs only once the folder already exists.
        var dir = File(externalCachePath + "/Gallery2/crash/")
        if (!dir.exists()) {
            dir.mkdirs()
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
        } else {
            // Writable, mounted external storage keeps the Gallery2 folder; Android 11 and later
            // drop the Gallery2 segment; otherwise the internal fallback is used.
            dir = when {
                ColorResolver.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> {
                    File(externalCachePath + "/Gallery2/crash/")
                }

                VersionUtils.isAndroid11OrLater -> {
                    File(externalCachePath + "/crash/")
                }

                else -> {
                    if (TextUtils.isEmpty(fallbackCachePath)) {
                        fallbackCachePath =
                            activity.cacheDir.absolutePath + "/crash/"
                    }
                    File(fallbackCachePath)
                }
            }

            if (!dir.exists()) {
                dir.mkdirs()
                if (!dir.isDirectory) {
                    dir.mkdirs()
                }
            }
        }

        // Only the first resolved directory sticks, even if storage permission or state changes on
        // later calls.
        if (TextUtils.isEmpty(crashDirPath)) {
            crashDirPath = dir.absolutePath
        }

        return crashDirPath
    }


    @JvmStatic

    fun isValidFile(path: String): Boolean {
        val exists = try {
            File(path).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!exists) {
            Logger2.debugTag("FileCheck", "isValidFile: file is not exists: $path")
            return false
        }

        val file = File(path)
        return try {
            // Empty files count as corrupt and are rejected before the read check.
            if (file.length() == 0L) {
                Logger2.debugTag(
                    "FileCheck",
                    "isValidFile: file size is 0, corrupted file: $path"
                )
                return false
            }
            if (!file.canRead()) {
                Logger2.debugTag("FileCheck", "isValidFile: file cannot read: $path")
                return false
            }
            true
        } catch (e: Exception) {
            Logger2.debugTag(
                "FileCheck",
                "isValidFile: file check failed: $path, error: ${e.message}"
            )
            false
        }
    }

    @JvmStatic

    fun canonicalLowerPath(path: String?): String {
        // Null and unresolvable paths both map to an empty string. canonicalPath resolves '.',
        // '..' and symbolic links, so '/a/./B/../C.JPG' becomes '/a/c.jpg'; lowercasing uses the
        // default locale.
        if (path == null) {
            return ""
        }
        return try {
            File(path)
                .canonicalPath
                .lowercase(Locale.getDefault())
        } catch (_: IOException) {
            ""
        }
    }

    @JvmStatic

    fun <T : Any?> distinctByKey(list: List<T>?, keySelector: Function1<T, String>): List<T> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }


        // Maps each normalised key to the raw key and element kept for it; groups stay in
        // first-seen order even when a later member replaces the value.
        val map = LinkedHashMap<String, Pair<String, T>>()
        list.forEach { element ->
            val key = try {
                // A throwing selector is logged and its element gets an empty key, so all such
                // elements fall into one group.
                keySelector.invoke(element)
            } catch (e: Exception) {
                GLog.logFatal(e)
                ""
            }

            // When normalised keys tie, the element whose raw key sorts first by compareTo is
            // kept: for '/a/IMG.jpg' then '/a/img.jpg', 'i' (105) sorts after 'I' (73), so the
            // first element stays.
            canonicalLowerPath(key).let { lowcaseKey ->
                val value = map.get(lowcaseKey)
                if (value == null) {
                    map[lowcaseKey] = Pair(key, element)
                } else if (key.compareTo(value.first) < 0) {

                    map[lowcaseKey] = Pair(key, element)
                }
            }

        }

        return map.values.map { it.second }
    }

    @JvmStatic

    fun loadAlpha8Bitmap(path: String): Bitmap? {
        return runCatching {
            val file = File(path)
            if (!file.exists() || file.length() < 8) return@runCatching null

            file.inputStream().use { fis ->
                fis.channel.use { channel ->
                    val fileSize = channel.size()


                    // The header is two little-endian 32-bit ints, width then height, followed by
                    // one alpha byte per pixel with no padding.
                    val headerBuffer = ByteBuffer.allocateDirect(8).apply {
                        order(ByteOrder.LITTLE_ENDIAN)
                    }
                    var headerRead = 0
                    // FileChannel.read may return fewer bytes than requested, so both reads loop
                    // until their buffer is full; reaching end of file makes the whole load return
                    // null.
                    while (headerRead < 8) {
                        val n = channel.read(headerBuffer)
                        if (n == -1) return@use null
                        headerRead += n
                    }
                    headerBuffer.flip()
                    val width = headerBuffer.getInt()
                    val height = headerBuffer.getInt()


                    val expectedPixels = width * height
                    // The file size must match exactly: a 4x3 image needs 12 + 8 = 20 bytes, and
                    // any extra or missing byte rejects the file.
                    if (fileSize != (expectedPixels + 8).toLong()) return@use null


                    val buffer = ByteBuffer.allocateDirect(expectedPixels)
                    var read = 0
                    while (read < expectedPixels) {
                        val r = channel.read(buffer)
                        if (r == -1) return@use null
                        read += r
                    }
                    buffer.flip()


                    // A8 图
                    createBitmap(
                        width,
                        height,
                        Bitmap.Config.ALPHA_8
                    ).apply {
                        copyPixelsFromBuffer(buffer)
                    }
                }
            }
        }.getOrElse {
            GLog.logFatal(it)
            null
        }
    }

    fun saveBitmapAsPng(path: String, bitmap: Bitmap): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }

        return runCatching {
            // The bitmap is copied to a mutable ARGB_8888 bitmap before encoding, and the quality
            // value is ignored for lossless PNG. Returns the result of compress, or false if
            // opening, copying or writing throws.
            FileOutputStream(path)
                .use { fos ->
                    val fixBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    fixBitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fos
                    )
                }
        }.getOrElse {
            GLog.logFatal(it)
            false
        }
    }

    /**
     * Puts the last name segment of child under parent and trims one trailing slash from parent so
     * the join has a single separator: child '/x/y/a.jpg' and parent '/sd/dst/' give
     * '/sd/dst/a.jpg'. A null parent gives an empty string.
     */
    fun resolveChildPath(child: String, parent: String?): String {
        if (parent == null) return ""
        val name = try {
            File(child).name
        } catch (e: Exception) {
            return child
        }
        var parentTemp: String = parent
        if (parentTemp.endsWith("/")) {
            parentTemp = parentTemp.substring(0, parentTemp.length - 1)
        }

        return parentTemp + File.separator + name
    }
}
