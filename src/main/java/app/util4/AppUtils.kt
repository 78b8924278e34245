/*
 * Collects app-wide helpers on one singleton: ad timing and revenue tracking backed by shared
 * preferences, crash and analytics logging through Firebase, guard checks that throw standard
 * exceptions, OpenGL texture-matrix transforms, duration encoding, SQLite column lookup, file
 * decryption and display formatting. The mutable fields are global state read and written by
 * callers elsewhere, and the preference editor kept on PrefsStore is created on first use and then
 * reused by the revenue code. Most methods are independent, except that the column helpers chain
 * exact lookup into quoted lookup, and the duration helpers share one encoding.
 */
package app.util4

import android.app.Application
import android.content.Context
import android.opengl.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.config.AdConfig
import app.media.query.MediaQueryFunction
import com.selvovan.util.ViewFinder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lib.flutter.encrypt.FlutterError
import db.sqlite.Statement
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdBridge
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import ads.PrefsStore
import androidx.core.math.MathUtils
import prefs.PreferenceStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ConcurrentModificationException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import locale.SupportedLanguages

object AppUtils {

    @JvmField var defaultInstance: AppUtils? = null

    @JvmField var lazyInstance: AppUtils? = null
    /**
     * Fills lazyInstance with the singleton itself on first read, so Java callers get the same
     * object as Kotlin's AppUtils.
     */
    @JvmStatic val instance: AppUtils
        get() {
            if (lazyInstance == null) lazyInstance = AppUtils
            return lazyInstance!!
        }

    lateinit var appContext: Application

    @JvmStatic fun getAppContext(): Context {
        return appContext
    }

    fun now(): Long = System.currentTimeMillis()

    /**
     * Picks a step from the ratio's band, each bound exclusive: a ratio of 2.0 falls below 2.2 and
     * yields 1.5, while exactly 5.5 yields 3.0.
     */
    fun getSampleSize(ratio: Float): Float {
        if (ratio < 1.3f) return 1.0f
        if (ratio < 2.2f) return 1.5f
        if (ratio < 3.5f) return 2.0f
        if (ratio < 5.5f) return 2.5f
        return 3.0f
    }

    fun onStateChanged(state: Any?) {
        throw NullPointerException()
    }

    fun logEvent(page: String, event: String, params: Any?) {
        throw NullPointerException()
    }

    fun onLayoutChanged(layout: Any?, a: Float, b: Float) {
        throw NullPointerException()
    }

    @JvmField var openCount: Int = 0
    /**
     * Stops at zero, so extra decrements never drive the count negative.
     */
    @JvmStatic fun decrementOpenCount() { if (openCount > 0) openCount-- }
    @JvmField var pageSizeLimit: Int = 10
    @JvmField var timeoutSeconds: Int = 10
    @JvmField var bufferSize: Int = 8192
    @JvmField var retryLimit: Int = 10
    @JvmField var threadCount: Int = 1
    @JvmField var debugEnabled: Boolean = false
    @JvmField var cacheStore: Any? = null
    @JvmField var maxItems: Int = 10
    @JvmField var lastCheckTime: Long = 0
    @Volatile @JvmField var adCache: Any? = null
    @Volatile @JvmField var adConfig: Any? = null
    @JvmField var lastAdShownTime: Long = 0

    /**
     * Shows only when the remote switch is on, a splash ad is ready and the configured interval
     * has passed since the stored show time; it only reads that time and never records a new one.
     * For example, an interval of 30000 with a last show at 100000 and now at 125000 gives 25000,
     * so it returns false.
     */
    @JvmStatic fun shouldShowFullAdOnCreate(): Boolean {
        val enabled = AdConfig.isSwitchEnabled("full_ad_oncreate_show")
        var show = false
        if (enabled && SplashAdBridge.ad?.isReady() == true) {
            lastAdShownTime = PreferenceStore.getLong(0L, CommonHelper.decodeString("", ""))
            // A stored time in the future is reset.
            if (lastAdShownTime > System.currentTimeMillis()) {
                lastAdShownTime = 0L
                val key = CommonHelper.decodeString("", "")
                PreferenceStore.putLong(lastAdShownTime, key)
            }
            if (System.currentTimeMillis() - lastAdShownTime >= AdConfig.getFullAdInterval()) {
                show = true
            }
        }
        return show
    }

    /**
     * Null or empty messages are skipped, and any Crashlytics failure is only printed so logging
     * never breaks the caller.
     */
    @JvmStatic fun logBreadcrumb(message: String?) {
        try {
            if (!message.isNullOrEmpty()) {
                FirebaseCrashlytics.getInstance().log(message)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    @JvmStatic fun reportError(throwable: Throwable?) {
        try {
            // A null throwable makes this line throw, and the catch below absorbs that too, so the
            // call always returns normally.
            throwable!!.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Throwable) { e.printStackTrace() }
    }

    /**
     * Grows a value that starts single and becomes a list: a null target returns the item itself,
     * an ArrayList is appended to in place and returned, and any other target is paired with the
     * item in a new list.
     */
    @JvmStatic fun appendToList(target: Any?, item: Any?): Any? {
        if (target == null) return item
        if (target is java.util.ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            (target as java.util.ArrayList<Any?>).add(item)
            return target
        }
        val result = java.util.ArrayList<Any?>(4)
        result.add(target); result.add(item)
        return result
    }

    /**
     * Since each Matrix call multiplies on the right, a point is first shifted so the texture
     * centre (0.5, 0.5) sits at the origin, rotated about the z axis, then shifted back, giving
     * rotation around the centre of the unit square.
     */
    @JvmStatic fun rotateAroundCenter(m: FloatArray, degrees: Float) {
        Matrix.translateM(m, 0, 0.5f, 0.5f, 0f)
        Matrix.rotateM(m, 0, degrees, 0f, 0f, 1f)
        Matrix.translateM(m, 0, -0.5f, -0.5f, 0f)
    }

    /**
     * Mirrors y about 0.5 by the same shift-scale-shift pattern: y 0.2 becomes -0.3, then 0.3,
     * then 0.8, which is 1 - y.
     */
    @JvmStatic fun flipVertical(m: FloatArray) {
        Matrix.translateM(m, 0, 0f, 0.5f, 0f)
        Matrix.scaleM(m, 0, 1f, -1f, 1f)
        Matrix.translateM(m, 0, -0f, -0.5f, 0f)
    }

    /**
     * Shifts left and sets the low bit to 1, marking the value as the millisecond form; 3 becomes
     * 7.
     */
    @JvmStatic fun encodeDurationRaw(value: Long): Long = (value shl 1) + 1L

    /**
     * Values whose nanosecond count fits within the bound are stored as nanoseconds shifted left
     * with low bit 0; larger ones fall back to milliseconds clamped to plus or minus
     * 0x3FFFFFFFFFFFFFFF and tagged with low bit 1.
     */
    @JvmStatic fun toDurationTicks(value: Long, unit: DurationUnit): Long {
        val maxNanos = ViewFinder.convertUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        if (-maxNanos <= value && value <= maxNanos) {
            return ViewFinder.convertUnit(value, unit, DurationUnit.NANOSECONDS) shl 1
        }
        return encodeDurationRaw(
            MathUtils.clamp(
                DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit()),
                -0x3FFFFFFFFFFFFFFFL, 0x3FFFFFFFFFFFFFFFL))
    }

    /**
     * An Int count in seconds or finer stays below the bound once in nanoseconds (2147483647 s is
     * about 2.1e18 ns against 4.6e18), so the range check is skipped for those units.
     */
    @JvmStatic fun toDurationTicksFromInt(value: Int, unit: DurationUnit): Long = when {
        unit.compareTo(DurationUnit.SECONDS) <= 0 ->
            ViewFinder.convertUnit(value.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
        else -> toDurationTicks(value.toLong(), unit)
    }

    /**
     * The check helpers below throw a bare exception when their condition fails; the variants
     * taking a value use its toString as the message, so a null value gives the message "null".
     */
    @JvmStatic fun requireTrue(value: Boolean) {
        if (value) return
        throw IllegalArgumentException()
    }

    @JvmStatic fun checkNotNullParam(obj: Any?, paramName: String?) {
        if (obj == null) { throw NullPointerException(paramName) }
    }

    @JvmStatic fun touchClass(o: Any?) {
        o!!.javaClass
    }

    @JvmStatic fun checkState(value: Boolean) {
        if (value) return
        throw IllegalStateException()
    }

    @JvmStatic fun checkStateWithValue(value: Any?, b: Boolean) {
        if (!b) { throw IllegalStateException(value.toString()) }
    }

    @JvmStatic fun checkStateNotNull(value: Any?) {
        if (value == null) {
            throw IllegalStateException()
        }
    }

    @JvmStatic fun checkStateNotNullWithMessage(value: Any?, paramName: String?) {
        if (value == null) {
            throw IllegalStateException(paramName.toString())
        }
    }

    @JvmStatic fun checkArgument(value: Any?, b: Boolean) {
        if (!b) { throw IllegalArgumentException(value.toString()) }
    }

    /**
     * Accepts 0 through size - 1; a size of zero rejects every index.
     */
    @JvmStatic fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException()
        }
    }

    // Key and IV are taken from the hex MD5 of the package name.
    @JvmStatic fun decryptFileAes(ctx: Context, inputFile: File, outputFile: File) {
        val packageName = ctx.packageName
        val md5 = MessageDigest.getInstance("MD5").digest(packageName.toByteArray(StandardCharsets.UTF_8))
        // The digest is turned to text per byte, and the first 32 characters become a 16-character
        // key and a 16-character IV, encoded as UTF-8 bytes.
        val hexByte = MediaQueryFunction(23)
        val hexStr = md5.joinToString(separator = "") { hexByte.invoke(it) as CharSequence }
        val aesKey = hexStr.substring(0, 16)
        val iv = hexStr.substring(16, 32)
        val keySpec = SecretKeySpec(aesKey.toByteArray(StandardCharsets.UTF_8), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        FileInputStream(inputFile).use { input ->
            FileOutputStream(outputFile).use { output ->
                val readByte = ByteArray(80)
                // Only the first read chunk of up to 80 bytes passes through the cipher and is
                // finished with padding removal; the rest of the stream goes to copyStream
                // untouched.
                val readLen = input.read(readByte)
                output.write(cipher.doFinal(readByte, 0, readLen))
                app.util8.AppUtils.copyStream(input, output, 8192)
            }
        }
    }

    /**
     * Returns -1 for a missing column instead of throwing, unlike getColumnIndexOrThrow.
     */
    @JvmStatic fun getColumnIndexOrThrowSafe(stmt: Statement, columnName: String): Int {
        return findColumnIndex(stmt, columnName)
    }

    @JvmStatic fun getColumnIndexOrThrow(stmt: Statement, columnName: String): Int {
        val accessor = findColumnIndex(stmt, columnName)
        if (accessor >= 0) {
            return accessor
        }
        val colCount = stmt.getColumnCount()
        val colNames = ArrayList<String>(colCount)
        for (i in 0 until colCount) {
            colNames.add(stmt.getColumnName(i))
        }
        // Lists every column name in the message so a mismatch in the query can be spotted from
        // the log.
        throw IllegalArgumentException(
            "Column '$columnName' does not exist. Available columns: $colNames")
    }

    @JvmStatic fun findColumnIndex(stmt: Statement, columnName: String): Int {
        val exactIndex = findColumnIndexExact(stmt, columnName)
        if (exactIndex >= 0) {
            return exactIndex
        }
        // Falls back to the backtick-quoted form, which a statement can report as its column name
        // when the query quoted it.
        val backtickQuoted = "`" + columnName + "`"
        val quotedIndex = findColumnIndexExact(stmt, backtickQuoted)
        return if (quotedIndex < 0) -1 else quotedIndex
    }

    @JvmStatic fun findColumnIndexExact(stmt: Statement, name: String): Int {
        val colCount = stmt.getColumnCount()
        for (i in 0 until colCount) {
            if (name == stmt.getColumnName(i)) {
                return i
            }
        }
        return -1
    }

    /**
     * BigDecimal takes the exact binary value of the double, so 2.345 at scale 2 is really
     * 2.34499... and rounds to 2.34. NaN or infinity make the constructor throw, and 0.0 is
     * returned.
     */
    @JvmStatic fun roundToScale(value: Double, scale: Int): Double {
        var result = 0.0
        return try {
            BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
        } catch (e: Exception) {
            result
        }
    }

    /**
     * For 3725000 ms, hours is 1, minutes 62 - 60 = 2 and seconds 3725 - 120 - 3600 = 5, giving "
     * 1:02:05"; the hour field pads with a space, not a zero. Zero returns "--/--" and anything
     * from 1 to 999 returns "00:00".
     */
    @JvmStatic fun formatDuration(duration: Long): String {
        val sb = StringBuilder(8)
        val hours = duration / 3600000
        val minutes = duration / 60000 - hours * 60
        val seconds = duration / 1000 - minutes * 60 - 3600 * hours
        if (duration >= 3600000) {
            sb.append(java.lang.String.format(Locale.ENGLISH, "%2d", hours))
            sb.append(":")
        }
        sb.append(java.lang.String.format(Locale.ENGLISH, "%02d", minutes))
        sb.append(":")
        if (duration in 1 until 1000) {
            sb.append(java.lang.String.format(Locale.ENGLISH, "%02d", 1))
        } else {
            sb.append(java.lang.String.format(Locale.ENGLISH, "%02d", seconds))
        }
        return when {
            duration == 0L -> "--/--"
            duration < 1000 -> "00:00"
            else -> sb.toString()
        }
    }

    /**
     * Positions other than 1 and 2, including negative ones, map to ALL.
     */
    @JvmStatic fun toMediaFilterType(positionInList: Int): MediaFilterType = when (positionInList) {
        1 -> MediaFilterType.IMAGE
        2 -> MediaFilterType.VIDEO
        0 -> MediaFilterType.ALL
        else -> MediaFilterType.ALL
    }

    /**
     * Keeps the country only for the two languages listed, giving language_country; every other
     * locale is reduced to its language code.
     */
    @JvmStatic fun toLocaleCode(locale: Locale): String = if (locale.language ==
        (SupportedLanguages.chineseSimplified.value as Locale).language ||
        locale.language ==
        (SupportedLanguages.indonesian.value as Locale).language) {
        locale.language + "_" + locale.country
    } else {
        locale.language
    }

    /**
     * Builds a three-element list either way: a FlutterError keeps its code, message and details,
     * while any other error becomes its simple class name, its text, and one string joining its
     * cause with its stack trace.
     */
    @JvmStatic fun toErrorList(error: Throwable): List<Any?> {
        if (error is FlutterError) {
            val flutterError = error as FlutterError
            Log.e(CommonHelper.decodeString("", ""), flutterError.code + " " + flutterError.message)
            return listOf<Any?>(flutterError.code, flutterError.message, flutterError.details)
        } else {
            val errorList = listOf<Any?>(
                error.javaClass.simpleName,
                error.toString(),
                CommonHelper.decodeString("", "") + error.cause + CommonHelper.decodeString("", "") + Log.getStackTraceString(error)
            )
            Log.e(CommonHelper.decodeString("", ""), error.javaClass.simpleName + " " + error)
            return errorList
        }
    }

    /**
     * Adds each reported ad value to two running totals kept in preferences and logs a USD event
     * once a total reaches 0.01, then resets it to 0; otherwise the new total is saved. For
     * example, 0.004 on a stored 0.003 saves 0.007, and a later 0.005 logs 0.012.
     */
    @JvmStatic fun trackAdRevenue(context: Context, bundle: Bundle) {
        val adFloat = bundle.getDouble("value").toFloat()
        val fltPro = PrefsStore.getPreferences(context).getFloat("taichiTroasCachePro", 0f)
        val value = adFloat + fltPro
        // The flag is read from preferences once and then kept on PrefsStore, so later changes to
        // the stored boolean are not seen in this process.
        val abTestFlag = PrefsStore.cachedFlag ?: PrefsStore.getPreferences(context).getBoolean("taichi_pro_enable", false).also { PrefsStore.cachedFlag = it }

        // The first total only fires while the cached boolean flag is on; when it is off, values
        // keep accumulating and are never sent.
        if (abTestFlag && value >= 0.01) {
            if (PrefsStore.editor == null) {
                PrefsStore.editor = PrefsStore.getPreferences(context).edit()
            }
            PrefsStore.editor!!.putFloat("taichiTroasCachePro", 0f).apply()
            val eventParams = Bundle()
            eventParams.putDouble("value", value.toDouble())
            eventParams.putString("currency", "USD")
            logRevenueEvent(context, eventParams, "Total_Ads_Revenue_001_Pro")
        } else {
            if (PrefsStore.editor == null) {
                PrefsStore.editor = PrefsStore.getPreferences(context).edit()
            }
            PrefsStore.editor!!.putFloat("taichiTroasCachePro", value).apply()
        }
        val fltTaichi = bundle.getDouble("value").toFloat()
        val fltTaichiTroasCache = PrefsStore.getPreferences(context).getFloat("taichiTroasCache", 0f)
        val fltTroasAmount = fltTaichi + fltTaichiTroasCache
        if (fltTroasAmount >= 0.01) {
            val troasAmount = Bundle()
            troasAmount.putDouble("value", fltTroasAmount.toDouble())
            troasAmount.putString("currency", "USD")
            logRevenueEvent(context, troasAmount, "Total_Ads_Revenue_001")
            if (PrefsStore.editor == null) {
                PrefsStore.editor = PrefsStore.getPreferences(context).edit()
            }
            PrefsStore.editor!!.putFloat("taichiTroasCache", 0f).apply()
            return
        }
        if (PrefsStore.editor == null) {
            PrefsStore.editor = PrefsStore.getPreferences(context).edit()
        }
        PrefsStore.editor!!.putFloat("taichiTroasCache", fltTroasAmount).apply()
    }

    @JvmStatic fun logRevenueEvent(context: Context, bundle: Bundle?, eventName: String?) {
        // A null event name throws here before anything is logged.
        FirebaseAnalytics.getInstance(context).logEvent(eventName!!, bundle)
        bundle.toString()
    }
}
