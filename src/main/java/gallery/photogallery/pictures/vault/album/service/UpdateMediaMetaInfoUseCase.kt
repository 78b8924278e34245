/*
 * Fills in missing metadata for media records held by ViewStats: taken time, video duration, GPS
 * coordinates and a city name. updateMediaMetaInfo is the entry point. It loads pending records
 * and checks each file on disk, then runs fillMediaInfo, and in a full pass also fillLocation and
 * resolveAddress, before writing every record back in chunks. Helpers mutate the Medium in place,
 * and nothing is persisted until the chunk is saved. An event observed on LiveDataBus when the
 * object is first used starts a metadata-only pass, and another event is posted when a pass
 * finishes.
 */
package gallery.photogallery.pictures.vault.album.service

import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils

import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.dispatch.AppUtils
import app.editor.support.GeoAddressHelper
import app.logging.Logger2
import com.selvovan.util.MediaFileUtils
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.liveeventbus.LiveDataBus
import androidx.exifinterface.media.ExifInterface as ExifReader
import repository.ViewStats
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup as AppConfig

import java.io.File
import java.text.DateFormat

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 更新媒体文件的元数据信息（拍摄时间、视频时长、GPS 地址等）。
 */
object UpdateMediaMetaInfoUseCase {
    /**
     * Tag passed to Logger2 for every message from this object.
     */
    private val logTag: String = AppConfig.decode("", "")

    /**
     * 收到更新事件后在此作用域中启动更新
     */
    private val scope = MainScope()

    /**
     * Runs once, when the object is first accessed; the observer is registered forever and never
     * removed, so each post on that key queues one more metadata-only pass.
     */
    init {
        LiveDataBus.get().with(AppConfig.decode("", ""))
            .observeForever {
                // MainScope dispatches on the main thread; @Synchronized on updateMediaMetaInfo
                // keeps overlapping events from running passes concurrently.
                scope.launch {
                    updateMediaMetaInfo(true)
                }
            }
    }

    /**
     * 将度、分、秒三段分数形式的坐标文本解析为以度为单位的 Float 值，解析失败时返回 0。
     *
     * @param rawCoord    坐标文本
     * @param rawCoordRef 坐标方向标识，用于判断是否取负值
     */
    @Suppress("DEPRECATION")
    /** The file's size in bytes, 0 when it is gone. */
    fun computeFileSize(file: File): Long = if (file.isFile) file.length() else 0L

    /**
     * Expects three parts (degrees, minutes, seconds), each a numerator and denominator; any
     * missing part, bad number or split failure lands in the catch and yields 0.
     */
    private fun parseGpsCoordinate(rawCoord: String, rawCoordRef: String): Float {
        return try {
            var coordinate = rawCoord.split(AppConfig.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val num1 = coordinate[0].split(AppConfig.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Each part is a rational value, e.g. degrees 30 and 1 give 30.0, and seconds 3600 and
            // 100 give 36.0.
            val degree =
                num1[0].trim()
                    .toDouble() / num1[1].trim().toDouble()
            val num2 = coordinate[1].split(AppConfig.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val minute =
                num2[0].trim()
                    .toDouble() / num2[1].trim().toDouble()
            val num3 = coordinate[2].split(AppConfig.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val second =
                num3[0].trim()
                    .toDouble() / num3[1].trim().toDouble()

            // Continuing the example, 30 + 15/60 + 36/3600 = 30.26 degrees.
            var result = degree + minute / 60 + second / 3600
            // Either of two reference values makes the coordinate negative; any other reference,
            // including an empty one, keeps it positive.
            if (TextUtils.equals(
                    rawCoordRef,
                    AppConfig.decode("", "")
                )
                || TextUtils.equals(
                    rawCoordRef,
                    AppConfig.decode("", "")
                )
            ) {
                result = -result
            }
            result.toFloat()
        } catch (e: Exception) {
            0f
        }
    }

    /**
     * 从 EXIF 读取拍摄时间，文件不存在或是目录时返回 0
     *
     * @param path 文件物理路径
     */
    fun getExifDateTaken(path: String): Long {
        // runCatching turns any EXIF read or parse error into 0.
        return runCatching {
            val file = File(path)
            if (file.exists() && !file.isDirectory) {
                val exif = ExifReader(path)
                // The second attribute is read only when the first is absent, not when it is
                // present but empty.
                val dateStr =
                    exif.getAttribute(AppConfig.decode("", ""))
                        ?: exif.getAttribute(AppConfig.decode("", ""))

                if (dateStr?.isNotEmpty() == true) {
                    // Negative parse results are clamped to 0, so callers only see 0 or a positive
                    // time.
                    dateStr.parseDateToMillis().coerceAtLeast(0L)
                } else 0L
            } else {
                // A missing path or a directory also removes the database record for that path,
                // not just returns 0.
                ViewStats.get().deleteByPath(path)
                0L
            }
        }.getOrDefault(0L)
    }

    /**
     * Query media taken time from MediaStore.
     *
     * @param path file path
     */
    fun queryMediaStoreTakenTime(path: String): Long {
        // Without an application instance there is no ContentResolver to query.
        if (BaseApplication.getInstance() == null)
            return 0L
        val projection = arrayOf(
            AppConfig.decode("", "")
        )
        val uri = MediaStore.Files.getContentUri(AppConfig.decode("", ""))
        val selection = AppConfig.decode("", "")
        val selectionArgs = arrayOf(path)
        BaseApplication.getInstance().contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            null
        )?.use {
            // getLongColumn already maps a missing column or read error to 0, so the first row
            // always returns here and later rows are not reached.
            if (it.moveToFirst()) {
                do {
                    try {
                        return it.getLongColumn(AppConfig.decode("", ""))
                    } catch (e: Exception) {
                    }
                } while (it.moveToNext())
            }
        }
        return 0L
    }

    /**
     * 用 MediaPlayer 获取媒体时长，失败时返回 0
     */
    fun getMediaDuration(path: String): Int {
        // A fresh player per call; release in finally frees it on both success and failure.
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.apply {
                setDataSource(path)
                prepare()
            }
            // Duration comes from the prepared player in milliseconds; any Throwable, including
            // from setDataSource or prepare, falls through to 0.
            return mediaPlayer.duration
        } catch (e: Throwable) {
        } finally {
            mediaPlayer.release()
        }
        return 0
    }

    /**
     * 得到拍摄时间
     */
    fun getFileTakenTime(file: File): Long {
        try {
            // Missing or read-only files get 0, which differs from the last-modified fallback used
            // below.
            if (!file.exists()) return 0L
            if (!file.canWrite()) return 0L
        } catch (e: Throwable) {
            return 0L
        }
        val lastModified = file.lastModified()
        var result: Long? = null
        try {
            queryMediaStoreTakenTime(file.absolutePath).let {
                // A source is accepted only inside 1..lastModified; e.g. with lastModified 1000, a
                // MediaStore value of 1200 is rejected and an EXIF value of 800 is used.
                if (it in 1..lastModified) {
                    result = it
                }
            }
            if (result == null) {
                getExifDateTaken(file.absolutePath).let {
                    if (it in 1..lastModified) {
                        result = it
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // With neither source accepted, the file's last-modified time is returned.
        val finalResult: Long = result ?: lastModified
        return finalResult
    }

    /**
     * Pairs a database row with its File so the fill helpers can check the file without rebuilding
     * it; only the medium is changed and later saved.
     */
    data class MediumUpdate(val medium: Medium, val file: File)

    /**
     * 读取 EXIF 中的经纬度，缺失或读取失败时返回 0
     */
    fun readLatLng(path: String): Pair<Float, Float> {
        /**
         * Reads four attributes: a value and a reference for each axis.
         */
        return runCatching {
            val exif = ExifReader(path)
            var lat0 = ""
            var lat1 = ""
            var lng0 = ""
            var lng1 = ""
            exif.getAttribute(AppConfig.decode("", ""))?.let {
                lat0 = it
            }
            exif.getAttribute(AppConfig.decode("", ""))?.let {
                lng0 = it
            }
            exif.getAttribute(AppConfig.decode("", ""))?.let {
                lat1 = it
            }
            exif.getAttribute(AppConfig.decode("", ""))?.let {
                lng1 = it
            }
            // All four must be non-empty; otherwise the pair is (0, 0), which callers treat as no
            // location.
            if (lat0.isNotEmpty() && lng0.isNotEmpty() && lat1.isNotEmpty() && lng1.isNotEmpty()) {
                parseGpsCoordinate(lat0, lat1) to parseGpsCoordinate(lng0, lng1)
            } else {
                0f to 0f
            }
        }.getOrDefault(0f to 0f)
    }

    /**
     * 读取列的 Long 值，失败时返回 0
     */
    private fun Cursor.getLongColumn(columnName: String): Long {
        // getColumnIndex gives -1 for an absent column; the resulting error and any other read
        // error become 0.
        return runCatching { getLong(getColumnIndex(columnName)) }.getOrElse { 0L }
    }

    /**
     * 解析字符串时间为毫秒
     */
    fun String?.parseDateToMillis(): Long {
        // A null input, such as a missing retriever date, gives 0.
        if (this == null) return 0L
        val asLong: Long? = try {
            // A purely numeric string is taken as milliseconds as is, e.g. "12345" gives 12345.
            toLong()
        } catch (e: Exception) {
            null
        }
        asLong?.let { return it }
        val patterns = arrayOf(
            AppConfig.decode("", ""),
            AppConfig.decode("", ""),
            AppConfig.decode("", "")
        )
        // The first pattern whose parse succeeds wins; DateFormat.parse(String) may stop before
        // the end of the text, so pattern order matters.
        for (p in patterns) {
            val format: DateFormat = java.text.SimpleDateFormat(p, java.util.Locale.ENGLISH)
            val time: Long? = try {
                format.parse(this)?.time
            } catch (e: Exception) {
                null
            }
            time?.let {
                return it
            }
        }

        // Java 8 时间 API 解析
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatters = arrayOf(
                java.time.format.DateTimeFormatter.ISO_DATE_TIME,
                java.time.format.DateTimeFormatter.ISO_ZONED_DATE_TIME,
                java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                java.time.format.DateTimeFormatter.ISO_LOCAL_DATE
            )

            for (formatter in formatters) {
                try {
                    // Each formatter is tried in turn, and a failure moves on to the next one.
                    return java.time.ZonedDateTime.parse(this, formatter)
                        .toInstant().toEpochMilli()
                } catch (e: Exception) {
                }
            }
        }
        return 0L
    }

    /**
     * 更新库中媒体的元数据信息
     *
     * @param isOnlyUpdateMetadata 为 true 时只更新时间、时长等信息，跳过位置与地址解析
     * @param isResetDb 为 true 时先执行重置再更新
     */
    @Synchronized
    fun updateMediaMetaInfo(
        isOnlyUpdateMetadata: Boolean = false,
        isResetDb: Boolean = false
    ) {
        // Reset clears both address caches and the stored metadata before the pending list is
        // read, so the pass works on the reset state.
        if (isResetDb) {
            GeoAddressHelper.cityNameCache.clear()
            GeoAddressHelper.addressCache.clear()
            ViewStats.get().resetMetaInfo()
        }
        // A metadata-only pass and a full pass read different pending lists; a failing query is
        // treated as nothing to do.
        val allMedia: List<Medium> = try {
            if (isOnlyUpdateMetadata) {
                ViewStats.get().getPendingMetaMedia() ?: emptyList()
            } else {
                ViewStats.get().getPendingMedia() ?: emptyList()
            }
        } catch (e: Throwable) {
            emptyList()
        }

        Logger2.infoTag(logTag, "Start update ${allMedia.size} media meta info.")

        // An empty list ends the pass early, so no analytics event or completion event is sent.
        if (allMedia.isEmpty()) {
            Logger2.infoTag(logTag, AppConfig.decode("", ""))
            return
        }

        // Checked once per pass, so a network change midway does not affect address lookup in this
        // pass.
        val isNetworkAvailable = NetworkUtils.isAvailable(BaseApplication.getInstance())

        var locationMediaDetermined = 0
        // Records are saved in chunks of up to 900; e.g. 2000 records give chunks of 900, 900 and
        // 200, each written by its own updateMedia call.
        val chunkedList = allMedia.chunked(900)
        for (items in chunkedList) {
            val updateItems = ArrayList<Medium>(items.size)
            for (item in items) {
                try {
                    val originalFile = File(item.path)
                    // Directory paths are deleted from the database, yet the item is still added
                    // to the chunk below.
                    if (originalFile.isDirectory) {
                        ViewStats.get().deleteByPath(item.path)
                    } else if (originalFile.exists()) {
                        val update = MediumUpdate(item, originalFile)
                        fillMediaInfo(update)
                        if (!isOnlyUpdateMetadata) {
                            fillLocation(update)

                            // 网络可用时才解析地址
                            if (isNetworkAvailable && locationMediaDetermined < Int.MAX_VALUE) {
                                if (resolveAddress(update)) {
                                    locationMediaDetermined++
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // Every item is saved, including ones whose file is missing or whose filling threw
                // partway, so any fields set before the failure are kept.
                updateItems.add(item)
            }
            ViewStats.get().updateMedia(updateItems)
            Logger2.infoTag(logTag, "Update chunk ${updateItems.size} media meta info success.")
        }

        // The analytics event is sent only when MediumDataProcessor reports its data as processed.
        if (MediumDataProcessor.isDataProcessed()) {
            AnalyticsLogger.sendAnalyticsEvent(
                BaseApplication.getInstance(),
                AppConfig.decode("", ""),
                null,
                true
            )
        }

        // Tells observers that a pass has finished updating records.
        if (allMedia.isNotEmpty()) {
            LiveDataBus.get()
                .with(AppConfig.decode("", ""))
                .post(AppConfig.decode("", ""))
        }
    }

    /**
     * 根据经纬度解析地址。
     *
     * @param item 媒体
     * @return 是否完成了一次地址解析
     */
    private fun resolveAddress(item: MediumUpdate): Boolean {
        // has_address uses 0 for not yet tried, 1 for resolved and 2 for nothing to resolve;
        // hasLocation uses 0 for unchecked, 1 for found and 2 for none.
        val medium = item.medium
        // Only type 1 media are geocoded; others are marked 2 so they are not tried again.
        if (medium.type != 1) {
            medium.has_address = 2
            return false
        }

        // A checked location of exactly (0, 0) counts as no coordinates.
        if (medium.latValue == 0f && medium.lngValue == 0f && medium.hasLocation != 0) {
            medium.has_address = 2
            return false
        }

        if (medium.hasLocation == 2) {
            medium.has_address = 2
            return false
        }

        // Records already resolved or skipped are not looked up again.
        if (medium.has_address != 0) {
            return false
        }

        return try {
            // Looks up the city through GeoAddressHelper, whose caches are the ones cleared on
            // reset.
            val address = GeoAddressHelper.getCityName(medium.latValue.toDouble(), medium.lngValue.toDouble())

            if (address.isNotEmpty()) {
                medium.addressCity = address
                // Stores the device language next to the city name.
                medium.otherValue = java.util.Locale.getDefault().language
                medium.has_address = 1
            } else {
                medium.has_address = 2
            }
            // True means a lookup finished, even when it found no address; only an exception
            // returns false.
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs only for type 1 media whose hasLocation is still 0, so each file's EXIF is read at most
     * once after a success or a confirmed miss.
     */
    private fun fillLocation(item: MediumUpdate) {
        val medium = item.medium
        val file = item.file
        if (medium.type != 1) return
        // check fill db location before
        if (medium.hasLocation != 0) return
        try {
            // A read-only file is skipped and keeps hasLocation 0, so resolveAddress still sees it
            // as unchecked.
            if (file.canWrite()) {
                val (lat, lng) = readLatLng(medium.path)
                // Either coordinate being non-zero counts as a location; both zero marks the
                // record as having no location and no address.
                if (lat != 0F || lng != 0F) {
                    medium.latValue = lat
                    medium.lngValue = lng
                    medium.hasLocation = 1
                } else {
                    medium.hasLocation = 2
                    medium.has_address = 2
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills derived text fields for every medium, then the taken time for type 1, or the duration
     * and taken time for type 2, trying cheaper sources first.
     */
    fun fillMediaInfo(item: MediumUpdate) {
        val medium = item.medium
        val file = item.file
        try {
            medium.run {
                // Only empty fields are derived, so values already stored are kept.
                if (lastModifiedDay.isNullOrEmpty()) {
                    lastModifiedDay = AppUtils.formatDateEnglish(lastModified, "")
                }
                if (parentName.isNullOrEmpty()) {
                    parentName = MediaFileUtils.getDisplayName(parentPath)
                }
                if (TextUtils.isEmpty(this.filename)) {
                    // The filename is the last non-empty piece of the path after splitting on a
                    // decoded separator.
                    this.filename = this.path.split(AppConfig.decode("", "").toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().last()
                }
                if (originalPath != path) {
                    originalPath = path
                }
            }
        } catch (e: Exception) {
        }
        // fill capture time, video duration
        if (medium.type == 1) {
            try {
                // Reruns when the check was never marked done or the stored time is not positive;
                // the flag is set even when the result is 0.
                if (medium.isGetTakenTime != 1 || medium.takenTime <= 0) {
                    val takenTime = getFileTakenTime(file)
                    medium.isGetTakenTime = 1 // marked check done
                    medium.takenTime = takenTime
                }
            } catch (e: Throwable) {
            }
        }
        // Type 2 records are handled through the video MediaStore table and only until
        // isGetTakenTime is set.
        if (medium.type == 2 && medium.isGetTakenTime != 1) {
            val selectionArgs = arrayOf(medium.path)
            // Method 1
            val videoDuration =
                BaseApplication.getInstance().contentResolver?.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(AppConfig.decode("", ""), AppConfig.decode("", "")),
                    AppConfig.decode("", ""),
                    selectionArgs, null
                )?.use {
                    if (it.moveToFirst()) {
                        do {
                            try {
                                val dur =
                                    it.getLongColumn(AppConfig.decode("", ""))
                                // Both queries use the same selection on the path; only the first
                                // row is read, and the value read here becomes videoDuration.
                                return@use dur
                            } catch (e: Exception) {
                            }
                        } while (it.moveToNext())
                    }
                    // No row, or a null cursor, gives 0 through the elvis operator.
                    null
                } ?: 0L
            // Method 1
            val videoTakenTime = BaseApplication.getInstance().contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    AppConfig.decode("", "")
                ),
                AppConfig.decode("", ""), selectionArgs, null
            )?.use {
                if (it.moveToFirst()) {
                    do {
                        try {
                            val dur =
                                it.getLongColumn(AppConfig.decode("", ""))
                            return@use dur
                        } catch (e: Exception) {
                        }
                    } while (it.moveToNext())
                }
                null
            } ?: 0L
            // When MediaStore supplies both values they are used as is, with no check against the
            // file's last-modified time.
            if (videoDuration > 0 && videoTakenTime > 0) {
                medium.isGetTakenTime = 1
                medium.videoDuration = videoDuration.toInt()
                medium.takenTime = videoTakenTime
            } else {
                // Method 2: MediaMetadataRetriever
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(medium.path)
                } catch (e: Exception) {
                    // 无法读取时以文件修改时间兜底
                    medium.isGetTakenTime = 1
                    // If the retriever cannot open the file, the MediaStore values are kept, and a
                    // taken time outside 1..lastModified is replaced by lastModified.
                    medium.videoDuration = videoDuration.toInt()
                    medium.takenTime = videoTakenTime
                        .takeIf {
                            it in 1..file.lastModified()
                        } ?: file.lastModified()
                    // Leaves fillMediaInfo entirely; release is not reached on this path.
                    return@fillMediaInfo
                }

                try {
                    // Duration sources in order: MediaStore, then the retriever's metadata, then a
                    // MediaPlayer prepare.
                    var duration = videoDuration
                    if (duration <= 0) {
                        val dur =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        duration = dur?.toLong() ?: 0L
                    }
                    if (duration <= 0) {
                        duration = getMediaDuration(medium.path).toLong()
                    }

                    var takenTime = videoTakenTime
                    if (takenTime <= 0) {
                        val date =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                        val lastModifiedTime = file.lastModified()
                        // The retriever date goes through parseDateToMillis; e.g. with
                        // lastModified 1000, a parsed 0 or 1500 falls back to 1000.
                        takenTime = date.parseDateToMillis()
                            .takeIf { it in 1..lastModifiedTime } ?: lastModifiedTime
                    }

                    // Fields are set only if every step succeeds; an exception here leaves the
                    // record unmarked, so a later pass tries again.
                    medium.isGetTakenTime = 1
                    medium.videoDuration = duration.toInt()
                    medium.takenTime = takenTime
                } catch (e: Exception) {
                } finally {
                    // Released here on both success and failure of the extraction steps.
                    retriever.release()
                }
            }
        }
    }
}
