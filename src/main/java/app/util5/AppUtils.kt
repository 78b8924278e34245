/*
 * Gathers static helpers for the gallery editor, plus instance methods whose database branch is
 * picked by a mode value. Sticker overlay states are filtered out of a SparseArray and sorted, and
 * view trees are walked depth-first to add views of one type to a list the caller supplies. Stored
 * image paths are read as a JSON array, then by scanning for image extensions, then by a comma
 * split, each tried only when the one before yields nothing; toJsonArrayString writes the JSON
 * form. Several helpers for network, system properties, resources and cursors catch their own
 * failures and return an empty string, zero or false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import app.base.ToastHelper
import app.clock.MultiTypeHandler
import app.clock.SessionHolder
import app.clock.TimestampStore
import app.delegate.DelegatingAdapter
import app.editor.support.PrivateDataUtil
import db.sqlite.Connection
import app.sticker.overlay.OverlaySavedState
import app.sticker.overlay.StickerComparator
import app.theme.RefreshListener
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import java.util.concurrent.Executor
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.google.android.gms.tasks.Task
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlin.random.XorWowRandom
import kotlinx.coroutines.suspendCancellableCoroutine
import me.selnotec.imaging.core.ContourPoint
import me.selnotec.imaging.view.StickerParcelData
import org.json.JSONArray

/**
 * The mode value is read only by saveToDatabase to choose its branch.
 */
class AppUtils(val mode: Int) {
    companion object {
        @JvmField
        var handler: DelegatingAdapter? = null
        @JvmField
        var instance: AppUtils? = null

        @JvmStatic
        fun collectStickerData(
            original: SparseArray<*>,
            onlyVisible: Boolean
        ): List<StickerParcelData> {
            val result = ArrayList<StickerParcelData>()
            // Values must be Parcelable or null, since the cast on each value throws
            // ClassCastException for anything else.
            for (index in 0 until original.size()) {
                val key = original.keyAt(index)
                val value = original.valueAt(index) as Parcelable?
                if (value is OverlaySavedState && key != -1) {
                    if (onlyVisible) {
                        val savedState = value as OverlaySavedState
                        // With onlyVisible set, only states whose selection equals 2 are kept. For
                        // example, keys 3 (selection 2) and 5 (selection 0) give a single entry
                        // for key 3.
                        if (savedState.selection == 2) result.add(
                            StickerParcelData(
                                savedState,
                                key,
                                savedState.index
                            )
                        )
                    } else {
                        val savedState = value as OverlaySavedState
                        result.add(StickerParcelData(savedState, key, savedState.index))
                    }
                }
            }
            // Returns a new sorted list, so the order of the SparseArray keys has no effect on the
            // result.
            return result.sortedWith(StickerComparator())
        }

        @JvmStatic
        public fun updateLastModified(bean: ImageBean?, isCollection: Boolean) {
            // A null bean is a silent no-op.
            if (bean == null) {
                return
            }
            // A collection stamps a MultiTypeHandler built over the directory bean with 0;
            // otherwise a SessionHolder wraps the image bean.
            val record: TimestampStore =
                if (isCollection) MultiTypeHandler(
                    bean.directoryBean,
                    0
                ) else SessionHolder(bean.imageBean)
            // The label is used as a file path, and a null label skips the update.
            val path = record.getLabel()
            path?.let {
                try {
                    // File.lastModified returns 0 for a missing file, so a stale path stores 0
                    // rather than failing.
                    record.setTimestamp(File(path).lastModified())
                } catch (error: Exception) {
                    GLog.logMessageWithError("devlog", "updateLastModify error", error)
                }
            }
        }

        // Seeds the generator with the low and the high 32 bits of the value.
        @JvmStatic
        fun newXorWowRandom(seed: Long): Random {
            // For seed 0x0000000500000007L the generator gets 7 and 5; shr keeps the sign, so -1L
            // gives -1 and -1.
            return XorWowRandom(seed.toInt(), (seed shr 32).toInt())
        }

        /**
         * Awaits completion of the task without blocking a thread.
         * A task that has already completed returns its result or throws right away.
         */
        @JvmStatic
        suspend fun <T> Task<T>.await(): T {
            // fast path
            if (isComplete) {
                // A stored exception wins over the cancelled flag. A cancelled task without one
                // throws CancellationException, and a successful one returns its result.
                val e = exception
                return if (e == null) {
                    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
                    if (isCanceled) throw CancellationException("Task $this was cancelled normally.") else result
                } else {
                    throw e
                }
            }
            // The listener runs on whichever thread completes the task, because the executor runs
            // each Runnable inline. No cancellation handler is registered, so cancelling the
            // caller does not cancel the task.
            return suspendCancellableCoroutine { cont ->
                addOnCompleteListener(Executor(Runnable::run)) { task ->
                    val e = task.exception
                    if (e == null) {
                        @Suppress("UNCHECKED_CAST")
                        if (task.isCanceled) cont.cancel() else cont.resume(task.result as T)
                    } else {
                        cont.resumeWithException(e)
                    }
                }
            }
        }

        /**
         * Formats a half-open range, so (5, 5) gives "Random range is empty: [5, 5)."
         */
        @JvmStatic
        fun randomRangeEmptyMessage(
            from: Number,
            until: Number,
        ): String = "Random range is empty: [$from, $until)."

        /**
         * Ensures that an object reference passed as a parameter to the calling
         * method is not null.
         */
        @JvmStatic
        fun checkNotNull(value: Any?) {
            // Throws NullPointerException, not IllegalArgumentException, with a fixed message.
            requireNonNull(value, "Argument must not be null")
        }

        @JvmStatic
        fun checkArgument(value: Boolean, message: String) {
            // A false condition throws IllegalArgumentException that carries the caller's message.
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        public fun isTrialExpired(context: Context): Boolean {
            var expiry: Long = 0;
            try {
                // The integer is widened to Long before the multiply, so large resource values do
                // not overflow Int. A value of 5 gives 50000 ms.
                expiry = context.resources.getInteger(R.integer.time_out) * 10000L
            } catch (err: Exception) {
                err.printStackTrace()
            }
            // Returns true only while the current time is still before the computed instant. A
            // missing or unreadable resource leaves 0, which gives false.
            return expiry > System.currentTimeMillis()
        }

        @JvmStatic
        public fun collectTypefaceViews(root: View, out: ArrayList<View>) {
            // Pre-order walk: the root itself is checked before its children, and matches are
            // appended to out without clearing it first.
            if (root is TypeFaceTextView) {
                out.add(root)
            }
            if (root is ViewGroup) {
                val childCount = root.childCount
                for (index in 0 until childCount) {
                    val child = root.getChildAt(index)
                    collectTypefaceViews(child, out)
                }
            }
        }

        @JvmStatic
        public fun collectSpecialViews(root: View, out: ArrayList<View>) {
            // Same walk as collectTypefaceViews, but it keeps views that implement
            // RefreshListener. The recursion depth equals the depth of the view tree.
            if (root is RefreshListener) {
                out.add(root)
            }
            if (root is ViewGroup) {
                val childCount = root.childCount
                for (index in 0 until childCount) {
                    val child = root.getChildAt(index)
                    collectSpecialViews(child, out)
                }
            }
        }

        @JvmStatic
        public fun toJsonArrayString(list: List<String>): String {
            // Each string becomes one JSON string element, so ["a", "b"] gives ["a","b"] with
            // quotes and escaping handled by JSONArray.
            val array = JSONArray()
            list.forEach { array.put(it) }
            return array.toString()
        }

        @JvmStatic
        public fun parseImagePaths(value: String): List<String> {
            // An empty input returns an empty list before any parsing is tried.
            if (value.isEmpty()) {
                return emptyList()
            }

            // A parse failure and a parsed empty array both leave the list empty, which sends the
            // input on to the extension scan.
            val regexList = try {
                val array = JSONArray(value)
                (0 until array.length()).map { array.getString(it) } as List<String>
            } catch (err: Exception) {
                emptyList<String>() as List<String>
            }
            if (regexList.isNotEmpty()) {
                return regexList
            }
            val extensionPattern =
                Pattern.compile("(?i)(\\.(jpg|jpeg|png|webp|gif|bmp|apng|tif|svg|heic|heif|raw|cdr|psd))")
            val matches = extensionPattern.matcher(value)
            val result = ArrayList<String>() as ArrayList<String>
            var index = 0
            try {
                // Each path ends with an image extension; the character after it is a separator.
                while (matches.find()) {
                    val end = matches.end()
                    // Each segment runs from the last start to the end of the matched extension.
                    // For "a.jpg,b.png" the matches end at 5 and 11, giving "a.jpg" and then, from
                    // index 6, "b.png".
                    val segment = value.substring(index, end)
                    result.add(segment)
                    index = end + 1
                }
            } catch (err: Exception) {
            }

            // If no extension matched, the raw value is split on commas; a value with no comma
            // comes back as a single element.
            return if (result.isEmpty()) value.split(",") else result
        }

        @JvmStatic
        public fun offsetContourPoints(points: List<List<ContourPoint>>): ArrayList<ArrayList<ContourPoint>> {
            val result = ArrayList<ArrayList<ContourPoint>>()
            points.forEach { group ->
                val arrayList = ArrayList<ContourPoint>()
                group.forEach { point ->
                    val x = point.x - 20
                    val y = point.y - 20
                    arrayList.add(ContourPoint(x, y))
                }
                result.add(arrayList)
            }
            return result
        }

        @JvmStatic
        public fun httpRequest(
            context: Context,
            url: String,
            parameter: String?
        ): String {
            // Returns an empty string without opening a connection when no network is available.
            if (!NetworkAvailable.isNetworkAvailable()) {
                return ""
            }
            val result = StringBuffer()
            var output: OutputStream? = null
            var reader: BufferedReader? = null
            var connection: HttpURLConnection? = null
            var streamReader: InputStreamReader? = null


            try {
                val urlObj = URL(url)
                connection = urlObj.openConnection() as HttpURLConnection
                // Blocks the calling thread for up to 10 s while connecting and up to 10 s between
                // reads.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.doOutput = true
                connection.doInput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Charset", "utf-8")
                // A non-empty parameter turns the request into a POST whose body is the
                // parameter's UTF-8 bytes. Otherwise the request method stays at the connection
                // default.
                if (!TextUtils.isEmpty(parameter)) {
                    connection.requestMethod = "POST"

                    output = connection.outputStream
                    output.write(parameter!!.toByteArray())
                    output.flush()
                }

                // Reading responseCode sends the request, so the breadcrumb is logged after the
                // server replies.
                val breadcrumbMessage =
                    "getResponseCode:" + connection.responseCode
                app.util4.AppUtils.logBreadcrumb(breadcrumbMessage)

                // Any status other than 200 leaves the buffer empty, so the caller gets "" as it
                // does on failure.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    streamReader = InputStreamReader(connection.inputStream)
                    reader = BufferedReader(streamReader, 8192)
                    var line: String? = null
                    // readLine drops line terminators, so a multi-line body comes back joined into
                    // one line.
                    while (reader.readLine().also { line = it } != null) {
                        result.append(line)
                    }
                }

            } catch (err: Throwable) {
                err.printStackTrace()
                // The finally block still runs before this empty result is returned.
                return ""
            } finally {
                // The first failing close skips the remaining ones.
                try {
                    output?.close()
                    reader?.close()
                    streamReader?.close()
                } catch (err: IOException) {
                    err.printStackTrace()
                }
                // Runs even when a close fails, because it sits outside the inner try.
                connection?.disconnect()

            }
            return result.toString()
        }

        /**
         * 获取状态栏高度
         *
         * @param context context
         * @return 状态栏高度的像素值
         */
        @JvmStatic
        public fun getStatusBarHeight(context: Context): Int {
            val resources = context.resources
            // getIdentifier returns 0 when the framework has no such dimension, and that case
            // falls back to a height of 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }

        @JvmStatic
        public fun getDataPath(cursor: Cursor): String {
            // getColumnIndex returns -1 when "_data" is absent; getString then throws, and
            // runCatching turns that into "".
            return runCatching { cursor.getString(cursor.getColumnIndex("_data")) }.getOrDefault("")
        }

        @SuppressLint("PrivateApi")
        @JvmStatic
        public fun getSystemProperty(key: String): String {
            var value = ""
            try {
                // Reads android.os.SystemProperties through reflection with "" as the default; any
                // lookup failure also yields "".
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                // The class object is passed as the receiver because get is static, so the
                // receiver is ignored.
                value = method.invoke(clazz, key, "") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return value
        }

        @JvmStatic
        fun isEmui3(): Boolean {
            var prop = if (!TextUtils.isEmpty(
                    getSystemProperty("ro.build.version.emui")
                )
            ) getSystemProperty("ro.build.version.emui") else ""
            // Substring matches accept "EmotionUI_3.1.2", but "EmotionUI 3" must match exactly;
            // "EmotionUI_4.0" gives false.
            if (prop.contains("EmotionUI_3.0") || prop == "EmotionUI 3" || prop.contains("EmotionUI_3.1"))
                return true

            return false
        }

        @JvmStatic
        public fun getAppVersionName(context: Context): String {
            return try {
                val properties = Properties()
                // A missing config.properties asset throws, and the whole result becomes "", even
                // though the package version is readable.
                context.assets.open("config.properties").use { properties.load(it) }
                var version =
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName + if (properties.containsKey(
                            "version"
                        )
                    ) properties.getProperty("version") else ""
                version
            } catch (e2: Throwable) {
                e2.printStackTrace()
                ""
            }
        }

        @JvmStatic
        public fun getChangesCount(connection: Connection): Int {
            // SQLite's changes() reports the rows changed by the most recent INSERT, UPDATE or
            // DELETE on this connection. use closes the statement even on early return.
            connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                var result = statement.getLong(0)
                // Narrows the Long to Int.
                return result.toInt()
            }
        }

        // Alternates the characters of both strings; the first may be one character longer.
        @JvmStatic
        public fun interleaveStrings(first: String, second: String): String {
            var diff = first.length - second.length
            // The first string must be equal in length or exactly one character longer; any other
            // difference throws.
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val result = StringBuilder(first.length + second.length)
            for (index in first.indices) {
                // For "ace" and "bd" the loop appends a, b, c, d, e to give "abcde"; two empty
                // strings give "".
                result.append(first[index])
                if (second.length > index) {
                    result.append(second[index])
                }
            }
            return result.toString()
        }

        // Shifts the bounds so that a range ending at Int.MAX_VALUE still fits the exclusive upper bound.
        @JvmStatic
        public fun Random.Default.nextIntInRange(range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            return when {
                // For 1..6 this calls nextInt(1, 7), so 6 can be returned.
                range.last < Int.MAX_VALUE -> nextInt(
                    range.first,
                    range.last + 1
                )

                // For a range ending at Int.MAX_VALUE, both bounds drop by one and the result is
                // raised by one. For MAX_VALUE-1..MAX_VALUE this is nextInt(MAX_VALUE-2,
                // MAX_VALUE) + 1.
                range.first > Int.MIN_VALUE -> nextInt(
                    range.first - 1,
                    range.last
                ) + 1


                else -> nextInt()
            }
        }

    }

    public fun showMessage(duration: Int, message: String) {
        ToastHelper.showInternal(message, R.drawable.ga5, R.drawable.ga6, duration, true)
    }

    fun saveToDatabase(list: List<*>) {
        when (mode) {
            21 -> {
                PrivateDataUtil.pathToNameMap
                // The list must hold SimilarDto values; because of type erasure the cast checks no
                // elements.
                AppDatabase.DatabaseHolder.instance.pictureSignatureDao().insertAll(list as List<SimilarDto>)
            }


            else -> {
                PrivateDataUtil.pathToNameMap
                AppDatabase.DatabaseHolder.instance.pictureSignatureDao().insertAll(list as List<SimilarDto>)
            }

        }
    }

    /**
     * Milliseconds since boot, counting deep sleep, so wall-clock changes do not affect it.
     */
    fun elapsedRealtime(): Long { return SystemClock.elapsedRealtime() }
}
