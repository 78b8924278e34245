/*
 * Reads media file paths from the MediaStore files table. getFileList compares the row count and
 * latest media id with values cached in this object and rereads paths only when either differs.
 * queryRecentPaths fetches the newest N paths by descending _ID. Both skip paths containing "/."
 * as hidden and record failures instead of throwing.
 */
package gallery.photogallery.pictures.vault.album.dataUtil

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import app.cursor.getDataPath
import app.dispatch5.MediaPaths
import app.dispatch5.StorageUtils
import app.logging.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.CoroutineExceptionHandler

object MediaFileScanner {

    /**
     * Row count cached from the first full scan. Together with mLatestMediaId, it decides whether
     * a later getFileList call can skip rereading.
     */
    var mPrePathCount = 0
    var mLatestMediaId: Long = 0
    /**
     * Path set saved on the first full scan. While it is empty, getFileList treats the next scan
     * as the first and overwrites the cached count and id.
     */
    var mPaths = hashSetOf<String>()

    private val cachedTemporaryIds = hashMapOf<String, Long>()

    /**
     * Only logs the exception and reports it to Crashlytics; it neither rethrows nor notifies a
     * caller.
     */
    val errorHandler = CoroutineExceptionHandler { _, e ->
        Logger2.error(
            CommonHelper.decodeString("", ""),
            e
        )
        @Suppress("DEPRECATION")
        FirebaseCrashlytics.getInstance()
            .recordException(e)
    }

    /**
     * Returns the paths of the newest [pathsLimit] media entries, hidden paths excluded.
     */
    fun queryRecentPaths(
        pathsLimit: Int,
        context: Context,
    ): HashSet<String> {
        var cursor: Cursor? = null
        var result = hashSetOf<String>()
        try {
            val uri = MediaStore.Files.getContentUri("external")
            val columns = arrayOf(MediaStore.Files.FileColumns.DATA)
            // Android 11 and later take the limit and ordering as query-argument bundle keys, and
            // highest _ID first means newest rows first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val queryArgs = Bundle()
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pathsLimit)
                queryArgs.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Files.FileColumns._ID)
                )
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                cursor = context.contentResolver.query(
                    uri,
                    columns,
                    queryArgs,
                    null,
                )
                cursor?.takeIf { it.moveToFirst() }?.let { c ->
                    do {
                        c.getDataPath()?.let {
                            result.add(it)
                        }
                    } while (c.moveToNext())
                }
            } else {
                // Before Android 11, the limit travels as text appended to the sort order, e.g.
                // "_id DESC LIMIT 50" for a limit of 50.
                cursor = context.contentResolver.query(
                    uri,
                    columns,
                    null,
                    null,
                    MediaStore.Files.FileColumns._ID + " DESC" + " LIMIT " + pathsLimit,
                )
                cursor?.takeIf { it.moveToFirst() }?.let { c ->
                    do {
                        c.getDataPath()?.let {
                            result.add(it)
                        }
                    } while (c.moveToNext())
                }
            }
        } catch (e: Exception) {
            @Suppress("DEPRECATION")
            FirebaseCrashlytics.getInstance()
                .recordException(e)
        } finally {
            cursor?.close()
        }
        // Filtering happens after the limit, so hidden entries lower the count: a limit of 50 with
        // 3 paths containing "/." yields at most 47.
        result = result.filterNot { path ->
            path.contains("/.") // we don't show hidden path
        }.toHashSet()
        return result
    }

    /**
     * query all media paths
     */
    fun getFileList(
        context: Context,
    ): MsData {
        return try {
            var images = HashSet<String>()
            var pathCount = 0
            var latestMediaId = 0L
            try {
                var cursor: Cursor? = null
                try {
                    val uri = MediaStore.Files.getContentUri("external")
                    val columns = arrayOf(MediaStore.Files.FileColumns.DATA)
                    cursor = context.contentResolver.query(
                        uri,
                        columns,
                        null,
                        null,
                        null
                    )
                    pathCount = cursor?.count ?: 0
                    latestMediaId = StorageUtils.getMediaId(context, MediaStore.Files.getContentUri("external"))
                    // need re read when data change
                    Logger2.info("getFileList,pathCount = ${pathCount},mPrePathSize = ${mPrePathCount},latestMediaId=${latestMediaId}, mLatestMediaId =${mLatestMediaId}")
                    // When both count and id are unchanged, the result has needUpdate false and an
                    // empty set. The finally block still closes the cursor.
                    if (
                        mPrePathCount == pathCount
                        &&
                        mLatestMediaId == latestMediaId
                    ) return MsData(false, pathCount, latestMediaId, images)
                    cursor?.use {
                        val idx = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        while (it.moveToNext()) {
                            val path = it.getString(idx)
                            // The check uses the parent directory: a file is skipped when its
                            // directory is in MediaPaths.sentPaths or its directory path contains
                            // "/.".
                            val formatPath = path?.let { it1 -> java.io.File(it1).parent }
                            if (MediaPaths.sentPaths.contains(formatPath) ||
                                formatPath?.contains("/.") == true
                            ) {
                                continue
                            }
                            images.add(path)
                        }
                    }
                    Logger2.info("getFileList,pathCount = ${pathCount},images = ${images.size}")
                    // Only the first fill writes the cache. Example: with a 0/0 cache, a scan
                    // finding 120 rows and id 500 stores 120/500 and returns needUpdate false. A
                    // later scan finding 121/501 skips this branch and returns needUpdate true,
                    // while the cache stays 120/500.
                    if (mPaths.isEmpty()) {
                        mPrePathCount = pathCount
                        mLatestMediaId = latestMediaId
                        mPaths = images
                        return MsData(
                            false,
                            pathCount,
                            latestMediaId,
                            images,
                        )
                    }
                } finally {
                    cursor?.close()
                }
            } catch (e: Throwable) {
                // A failure mid-read is logged. The code then falls through to a needUpdate true
                // result holding whatever count, id and paths were gathered.
                Logger2.error(
                    "getFileList failed by",
                    e
                )
            }
            MsData(true, pathCount, latestMediaId, images)
        } catch (e: Throwable) {
            Logger2.error(
                "initData failed by",
                e
            )
            // Reached when a throwable escapes the inner handler, for example from its logging
            // call. It reports zeros and no paths.
            MsData(
                false,
                0,
                0,
                HashSet<String>()
            )
        }
    }

    /**
     * Represents metadata for media files on the device.
     *
     * This data class is used to store information about media files, including their paths and other properties.
     *
     */
    data class MsData(
        val needUpdate: Boolean,
        val pathCount: Int,
        val latestMediaId: Long,
        val images: HashSet<String>,
    )
}
