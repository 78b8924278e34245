/*
 * Gathers app-wide helpers in one singleton that also serves as a mostly empty ad-event listener.
 * It builds puzzle layout lists and graffiti brush items from packed default masks, converts
 * between calendar day keys and timestamps, and formats dates. It also walks file trees to delete
 * them or sum their size, escapes byte strings, and adjusts views and spans. The mutable flags and
 * cached bitmap are shared, unsynchronized process state that any caller can read or change. No
 * method depends on another having been called first.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.protobuf.ByteString
import com.lanbetec.photoeditor.graffiti.LineBrushStyle
import com.lanbetec.photoeditor.graffiti.MaterialSource
import com.lanbetec.photo.puzzle.PuzzleLayout
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.BrushItem
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import puzzle.layout.EightPieceLayout
import puzzle.layout.EighteenPieceLayout
import puzzle.layout.ElevenPieceLayout
import puzzle.layout.FifteenPieceLayout
import puzzle.layout.FivePieceLayout
import puzzle.layout.FourPieceLayout
import puzzle.layout.FourteenPieceLayout
import puzzle.layout.NinePieceLayout
import puzzle.layout.NineteenPieceLayout
import puzzle.layout.OnePieceLayout
import puzzle.layout.PuzzleLayoutLine
import puzzle.layout.SevenPieceLayout
import puzzle.layout.SeventeenPieceLayout
import puzzle.layout.SixPieceLayout
import puzzle.layout.SixteenPieceLayout
import puzzle.layout.TenPieceLayout
import puzzle.layout.ThirteenPieceLayout
import puzzle.layout.ThreePieceLayout
import puzzle.layout.TwelvePieceLayout
import puzzle.layout.TwentyPieceLayout
import puzzle.layout.TwoPieceLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppUtils: AdListener2 {
    // The helpers this object also held for Glide's byte-buffer transcoding, media3 stream
    // timestamps, coroutine start-up, pooling-container and Guava checks and CameraX image
    // readers are reached only inside those libraries and are left out.

    var instance: AppUtils? = null

    /**
     * Process-wide flags, all false at start-up and never set by this object; every reader and
     * writer shares the same copy without synchronization.
     */
    var adsEnabled = false
    var premiumUnlocked = false
    var isFirstLaunch = false
    var isAdLoaded = false
    var drawClickLogged = false
    var strawClickLogged = false
    var isAdShowing = false
    var isVideoMuted = false
    var isNetworkAvailable = false
    var isRewardEarned = false
    var isDarkTheme = false
    var isSoundOn = false
    var isVibrateOn = false
    var isSaveEnabled = false
    var isLogEnabled = false

    /**
     * Held by the singleton, so the bitmap stays reachable until a caller sets this back to null.
     */
    var cachedBitmap: Bitmap? = null

    /**
     * Piece counts 1 to 3 build their variants directly, counts 4 to 20 build them by reflection,
     * and any other value yields two line-based layouts tagged with that value, so the result is
     * never empty.
     */
    fun createPuzzleLayouts(groupType: Int): ArrayList<PuzzleLayout> {
        val result = ArrayList<PuzzleLayout>()
        val subClass: Class<out PuzzleLayout>
        val count: Int

        when (groupType) {
            1 -> {
                for (i in 0 until 6) {
                    result.add(OnePieceLayout(i))
                }
                return result
            }
            2 -> {
                for (i in 0 until 6) {
                    result.add(TwoPieceLayout(i))
                }
                return result
            }
            3 -> {
                for (i in 0 until 8) {
                    result.add(ThreePieceLayout(i))
                }
                return result
            }
            4 -> {
                // For example, group 4 asks for variants 0 through 14, so a full run returns 15
                // FourPieceLayout objects.
                subClass = FourPieceLayout::class.java
                count = 15
            }
            5 -> {
                subClass = FivePieceLayout::class.java
                count = 18
            }
            6 -> {
                subClass = SixPieceLayout::class.java
                count = 16
            }
            7 -> {
                subClass = SevenPieceLayout::class.java
                count = 13
            }
            8 -> {
                subClass = EightPieceLayout::class.java
                count = 21
            }
            9 -> {
                subClass = NinePieceLayout::class.java
                count = 17
            }
            10 -> {
                subClass = TenPieceLayout::class.java
                count = 9
            }
            11 -> {
                subClass = ElevenPieceLayout::class.java
                count = 9
            }
            12 -> {
                subClass = TwelvePieceLayout::class.java
                count = 7
            }
            13 -> {
                subClass = ThirteenPieceLayout::class.java
                count = 8
            }
            14 -> {
                subClass = FourteenPieceLayout::class.java
                count = 10
            }
            15 -> {
                subClass = FifteenPieceLayout::class.java
                count = 5
            }
            16 -> {
                subClass = SixteenPieceLayout::class.java
                count = 7
            }
            17 -> {
                subClass = SeventeenPieceLayout::class.java
                count = 7
            }
            18 -> {
                subClass = EighteenPieceLayout::class.java
                count = 8
            }
            19 -> {
                subClass = NineteenPieceLayout::class.java
                count = 5
            }
            20 -> {
                subClass = TwentyPieceLayout::class.java
                count = 5
            }
            else -> {
                // A groupType such as 0 or 25 lands here and gives PuzzleLayoutLine(0, groupType)
                // and PuzzleLayoutLine(1, groupType).
                result.add(PuzzleLayoutLine(0, groupType))
                result.add(PuzzleLayoutLine(1, groupType))
                return result
            }
        }

        // Each layout class takes its variant index as the only constructor argument
        for (i in 0 until count) {
            try {
                val layout = subClass.getConstructor(Int::class.javaPrimitiveType).newInstance(i)
                result.add(layout)
            } catch (e: Exception) {
                // The first variant that fails to construct ends the loop, so the list can be
                // shorter than count but keeps the variants built before the failure.
                break
            }
        }

        return result
    }

    /**
     * Returns today's date in the GMT+8 time zone
     * Format: YYYYMMDD (int)
     */
    fun getTodayDateKey(): Int {
        // The year, month and day are read in GMT+8, so near midnight this key can differ from the
        // device's local date.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)

        // For example, 5 March 2024 packs as 2024 * 10000 + 3 * 100 + 5 = 20240305.
        return year * 10000 + month * 100 + day
    }

    /**
     * Converts YYYYMMDD to milliseconds (device local time)
     */
    fun dateKeyToMillis(dateKey: Int): Long {
        // Only the date fields are overwritten, so the hour, minute, second and millisecond keep
        // the current local time of the call.
        val cal = Calendar.getInstance()

        cal.set(Calendar.YEAR, dateKey / 10000)
        // 20240305 gives year 2024, (0305) / 100 - 1 = 2 for Calendar's zero-based March, and day
        // 5.
        cal.set(Calendar.MONTH, (dateKey % 10000) / 100 - 1)
        cal.set(Calendar.DAY_OF_MONTH, dateKey % 100)

        return cal.timeInMillis
    }

    /** Each set bit in [defaultsMask] selects the built-in value for that argument. */
    fun createLineBrush(
        id: Int,
        lineStyle: LineBrushStyle,
        color: Int,
        smoothing: Float,
        maxWidth: Float,
        defaultsMask: Int
    ): BrushItem {
        // Minimum width has no parameter; bit 0x8 only chooses between the two built-in widths 1.0
        // and 4.0.
        val minWidth = if (defaultsMask and 0x8 != 0) 1.0f else 4.0f
        // The smoothing argument becomes the middle width. For example, a mask of 0x30 gives
        // middle 5.0 and max 12.0, while min stays 4.0 and the opacities stay 40 and 70.
        val smoothingValue = if (defaultsMask and 0x10 != 0) 5.0f else smoothing
        val maxWidthValue = if (defaultsMask and 0x20 != 0) 12.0f else maxWidth
        val baseOpacity = if (defaultsMask and 0x80 != 0) 50 else 40
        val maxOpacity = if (defaultsMask and 0x100 != 0) 100 else 70

        return BrushItem(
            id,
            lineStyle,
            defaultColor = color,
            defaultAlphaProgress = 100,
            minWidth = minWidth,
            middleWidth = smoothingValue,
            maxWidth = maxWidthValue,
            alphaMidProgress = baseOpacity,
            alphaMaxPercent = maxOpacity
        )
    }

    /** Each set bit in [defaultsMask] selects the built-in value for that argument. */
    fun createShapeBrush(
        id: Int,
        materialSource: MaterialSource,
        gradientBaseStroke: Float,
        gradientPeakStroke: Float,
        gradientEndStroke: Float,
        shadowAlpha: Int,
        shadowOffset: Int,
        defaultsMask: Int
    ): BrushItem {
        // For example, a mask of 0x1C replaces all three strokes and gives 20.0, 50.0 and 80.0,
        // while the alpha and offset arguments pass through.
        val baseStroke = if (defaultsMask and 0x4 != 0) 20.0f else gradientBaseStroke
        val peakStroke = if (defaultsMask and 0x8 != 0) 50.0f else gradientPeakStroke
        val endStroke = if (defaultsMask and 0x10 != 0) 80.0f else gradientEndStroke
        // The shadow alpha is stored as alphaMidPercent and the shadow offset as alphaMinPercent
        // in the BrushItem below.
        val alpha = if (defaultsMask and 0x20 != 0) 60 else shadowAlpha
        val offset = if (defaultsMask and 0x40 != 0) 20 else shadowOffset

        return BrushItem(
            id,
            materialSource,
            minWidth = baseStroke,
            middleWidth = peakStroke,
            maxWidth = endStroke,
            alphaMinPercent = offset,
            alphaMidPercent = alpha
        )
    }

    /**
     * Only the first child of the given view is changed, and only when it is a ViewGroup. Once it
     * blocks descendants, none of its subviews can take focus. Any Throwable is printed and
     * swallowed, so callers never see a failure.
     */
    fun disableChildFocus(decorView: ViewGroup?) {
        try {

            if (decorView == null || decorView.childCount <= 0)
                return

            val child = decorView.getChildAt(0)

            if (child is ViewGroup &&
                child.getDescendantFocusability()
                        != ViewGroup.FOCUS_BLOCK_DESCENDANTS
            ) {

                child.descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Before adding the span, this removes spans of the same class that cover exactly start..end
     * with SPAN_EXCLUSIVE_EXCLUSIVE. Repeated calls over one range therefore leave a single span.
     * Overlapping spans with other bounds or flags are kept.
     */
    fun setUniqueSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {

        for (existing in builder.getSpans(start, end, span.javaClass)) {

            if (builder.getSpanStart(existing) == start &&
                builder.getSpanEnd(existing) == end &&
                builder.getSpanFlags(existing) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {

                builder.removeSpan(existing)
            }
        }

        builder.setSpan(
            span,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /** Validates that key and value are non-null. */
    fun checkNotNullEntry(key: Any?, value: Any?) {
        // The key is checked first, so when both are null the message reports the null key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }

        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    /**
     * Conditionally throws an [ArithmeticException] if [success] is false indicating that the
     * operation ([op]) on [a] and [b] overflowed.
     */
    fun checkOverflow(a: Int, b: Int, op: String, success: Boolean) {
        // For example, op "add" with a = 2147483647 and b = 1 gives the message "overflow:
        // add(2147483647, 1)".
        if (!success) {
            return throw ArithmeticException(
                "overflow: $op($a, $b${')'}"
            )
        }

    }

    /** Ensures the value is non-negative. */
    fun requireNonNegativeLong(value: Long, msg: String) {
        // Zero passes; only values below zero throw, with the caller's label and the value in the
        // message.
        if (value < 0) {
            return throw IllegalArgumentException("$msg ($value) must be >= 0")
        }

    }

    fun requireNonNegativeInt(value: Int, msg: String) {
        if (value < 0) {
            return throw IllegalArgumentException("$msg cannot be negative but was: $value")
        }

    }

    /**
     * Same rule as requireNonNegativeLong, but the message always names the value "distance".
     */
    fun checkDistance(distanceMills: Long) {
        if (distanceMills < 0) {
            return throw IllegalArgumentException(
                "distance cannot be negative but was: $distanceMills"
            )
        }

    }

    /** Ensures the value is positive. */
    fun requirePositive(value: Int, msg: String) {
        // Unlike the non-negative checks, zero is rejected here as well.
        if (value <= 0) {
            return throw IllegalArgumentException("$msg must be positive but was: $value")
        }

    }

    /**
     * Deletes depth-first. Each child is removed before its parent, because File.delete does not
     * remove a directory that still has entries. A directory that cannot be listed is deleted
     * directly.
     */
    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val files = file.listFiles()
            if (files.isNullOrEmpty()) {
                file.delete()
                return
            }
            for (child in files) {
                deleteRecursively(child)
            }
            file.delete()
        }
    }

    /**
     * Two nulls count as equal, a null and a non-null never do, and any other pair is decided by
     * a.equals(b).
     */
    fun equalsSafe(a: Any?, b: Any?): Boolean {
        if (a === b) return true // Safely handles both being null, or identical objects
        if (a == null) return false // Since we know b isn't null, they can't be equal

        return a == b // Now we can safely use standard equality
    }

    /**
     * Builds a C-style escaped string one byte at a time: named escapes for quotes, backslash and
     * control bytes, the byte itself for printable ASCII, and a three-digit octal escape for
     * everything else.
     */
    fun escapeBytes(input: ByteString): String {
        val builder = StringBuilder(input.size())
        for (i in 0 until input.size()) {
            when (val b = input.byteAt(i)) {
                '"'.code.toByte() -> builder.append("\\\"")
                '\''.code.toByte() -> builder.append("\\'")
                '\\'.code.toByte() -> builder.append("\\\\")
                7.toByte() -> builder.append("\\a")
                8.toByte() -> builder.append("\\b")
                '\u000c'.code.toByte() -> builder.append("\\f")
                '\n'.code.toByte() -> builder.append("\\n")
                '\r'.code.toByte() -> builder.append("\\r")
                '\t'.code.toByte() -> builder.append("\\t")
                11.toByte() -> builder.append("\\v")
                else -> {
                    // Kotlin bytes are signed, so bytes 0x80 to 0xFF are negative here and fail
                    // this test, which sends them to the octal branch.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append(b.toInt().toChar())
                    } else {
                        builder.append('\\')
                        // The shifts and masks keep only the low eight bits of the sign-extended
                        // value. For byte 0xFF (-1), this writes the digits 3, 7 and 7, giving
                        // "\377". Byte 0 gives "\000".
                        builder.append((((b.toInt() ushr 6) and 0x3) + '0'.code).toChar())
                        builder.append((((b.toInt() ushr 3) and 0x7) + '0'.code).toChar())
                        builder.append(((b.toInt() and 0x7) + '0'.code).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * Returns 0 for a missing path and the length of a plain file. For a directory, it adds the
     * directory entry's own length to the recursive sizes of its children.
     */
    fun folderSize(folder: File): Long {
        if (!folder.exists()) return 0

        // If the path is actually a file, return its length
        if (!folder.isDirectory) return folder.length()

        // Double-check it is a valid directory before listing
        if (!folder.exists() || !folder.isDirectory) return 0

        // listFiles() is null when the directory cannot be read
        val children = folder.listFiles() ?: return folder.length()

        // The directory entry's own length is counted once here, before its children are added.
        var size = folder.length()
        for (child in children) {
            try {
                // Symbolic links are skipped, so a tree reached through a link is not counted and
                // looping links are not followed.
                if (!java.nio.file.Files.isSymbolicLink(child.toPath())) {
                    size += folderSize(child)
                    // A negative total means a child returned a negative size or the sum went past
                    // Long.MAX_VALUE. It is passed straight up without visiting the remaining
                    // children.
                    if (size < 0) return size
                }
            } catch (e: Exception) {
                // A child that throws is logged and left out of the total; the walk continues with
                // the next child.
                e.printStackTrace()
            }
        }

        return size
    }

    /**
     * Requires the activity's content frame to hold exactly one child and returns it. Zero
     * children or more than one child throws IllegalStateException, so it only works after
     * setContentView with a single root.
     */
    fun getContentRootView(activity: ComponentActivity): View {

        val contentView =
            activity.findViewById<ViewGroup>(android.R.id.content)
                ?: throw IllegalStateException("Activity has no content view")

        val count = contentView.childCount

        return when {

            count == 0 ->
                throw IllegalStateException(
                    "Content view has no children. Provide root view explicitly"
                )

            count == 1 ->
                contentView.getChildAt(0)

            else ->
                throw IllegalStateException(
                    "More than one child view found in Activity content view"
                )
        }
    }

    /**
     * A new formatter is built on each call and uses the device's default time zone. Only the
     * locale is fixed, to English, so month and day names come out in English.
     */
    @JvmStatic
    fun formatDateEnglish(millis: Long, pattern: String): String {

        val date = Date(millis)

        val sdf = SimpleDateFormat(
            pattern,
            Locale.ENGLISH
        )

        return sdf.format(date)
    }

    /**
     * Same as formatDateEnglish except that names and digits follow the device's current default
     * locale, so output can change when the user changes language.
     */
    fun formatDateLocal(millis: Long, pattern: String): String {

        val date = Date(millis)

        val sdf = SimpleDateFormat(
            pattern,
            Locale.getDefault()
        )

        return sdf.format(date)
    }

    /**
     * Every ad callback except onAdClicked is a no-op, so implementing the listener here only
     * records clicks.
     */
    override fun onAdError(error: String) {}

    override fun onAdLoaded() {}

    override fun onAdPrepared(context: Context, ad: AdManager, showAd: Boolean) {}

    override fun onAdShown() {}

    override fun onAdClicked() {
        // Each ad click logs one analytics event whose name comes from CommonHelper.decodeString.
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))

    }

    override fun onAdCompleted(execute: Boolean) {}

    override fun onAdClose() {}

    override fun onAdFailed(error: String) {}

    /**
     * Throws on every call and ignores its argument. The Nothing return type lets a call stand in
     * any expression position.
     */
    fun notImplemented(newTrackGroups: String): Nothing = throw NullPointerException()


}
