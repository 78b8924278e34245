/*
 * Gathers the app's static helpers and a few shared mutable fields into one singleton, exposed to
 * Java through @JvmStatic and @JvmField. The object also serves as a Glide encoder that writes a
 * ByteBuffer to a file, and as an AdLoadListener whose callbacks do nothing. A compact hash table
 * is spread across several functions: createHashArray sizes the bucket array, and findEntry walks
 * and unlinks chains through getArrayElement, setArrayElement and mergeBits. The other helpers
 * resolve context and theme values, pick a country code from a chain of fallbacks, read an install
 * referrer, open a store page and check preconditions in Guava style.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.async

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.media3.datasource.DataSource
import app.analytics.AnalyticsLogger
import app.detect.ObjectCategory
import androidx.core.os.ConfigurationCompat
import kotlinx.coroutines.internal.platformExceptionHandlers
import app.util4.RemoteConfig
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.common.base.Objects
import com.selvovan.util.ViewFinder
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.common.base.Strings
import com.google.common.base.Predicate
import com.google.common.collect.Iterators
import device.DeviceInfo
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import transfer.policy.AdLoadListener
import com.google.android.material.resources.MaterialAttributes

object AppUtils: Encoder<ByteBuffer>, AdLoadListener {
    /**
     * Starts at 1, so bit 0x10 tested by isBitNotZero is clear until a caller sets it.
     */
    @JvmField
    var version: Int = 1

    /** Whether bit 0x10 of [flags] (the search-state bit of [version]) is set. */
    @JvmStatic
    fun isBitNotZero(flags: Int): Boolean = flags and 0x10 != 0
    @JvmField
    var counter: Int = 0
    @JvmField
    var selectedCount: Int = 0
    @JvmField
    var cachedValue: String = ""
    /**
     * 1,000,000 ms is about 16.7 minutes.
     */
    @JvmField
    var timeoutMs: Long = 1000000L
    /**
     * Stays null until initializeAd finds a matching package name and then becomes true; nothing
     * here sets it to false.
     */
    @JvmField
    var configVerified: Boolean? = null

    /**
     * The AdLoadListener callbacks from here on are empty, so events delivered to this object are
     * accepted and dropped.
     */
    override fun onCreate() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {

    }

    override fun onLoadResult(deviceInfo: DeviceInfo) {
    }

    override fun onCancel() {

    }

    override fun onComplete() {
    }

    /**
     * Glide calls this to persist a ByteBuffer. ByteBufferUtil.toFile writes the buffer's contents
     * to the file, and an IOException becomes a false return, so Glide treats the write as failed
     * instead of the error propagating.
     */
    override fun encode(
        data: ByteBuffer,
        file: File,
        options: Options
    ): Boolean {
        return try {
            ByteBufferUtil.toFile(data, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG)
            false
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {

    }

    /**
     * Returns what ViewFinder.get yields for the Application behind context and for clazz. If
     * applicationContext is not itself an Application, the ContextWrapper chain is unwrapped one
     * baseContext at a time until an Application appears. Reaching a context that is not a wrapper
     * first throws IllegalStateException.
     */
    @JvmStatic
    fun getApplicationOf(context: Context, clazz: Class<*>): Any? {
        val appCtx = context.applicationContext
        val application: Application
        if (appCtx is Application) {
            application = appCtx
        } else {
            var base = appCtx
            while (base is ContextWrapper) {
                base = base.baseContext
                if (base is Application) {
                    application = base
                    return ViewFinder.get(application, clazz)
                }
            }

            throw IllegalStateException("Could not find an Application in the given context: $appCtx")
        }
        return ViewFinder.get(application, clazz)
    }

    /**
     * Resolves the theme attribute through the view's context and returns its data.
     * MaterialAttributes.resolveOrThrow throws when the theme lacks the attribute, and its message
     * names the view's class.
     */
    @JvmStatic
    fun getThemeColor(themeAttrId: Int, view: View): Int {
        return MaterialAttributes.resolveOrThrow(
            view.getContext(),
            themeAttrId,
            view.javaClass.canonicalName
        )
    }

    /**
     * Returns defaultValue instead of throwing when the attribute cannot be resolved.
     */
    @JvmStatic
    fun resolveAttrData(context: Context, attrId: Int, defaultValue: Int): Int {
        val value: TypedValue? = MaterialAttributes.resolve(context, attrId)
        if (value != null) {
            return value.data
        }
        return defaultValue
    }

    /**
     * Tries four sources in order and stops at the first non-empty one: the remote config key
     * ad_country_code, the SIM's country ISO, the first locale of the system resources, then
     * Locale.getDefault(). Each hit is logged with a tag for its source. The result is
     * upper-cased, so "us" from the SIM becomes "US". When all four are empty the result is an
     * empty string, and null is never returned.
     */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        var countryCode: String? = RemoteConfig.getString("ad_country_code", "")
        // A null value from remote config is turned into "", so the later checks only have to tell
        // empty from non-empty.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ""
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e("country_code", "$countryCode, firebase")
        } else {
            var tm: TelephonyManager? = null
            // An exception while reading the SIM is printed and treated as no answer, so the chain
            // moves on to the locales.
            try {
                tm = context
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (tm != null) {
                    countryCode = tm.simCountryIso
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = ""
                    }
                } else {
                    countryCode = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                countryCode = ""
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", "$countryCode, sim")
            } else {
                // flag records whether the system locale gave a country. Any other outcome,
                // including an exception or an empty locale list, resets countryCode, so the
                // default locale is tried next.
                var flag = false
                try {
                    val aLocaleList = ConfigurationCompat
                        .getLocales(Resources.getSystem().configuration)
                    if (aLocaleList.size() > 0) {
                        countryCode = aLocaleList[0]?.country
                        if (!TextUtils.isEmpty(countryCode)) {
                            flag = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!flag) {
                    countryCode = ""
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e("country_code", "$countryCode, sysLocal")
                } else {
                    val locale: Locale? = Locale.getDefault()
                    if (locale != null) {
                        countryCode = locale.country
                    }
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = ""
                    }
                    Log.e("country_code", "$countryCode, local")
                }
            }
        }
        // The non-empty check guarantees that countryCode is not null here.
        return if (!TextUtils.isEmpty(countryCode)) {
            countryCode!!.uppercase()
        } else ""
    }

    /**
     * Returns the last element. Lists are indexed directly, and other iterables have their
     * iterator drained. An empty input throws NoSuchElementException on both paths.
     */
    @JvmStatic
    fun lastOf(iterable: Iterable<*>): Any? {
        if (iterable is List<*>) {
            val list: List<*> = (iterable)
            if (list.isEmpty()) {
                throw NoSuchElementException()
            }
            return list[list.size - 1]
        }
        // The do-while calls next() before any hasNext(), which is why an empty iterable that is
        // not a List throws here.
        val iterator: Iterator<Any?> = (iterable.iterator())
        var result: Any?
        do {
            result = iterator.next()
        } while (iterator.hasNext())
        return result
    }

    /**
     * Maps bits 0x4, 0x1 and 0x2, in that order, to IMAGE_CAPTURE, PREVIEW and VIDEO_CAPTURE and
     * joins the names with "|"; for example, 5 gives "IMAGE_CAPTURE|PREVIEW".
     */
    @JvmStatic
    fun describeCaptureMode(captureMode: Int) {
        val describeMode = ArrayList<String>()
        if ((captureMode and 4) != 0) {
            describeMode.add("IMAGE_CAPTURE")
        }
        if ((captureMode and 1) != 0) {
            describeMode.add("PREVIEW")
        }
        if ((captureMode and 2) != 0) {
            describeMode.add("VIDEO_CAPTURE")
        }
        java.lang.String.join("|", describeMode)
    }

    /**
     * Produces the lowercase hex MD5 of the string's UTF-8 bytes, 32 characters long, or "" when
     * the platform has no MD5.
     */
    @JvmStatic
    fun md5Hex(strInput: String): String {
        val hex = ""
        try {
            val message =
                MessageDigest.getInstance("MD5")
            val strBytes = strInput.toByteArray()
            message.update(strInput.toByteArray(), 0, strBytes.size)
            val digestBytes = message.digest()
            if (digestBytes != null) {
                val md5hex = StringBuffer(digestBytes.size * 2)
                val digits = "0123456789abcdef"
                for (b in digestBytes) {
                     // Each byte yields two hex digits, high nibble first. Masking with 0x0f after
                     // the shift drops the sign-extended bits, so byte -1 (0xFF) gives "ff".
                     md5hex.append(digits[(b.toInt() shr 4) and 0x0f])
                     md5hex.append(digits[b.toInt() and 0x0f])
                }
                return md5hex.toString()
            }
            return hex
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Queries the first of three install-referrer provider authorities that resolves, tried in the
     * listed order, at a path ending in fbAppId. It returns the install_referrer column of the
     * first row. Fixed marker strings cover the other outcomes: no resolving provider keeps the
     * initial marker, a null cursor or an empty result gives another, and an empty column gives a
     * third. An exception returns its message, which may be null. The finally block closes the
     * cursor on every path.
     */
    @JvmStatic
    fun getFacebookInstallReferrer(context: Context, fbAppId: String): String? {
        var referrerStr: String? = "FTFMIRCP"
        var cursor: Cursor? = null
        try {
            var uri: Uri? = null
            if (isProviderAvailable(context, "com.facebook.katana.provider.InstallReferrerProvider")) {
                uri =
                    Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/$fbAppId")
            } else if (isProviderAvailable(
                    context,
                    "com.instagram.contentprovider.InstallReferrerProvider"
                )
            ) {
                uri =
                    Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/$fbAppId")
            } else if (isProviderAvailable(
                    context,
                    "com.facebook.lite.provider.InstallReferrerProvider"
                )
            ) {
                uri =
                    Uri.parse("content://com.facebook.lite.provider.InstallReferrerProvider/$fbAppId")
            }
            if (uri != null) {
                cursor = context.contentResolver
                    .query(
                        uri,
                        arrayOf("install_referrer", "is_ct", "actual_timestamp"),
                        null,
                        null,
                        null
                    )
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        referrerStr =
                            cursor.getString(cursor.getColumnIndex("install_referrer"))
                        if (referrerStr == null || referrerStr.length == 0) referrerStr = "IMIR"
                    } else referrerStr = "FTRMIRFFBAI"
                } else referrerStr = "FTRMIRFFBAI"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            referrerStr = e.message
        } finally {
            cursor?.close()
        }
        return referrerStr
    }

    /**
     * Returns the only element of the list. An empty list throws NoSuchElementException from the
     * first next(). More than one element throws IllegalArgumentException listing at most five;
     * for example, [a,b,c,d,e,f] gives "expected one element but was: <a, b, c, d, e, ...>".
     */
    @JvmStatic
    fun singleOf(list: List<*>): Any? {
        val iterator = list.iterator()
        var first = iterator.next()
        if (!iterator.hasNext()) {
            return first
        }

        val sb = StringBuilder("expected one element but was: <").append(first)
        // The first element plus up to four more go into the message, and ", ..." shows that at
        // least one more remained.
        for (i in 0..3) {
            if (!iterator.hasNext()) break
            sb.append(", ").append(iterator.next())
        }
        if (iterator.hasNext()) {
            sb.append(", ...")
        }
        sb.append('>')
        throw IllegalArgumentException(sb.toString())
    }

    /**
     * Routes an uncaught coroutine exception through each platform handler in turn, and a handler
     * that throws ExceptionSuccessfullyProcessed ends the routing at once. If a handler fails with
     * another throwable, that throwable goes to the current thread's uncaught-exception handler,
     * wrapped with the original added as suppressed when the two differ, and the loop continues.
     * If no handler claims the exception, it gets a diagnostic context attached and goes to the
     * thread's handler.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // use additional extension handlers
        for (handler in platformExceptionHandlers) {
            try {
                handler.handleException(context, exception)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                return
            } catch (t: Throwable) {
                // Use thread's handler if custom handler failed to handle exception
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(
                    currentThread,
                    if (t !== exception) {
                        RuntimeException("Exception while trying to handle coroutine exception", t).also {
                            it.addSuppressed(exception)
                        }
                    } else exception
                )
            }
        }
        // use thread's handler
        try {
            // addSuppressed can throw. The diagnostic note is only extra detail, so any failure is
            // swallowed and the original exception is still delivered below.
            exception.addSuppressed(DiagnosticCoroutineContextException(context))
        } catch (e: Throwable) {
            // Ignore
        }
        val currentThread = Thread.currentThread()
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }

    /**
     * Each hasFlagBit test checks a single mask; for example, hasFlagBit2(6) is true because 6 and
     * 4 equals 4.
     */
    @JvmStatic
    fun hasFlagBit2(i: Int): Boolean {
        if ((i and 0x4) != 0) {
            return true
        }
        return false
    }

    /**
     * True when either 0x8 or 0x2 is set, so 10 and 2 pass but 4 does not.
     */
    @JvmStatic
    fun hasFlagBit3OrBit1(i: Int): Boolean {
        if ((i and 0x8) != 0) {
            return true
        }

        if ((i and 0x2) != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit4(i: Int): Boolean {
        if ((i and 0x10) != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit5(i: Int): Boolean {
        if ((i and 0x20) != 0) {
            return true
        }
        return false
    }

    /**
     * Tests equality, not a bit: 0x1000 alone passes, while 0x1001 does not.
     */
    @JvmStatic
    fun isFlag4096(i: Int): Boolean {
        if (i == 0x1000) {
            return true
        }
        return false
    }

    /**
     * Also true whenever StoryUtils.state is 1, whatever i is.
     */
    @JvmStatic
    fun hasFlagBit6OrModeOne(i: Int): Boolean {
        if ((i and 0x40) != 0) {
            return true
        }

        if (StoryUtils.state == 1) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit7(i: Int): Boolean {
        if ((i and 0x80) != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isZero(i: Int): Boolean {
        if (i == 0) {
            return true
        }
        return false
    }

    /**
     * Returns false for 0 (fully transparent black) without computing luminance. Otherwise it is
     * true above a relative luminance of 0.5, so white at 1.0 counts as light and pure red at
     * about 0.21 does not.
     */
    @JvmStatic
    fun isLightColor(i: Int): Boolean {
        if (i == 0) {
            return false
        }
        if (ColorUtils.calculateLuminance(i) > 0.5) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit9(i: Int): Boolean {
        if ((i and 0x200) != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit10(i: Int): Boolean {
        if ((i and 0x400) != 0) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasFlagBit11(i: Int): Boolean {
        if ((i and 0x800) != 0) {
            return true
        }
        return false
    }

    // The preview's list modes, as its starters set the mode bits: 0x1 a folder, 0x8 a grouped list,
    // 0x20 the vault, 0x80 the favourites, 0x200 the screenshots, 0x400 all media.

    /** The preview shows the whole media library. */
    @JvmStatic
    fun isAllMediaSource(i: Int): Boolean = (i and 0x400) != 0

    /** The preview was opened from a grouped list. */
    @JvmStatic
    fun isGroupedMode(i: Int): Boolean = (i and 0x8) != 0

    /** The preview walks the favourite paths. */
    @JvmStatic
    fun isPathMode(i: Int): Boolean = (i and 0x80) != 0

    /** The preview walks one folder (its parent path). */
    @JvmStatic
    fun isParentMode(i: Int): Boolean = (i and 0x1) != 0

    /** The preview walks the screenshots. */
    @JvmStatic
    fun isSpecialMode(i: Int): Boolean = (i and 0x200) != 0

    /** The preview walks the list its starter handed over (PreviewImageList): the vault's. */
    @JvmStatic
    fun isPreviewListMode(i: Int): Boolean = (i and 0x20) != 0

    /**
     * Converts dp to pixels with the display density and adds 0.5 before truncating, which rounds
     * the result; for example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to 14.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        return ((dp * metrics.density) + 0.5f).toInt()
    }

    /**
     * Parses "name,score|name,score" text into ObjectCategory entries. Null or empty input gives
     * an empty list. Empty trailing segments are dropped, so "a,0.5|" gives one entry. A segment
     * with no comma or an unparsable score becomes ObjectCategory("", 0.0f) instead of failing, so
     * "a,0.5|b,x" gives [a 0.5, "" 0.0].
     */
    @JvmStatic
    fun parsePairList(raw: String?): List<ObjectCategory> {
        if (raw.isNullOrEmpty()) return emptyList()
        val entries = Regex("\\|").split(raw, 0).dropLastWhile { it.isEmpty() }
        return entries.map { value ->
            val parts = value.split(",")
            try {
                ObjectCategory(parts[0], parts[1].toFloat())
            } catch (e: Exception) {
                ObjectCategory("", 0.0f)
            }
        }.toMutableList()
    }

    /**
     * Joins the describe() text of each entry with "|" separators; null or empty input gives "".
     */
    @JvmStatic
    fun joinPairs(entries: List<ObjectCategory>?): String {
        if (entries.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (entry in entries){
            sb.append(entry.describe()).append("|")
        }
        if (sb.length > 0)
            sb.deleteCharAt(sb.length - 1) // remove trailing |
        return sb.toString()
    }

    /**
     * Scales the foreground alpha by factor, rounding the result, and then composites the colour
     * over bgColor; for example, an opaque foreground with factor 0.4 gets alpha 102 before
     * blending.
     */
    @JvmStatic
    fun applyAlphaFactor(factor: Float, bgColor: Int, fgColor: Int): Int =
        ColorUtils.compositeColors(ColorUtils.setAlphaComponent(
            fgColor,
            (Color.alpha(fgColor) * factor).roundToInt()
        ), bgColor)

    /**
     * Takes the bits inside mask from value and the rest from current, so current 0xAB, value 0x05
     * and mask 0x0F give 0xA5. findEntry uses this to rewrite only the next-link part of an entry.
     */
    @JvmStatic
    fun mergeBits(current: Int, value: Int, mask: Int): Int = (current and mask.inv()) or (value and mask)

    /**
     * Scales alpha by fraction/255 in integer arithmetic, which truncates: alpha 200 with fraction
     * 128 gives 25600/255 = 100.
     */
    @JvmStatic
    fun multiplyAlpha(color: Int, fraction: Int): Int =
        ColorUtils.setAlphaComponent(color, Color.alpha(color) * fraction / 255)

    /**
     * Allocates the bucket table for findEntry, using the narrowest element type that fits the
     * size: up to 256 buckets use bytes, up to 65536 use shorts, and larger tables use ints. bits
     * must be a power of two from 2 to 2^30, otherwise IllegalArgumentException is thrown. For
     * example, 512 gives a ShortArray and 300 throws.
     */
    @JvmStatic
    fun createHashArray(bits: Int): Any = when  {
        bits < 2 || bits > (1 shl 30) || Integer.highestOneBit(bits) != bits -> throw IllegalArgumentException(
            MultiCallbackHub.appendNumber(bits, "must be power of 2 between 2^1 and 2^30: ")
        )
        bits <= (1 shl 8) -> ByteArray(bits) // 8 bits
        bits <= (1 shl 16) -> ShortArray(bits) // 16 bits
        else -> IntArray(bits) // 32 bits
    }

    /**
     * Gives (x+1)*4 below 32 and (x+1)*2 from 32 on: 10 gives 44 and 40 gives 82.
     */
    @JvmStatic
    fun computeBufferSize(x: Int): Int = ((x+1) * (if (x < 32) 4 else 2))

    /**
     * Uses the bulk addAll when the source is a Collection and Guava's Iterators.addAll otherwise.
     */
    @JvmStatic
    fun addAllTo(collection: MutableCollection<Any?>, iterable: Iterable<Any?>) {
        if (iterable is Collection<Any?>) collection.addAll(iterable)
        else Iterators.addAll(collection, iterable.iterator())
    }

    /**
     * Opens the listing in the store app only when that app has a launch intent and
     * GoogleApiAvailabilityLight reports 0 (ConnectionResult.SUCCESS). Otherwise, or if anything
     * throws, it opens the web listing in a browser instead.
     */
    @JvmStatic
    fun openPlayStore(activity: Activity, pkg: String) {
        try {
            var hasVending = false
            try {
                hasVending = activity.packageManager.getLaunchIntentForPackage("com.android.vending") != null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (hasVending && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity.applicationContext) == 0
            ) {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=$pkg")
                )
                intent.setPackage("com.android.vending")
                activity.startActivity(intent)
            } else {
                openPlayStoreInBrowser(activity, pkg)
            }
        } catch (t: Throwable) {
            openPlayStoreInBrowser(activity, pkg)
        }
    }

    /**
     * Unlinks the entry matching [key] (and [value] when [values] is given) from its hash
     * bucket chain and returns its index, or -1 when there is no such entry.
     */
    @JvmStatic
    fun findEntry(key: Any?, value: Any?, mask: Int, hashArray: Any?, entries: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
        // hash and check hashTable
        // Guava's smeared hash: the hash code times 0xcc9e2d51, rotated left 15, times 0x1b873593.
        val hash = 0x1b873593 * Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15)
        // The bits inside mask pick the bucket, and the bucket holds a 1-based entry index where 0
        // means empty. For example, hash 0x12345678 with mask 0xFF looks in bucket 0x78.
        val tableIndex = hash and mask
        var entryIndex = getArrayElement(tableIndex, hashArray)
        if (entryIndex == 0) return -1

        // Each entries word packs the high hash bits outside mask together with a next link inside
        // mask. Comparing prefixes first rejects most keys before equals runs; in the example
        // above the prefix is 0x12345600.
        val hashPrefix = hash and mask.inv()
        // Holds the previous chain entry, or -1 while still at the bucket head, so the unlink
        // knows whether to patch the table or a predecessor.
        var searchNext = -1

        while (true) {
            // Links are stored one higher than the array slot, so 0 can mean the end of the chain.
            val searchCurr = entryIndex - 1
            val entry = entries[searchCurr]
            if ((entry and mask.inv()) == hashPrefix
                && Objects.equal(key, keys[searchCurr])
                && (values == null || Objects.equal(value, values[searchCurr]))) {

                // success
                val nextPointer = entry and mask
                if (searchNext == -1) {
                    // replace head index with nextPointer
                    setArrayElement(tableIndex, nextPointer, hashArray)
                } else {
                    // skip over deleted entry
                    entries[searchNext] = mergeBits(entries[searchNext], nextPointer, mask)
                }

                // The caller gets the 0-based slot of the unlinked entry; its keys, values and
                // entries cells are left as they are here.
                return searchCurr
            }
            val nextPointer = entry and mask
            if (nextPointer == 0) {
                // not found
                return -1
            }
            searchNext = searchCurr

            // iterate
            entryIndex = nextPointer
        }
    }

    /**
     * Scores QR mask penalty rule 1 over rows (horizontal) or columns. Every run of five or more
     * same-coloured modules adds its length minus 2, so a run of 5 adds 3 and a run of 7 adds 5.
     */
    @JvmStatic
    fun computeRunPenalty(matrix: ByteMatrix, isHorizontal: Boolean): Int {
        val width = matrix.width
        val height = matrix.height
        val rows = if (isHorizontal) height else width
        val cols = if (isHorizontal) width else height
        val array = matrix.array
        var result = 0

        for (i in 0..<rows) {
            var numSameBitCells = 0
            // -1 matches no module value, so the first cell of each line always starts a new run.
            var prevBit: Byte = -1
            for (j in 0..<cols) {
                val bit = if (isHorizontal) array[i][j] else array[j][i]
                if (bit == prevBit) {
                    numSameBitCells++
                } else {
                    if (numSameBitCells >= 5) {
                        result += numSameBitCells - 2
                    }
                    numSameBitCells = 1 // include the cell itself
                    prevBit = bit
                }
            }
            // A run that reaches the end of the line is scored here, because no colour change
            // follows it.
            if (numSameBitCells >= 5) {
                result += numSameBitCells - 2
            }
        }
        return result
    }

    /**
     * True when the package manager resolves a content provider for the authority; any exception
     * counts as not available.
     */
    private fun isProviderAvailable(context: Context, str: String): Boolean {
        var isAvailable = false
        try {
            if (context.packageManager.resolveContentProvider(str, 0) != null) {
                isAvailable = true
            }
        } catch (e: Exception) {
        }
        return isAvailable
    }

    /**
     * Builds the message for a bad index. A negative index is reported first, even when size is
     * also negative. Otherwise a negative size throws IllegalArgumentException, and any other case
     * describes the index as exceeding size; for example, ("index", 7, 5) gives "index (7) must
     * not be greater than size (5)".
     */
    @JvmStatic
    fun  formatSizeMessage(index: Int, size: Int, desc: String): String = when {
        index < 0 -> Strings.lenientFormat("%s (%s) must not be negative", desc, index)
        size < 0 -> throw IllegalArgumentException(MultiCallbackHub.appendNumber(size, "negative size: "))
        else -> Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * Walks from the end toward fromIndex, so each removal only shifts elements already visited
     * and the indices still to be visited stay valid. Elements after toIndex are removed only when
     * the predicate matches, while fromIndex through toIndex - 1 are removed unconditionally.
     */
    @JvmStatic
    fun <E> MutableList<E>.removeIfInRange(predicate: Predicate<in E>, fromIndex: Int, toIndex: Int) {
        // remove matching elements after toIndex, iterating backwards
        for (index in (size - 1) downTo (toIndex + 1)) {
            val element = this[index];
            if (predicate.apply(element)) {
                removeAt(index)
            }
        }

        // remove every element from toIndex - 1 down to fromIndex
        for (index in (toIndex - 1) downTo fromIndex) {
            removeAt(index)
        }
    }

    /**
     * Opens the web listing as a browsable VIEW intent. A failure, such as no app handling the
     * intent, is printed and swallowed.
     */
    private fun openPlayStoreInBrowser(activity: Activity, packageName: String) {
        try {
            val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            intent.addCategory("android.intent.category.BROWSABLE")
            activity.startActivity(intent)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Sends value under the "transfer" event name through AnalyticsLogger.
     */
    @JvmStatic
    fun logTransferEvent(value: String) {
        AnalyticsLogger.logEvent("transfer", value)
    }

    /**
     * Throws IllegalArgumentException when chunkSize is false, with lenientFormat putting the
     * receiver in place of the first %s of template; true does nothing. The Int, Object and state
     * variants below work the same way.
     */
    @JvmStatic
    fun Long.checkArgumentLong(template: String, chunkSize: Boolean) {
        if (!chunkSize){
            throw IllegalArgumentException(Strings.lenientFormat(template, this))
        }
    }

    /**
     * Reads a bucket as an unsigned value from whichever width createHashArray chose, so a stored
     * byte -1 reads back as 255. Anything that is not a ByteArray or ShortArray must be an
     * IntArray, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun getArrayElement(index: Int, hashArray: Any?): Int = when (hashArray) {
        is ByteArray -> hashArray[index].toInt() and 0xFF
        is ShortArray -> hashArray[index].toInt() and 0xFFFF
        else -> (hashArray as IntArray)[index]
    }

    @JvmStatic
    fun Int.checkArgumentFormat(template: String, chunkSize: Boolean) {
        if (!chunkSize){
            throw IllegalArgumentException(Strings.lenientFormat(template, this))
        }
    }

    @JvmStatic
    fun checkArgumentObject(template: String, value: Any?, chunkSize: Boolean) {
        if (!chunkSize){
            throw IllegalArgumentException(Strings.lenientFormat(template, value))
        }
    }

    /**
     * Writes a bucket, narrowing the value to the table's width. Higher bits are cut off, so
     * stored values must fit the width that createHashArray chose.
     */
    @JvmStatic
    fun setArrayElement(index: Int, caller: Int, hashArray: Any?) {
        if (hashArray is ByteArray) {
            hashArray[index] = caller.toByte()
        } else if (hashArray is ShortArray) {
            hashArray[index] = caller.toShort()
        } else {
            (hashArray as IntArray)[index] = caller
        }
    }

    /**
     * Returns a power of two of at least this + 1, with a minimum of 4 and a maximum of 2^30. For
     * example, 5 gives size 6 with highest bit 4, and since 6 > 4 the result is 8. 7 gives size 8,
     * which is already a power of two. 0 gives 2, which is raised to the minimum of 4. When
     * doubling 2^30 overflows to a negative number, positiveOrElse caps it at 2^30.
     */
    @JvmStatic
    fun Int.roundUpToPowerOfTwo(): Int {
        val size = max(this + 1, 2)
        return max(Integer.highestOneBit(size).let { bit ->
            if (size > (1.0 * bit).toInt()) {
                (bit shl 1).positiveOrElse { 1 shl 30 }
            } else bit
        }, 1 shl 2)
    }

    private fun Int.positiveOrElse(fallback: () -> Int): Int = if (this > 0) this else fallback()

    /**
     * Checks that the running package name equals the app_prod_sec string resource and caches a
     * match in configVerified, so later calls return at once. A mismatch throws RuntimeException
     * and leaves the flag unset, so the next call checks again.
     */
    @JvmStatic
    fun initializeAd(context: Context) {
        if (configVerified == true) return
        val packageName: String = context.getString(R.string.app_prod_sec)
        if (context.packageName != packageName) throw RuntimeException("ad config error")
        configVerified = true
    }

    /**
     * Throws a bare IllegalArgumentException when the receiver is false.
     */
    @JvmStatic
    fun Boolean.checkArgumentSimple() {
        if (!this) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Formats the colour as a CSS-style rgba() string with alpha scaled to 0..1 and three
     * decimals, so 0x80FF0000 gives "rgba(255,0,0,0.502)". Locale.US keeps the decimal separator a
     * dot.
     */
    @JvmStatic
    fun Int.toRgbaString(): String = String.format(
        Locale.US,
        "rgba(%d,%d,%d,%.3f)",
        Color.red(this),
        Color.green(this),
        Color.blue(this),
        (Color.alpha(this) / 255.0)
    )

    /**
     * Infix, so a call reads as condition checkArgumentMessage "text". The template is used
     * verbatim, with no substitution.
     */
    @JvmStatic
    infix fun Boolean.checkArgumentMessage(template: String) {
        if (!this){
            throw IllegalArgumentException(template)
        }
    }

    /**
     * Renders the items as "[a, b]" using each item's toString, or "[]" when there are none, and
     * consumes one fresh iterator.
     */
    @JvmStatic
    fun Iterable<*>.joinAsBracketed(): String {
        val iterator = iterator()
        return buildString {
            append("[")
            var first = true
            while (iterator.hasNext()) {
                if (!first) append(", ")
                val item = iterator.next()
                append(item)
                first = false
            }
            append("]")
        }
    }

    /**
     * lenientFormat fills the first two %s of template with first and second.
     */
    @JvmStatic
    fun Boolean.checkArgumentTwo(template: String, first: Any?, second: Any?) {
        if (!this){
            throw IllegalArgumentException(Strings.lenientFormat(template, first, second))
        }
    }

    /**
     * Throws NullPointerException carrying template when the receiver is null.
     */
    @JvmStatic
    fun Any?.requireNonNull(template: String) {
        if (this == null){
            throw NullPointerException(template);
        }
    }

    /**
     * Accepts 0 through size inclusive, because a position may sit just after the last element.
     * For example, 5 with size 5 passes, and 6 throws "index (6) must not be greater than size
     * (5)".
     */
    @JvmStatic
    fun Int.checkPositionIndex(size: Int) {
        if (this < 0 || this > size){
            throw IndexOutOfBoundsException(formatSizeMessage(this, size, "index"))
        }
    }

    /**
     * Accepts 0 up to size, exclusive. A negative size is only detected when the index is
     * non-negative. For example, 3 with size 3 gives "index (3) must be less than size (3)", and
     * -1 reports the negative index whatever the size.
     */
    @JvmStatic
    fun Int.checkElementIndex(size: Int) {
        when {
            this >= 0 && this < size -> return
            this >= 0 -> {
                // size < 0
                if (size < 0){
                    throw IllegalArgumentException(MultiCallbackHub.appendNumber(size, "negative size: "))
                } else {
                    // size >= 0
                    throw IndexOutOfBoundsException(
                        Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", this, size)
                    )

                }
            }
            else -> {
                // index < 0
                throw IndexOutOfBoundsException(
                    Strings.lenientFormat("%s (%s) must not be negative", "index", this)
                )
            }

        }

    }

    /**
     * Requires 0 <= start <= end <= size. The message names the first bound found broken, checking
     * start, then end, then their order; for example, start 2, end 1 and size 5 give "end index
     * (1) must not be less than start index (2)".
     */
    @JvmStatic
    fun Int.checkRangeIndexes(end: Int, size: Int) {
        if (this < 0 || end < this || end > size) {
            throw IndexOutOfBoundsException(
                when {
                    // start index is not valid
                    this < 0 || this > size -> formatSizeMessage(this, size, "start index")
                    // end index is not valid
                    end < 0 || end > size -> formatSizeMessage(end, size, "end index")
                    // both valid, but end is before start
                    else -> Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, this)
                }
            )
        }
    }

    /**
     * Throws a bare IllegalStateException when the receiver is false.
     */
    @JvmStatic
    fun Boolean.checkStateSimple() {
        if (!this) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkStateObject(template: String, value: Any?, chunkSize: Boolean) {
        if (!chunkSize){
            throw IllegalStateException(Strings.lenientFormat(template, value))
        }
    }

    /**
     * Closes the source when it is not null and swallows only IOException; other exceptions still
     * propagate.
     */
    @JvmStatic
    fun closeQuietly(c: DataSource?) {
        if (c != null) {
            try {
                c.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Infix; throws IllegalStateException with the template used verbatim.
     */
    @JvmStatic
    infix fun Boolean.checkStateMessage(template: String) {
        if (!this){
            throw IllegalStateException(template)
        }
    }
}
