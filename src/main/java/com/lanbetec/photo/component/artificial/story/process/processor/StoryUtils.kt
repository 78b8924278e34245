/*
 * Gathers helpers used by story, editing and gallery screens. They cover ASCII case handling,
 * color blending and darkness tests, splitting file paths into a root and segments, hashing keys
 * and paths through AppUtils, color palettes built from resources, locale and subtitle choice for
 * an ImageStory, a gate for the satisfaction dialog, an AppOps permission check and small logging
 * wrappers. All of these helpers sit in the companion object and keep no state of their own. The
 * companion also holds public mutable flags and counters plus a lazily created instance with
 * storyType 13. An instance supplies ListStorage, StackTraceTrimmer and StoryFormatter: its junk
 * lookup returns null, deep stack traces are trimmed, and subtitles are built from story dates
 * with locales from getLocaleForStory.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.animation.Animator
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import androidx.camera.camera2.internal.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.quirk.CameraQuirks
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.Quirks
import androidx.fragment.app.FragmentActivity

import app.analytics.AnalyticsLogger
import app.config.AdConfig
import app.files.FilePathComponents
import formatter.StoryFormatter
import app.logging.Logger2
import ops.OpsApi29
import ops.OpsCompat
import app.color.ColorModel
import prefs.PreferenceStore
import settings.SettingsHolder
import db.sqlite.Statement
import storage.ListStorage
import app.editor.support.PrivateDataUtil
import trace.StackTraceTrimmer
import app.util8.AppUtils

import com.selvovan.room.bean.story.ImageStory
import com.google.firebase.crashlytics.FirebaseCrashlytics

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.DateFormatHelper
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.dialog.CollageSuccessPopup
import gallery.photogallery.pictures.vault.album.helper.BottomTipsPopupHelper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

import phone.cleaner.cache.junk.common.JunkItem

/**
 * storyType only changes behaviour in buildSubtitle, where 28 suppresses the subtitle; getInstance
 * builds its shared object with 13.
 */
class StoryUtils(@JvmField val storyType: Int) : ListStorage, StackTraceTrimmer, StoryFormatter {
    /**
     * The fields below are public mutable statics with no locking, so every StoryUtils instance
     * and every caller reads and writes the same values.
     */
    companion object {
        @JvmField
        var sharedFlag: Boolean = false

        @JvmField
        var secondaryFlag: Boolean = false

        @JvmField
        var instance: StoryUtils? = null

        @JvmField
        var sharedCount: Int = 0

        @JvmField
        var processCount: Int = 0

        @JvmField
        var extraFlag: Boolean = false

        @JvmField
        var state: Int = 0

        // Cleared when a media list leaves its edit mode
        @JvmField
        var preEditItem: Boolean = false

        // Set when a "more" menu item has been handled
        @JvmField
        var FS_debug: Boolean = false

        // Reset when the app's last activity closes and when the splash is left with the back key
        @JvmField
        var navbarColor: Int = 0

        @JvmField
        var pendingCount: Int = 0

        @JvmField
        var retryCount: Int = 0

        /** Set once the search screen has been opened. */
        @JvmField
        var searchOpened: Boolean = false

        /**
         * Builds the shared instance with storyType 13 on the first call and returns that same
         * object afterwards. Because instance is a public var, code that sets it to null makes the
         * next call build a fresh one.
         */
        @JvmStatic
        fun getInstance() : StoryUtils {
            if (instance == null) {
                instance = StoryUtils(13)
            }
            return instance!!
        }

        // No-op animator callbacks.
        @JvmStatic
        fun onAnimationStart(animation: Animator) {
        }

        @JvmStatic
        fun onAnimationEnd(animation: Animator) {
        }

        @JvmStatic
        fun onAnimationRepeat(animation: Animator) {
        }

        /**
         * Advances the stored picture detect status through a fixed cycle, saves the new value
         * under key_picture_detect_status and then returns it. From 0 it moves to 1 when
         * foundCount is positive and to 2 otherwise; after that 1 goes to 0, 2 to 3, 3 to 4, 4 to
         * 5, and 5 back to 3. Once 2 is reached, the value keeps looping among 3, 4 and 5. Any
         * other status, negatives included, resets to 0, and foundCount is only read when the
         * status is 0.
         */
        @JvmStatic
        fun resolveDetectStatus(detectStatus: Int, foundCount: Int): Int {
            val newStatus = when (detectStatus) {
                0 -> if (foundCount > 0) 1 else 2
                1 -> 0
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 3
                else -> 0
            }
            PreferenceStore.putInt(newStatus,  "key_picture_detect_status")
            return newStatus
        }
        /**
         * Compares two strings while ignoring case for the ASCII letters only. Any other pair of
         * differing characters, including non-ASCII letters that differ only in case, makes it
         * return false. The same reference short-circuits to true, and a length mismatch
         * short-circuits to false.
         */
        @JvmStatic
        fun equalsIgnoreCaseAscii(
            str: String,
            target: String
        ): Boolean {
            val len1 = str.length
            if (str === target) {
                return true
            } else if (len1 != target.length) {
                return false
            } else {
                for (i in 0 until len1) {
                    val c1 = str[i]
                    val c2 = target[i]
                    if (c1 != c2) {
                        // OR-ing with 32 maps an uppercase letter onto its lowercase code, and
                        // subtracting 97 moves 'a'..'z' to 0..25. For example, 'Q' (81) becomes
                        // 113 and then 16, which is the same result as 'q'. Non-letters land at 26
                        // or above, or go negative and wrap to a large char, so the check below
                        // rejects them.
                        val a1 = ((c1.code or 32) - 97).toChar()
                        val a2 = ((c2.code or 32) - 97).toChar()
                        // Testing only a1 against the letter range is enough: if a1 is a letter
                        // index and a2 equals it, then c2 is the same letter in some case.
                        if (a1 >= 26.toChar() || a1 != a2) {
                            return false
                        }
                    }
                }
                return true
            }
        }
        /**
         * When ignoring case, it compares the upper-case forms and then the lower-case forms of
         * those. Some characters whose upper-case forms differ still share a lower-case form, and
         * the second check catches them.
         */
        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }
        /**
         * A fully transparent color is never dark, and any other alpha value has no effect.
         * Otherwise the integer average of red, green and blue must be 30 or less. For example,
         * 0xFF1E1E1E averages 30 and counts as dark, while 0xFF202020 averages 32 and does not.
         */
        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            val a = Color.alpha(color)
            if (a == 0) return false

            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            return (r + g + b) / 3 <= 30
        }
        /**
         * Interpolates each ARGB channel separately as c1 + (c2 - c1) * fraction, truncated toward
         * zero. For example, fraction 0.5 between red 0 and red 255 gives 127. It expects fraction
         * in 0..1; the code does not clamp it, so only that range keeps every channel within
         * 0..255.
         */
        @JvmStatic
        fun blendColors(
            fraction: Float,
            color1: Int,
            color2: Int
        ): Int {
            val a1 = color1 shr 24 and 255
            val r1 = color1 shr 16 and 255
            val g1 = color1 shr 8 and 255
            val b1 = color1 and 255
            val a2 = color2 shr 24 and 255
            val r2 = color2 shr 16 and 255
            val g2 = color2 shr 8 and 255
            val b2 = color2 and 255
            // Infix shl and or bind more loosely than +, so the alpha sum is computed before it is
            // shifted by 24. Each channel is then moved back to its own byte, and the four are
            // OR-ed together.
            return a1 + ((a2 - a1) * fraction).toInt() shl 24 or
                ((r1 + ((r2 - r1) * fraction).toInt()) shl 16) or
                ((g1 + ((g2 - g1) * fraction).toInt()) shl 8) or
                (b1 + ((b2 - b1) * fraction).toInt())
        }
        /**
         * min is tested first, so if min is greater than max, values below min return min and all
         * others return max.
         */
        @JvmStatic
        fun clamp(
            value: Int,
            min: Int,
            max: Int
        ): Int {
            if (value < min) {
                return min
            } else if (value > max) {
                return max
            } else {
                return value
            }
        }
        /**
         * Accepts radix values 2 through 36, which covers the digits 0-9 plus the letters a-z.
         * Anything outside that range throws IllegalArgumentException with the rejected radix in
         * the message.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }
        /**
         * Returns 0 for null or empty text and for anything toInt rejects, such as a sign alone,
         * letters or values outside the Int range. A real 0 and a failed parse therefore look the
         * same to the caller.
         */
        @JvmStatic
        fun parseIntSafe(str: String?): Int {
            return  if (TextUtils.isEmpty(str)){
                0
            }else{
                try {
                    // Every occurrence of the text that CommonHelper.decodeString returns is
                    // removed before parsing.
                    val textMap = str!!.replace(CommonHelper.decodeString("", ""), "")
                    val i = textMap.toInt()
                    i
                }catch (_:Exception){
                    0
                }
            }

        }
        /**
         * Checks the conditions in a fixed order. An available promotion with the rate dialog
         * enabled wins outright. If PrivateDataUtil rejects the rate dialog for the remote switch,
         * only SettingsHolder.satisfactionPrompt can still allow it. Otherwise the dialog shows
         * when no positive timestamp is stored, when more than a day has passed since that time,
         * or when satisfactionPrompt is set.
         */
        @JvmStatic
        fun shouldShowSatisfactionDialog(): Boolean {
            val isPromotionAvailable = PrivateDataUtil.shouldShowPromotion() && AdConfig.isRateDialogEnabled()
            if (isPromotionAvailable) {
                return true
            }

            val switchEnabled = AdConfig.isSwitchEnabled("satisfaction_dialog_show_enable")

            if (!PrivateDataUtil.shouldShowRateDialog(switchEnabled)) {
                if (SettingsHolder.satisfactionPrompt) {

                    return true
                }
                return false
            }

            // A stored value of 0 or less, including the default 0 when nothing has been saved,
            // means the dialog is shown straight away.
            val lastRatedTime = PreferenceStore.getLong(0, CommonHelper.decodeString("", ""))
            if (lastRatedTime <= 0) {

                return true
            }

            val currentTime = System.currentTimeMillis()
            val lastRated = PreferenceStore.getLong(0, CommonHelper.decodeString("", ""))
            // For example, a timestamp 90,000,000 ms in the past exceeds 86,400,000 and returns
            // true, while one 3,600,000 ms old falls through to the satisfactionPrompt check.
            val timeDiff = currentTime - lastRated

            // One day in milliseconds
            if (timeDiff > 86400000L) {

                return true
            }

            if (SettingsHolder.satisfactionPrompt) {
                return true
            }
            return false
        }
        /**
         * Produces the MD5 hex of the key after AppUtils.normalizeKey, or an empty string when
         * md5Hex gives null.
         */
        @JvmStatic
        fun encodeForUrl(str: String): String {
            return AppUtils.md5Hex("" + AppUtils.normalizeKey(str) + "").orEmpty()
        }
        /**
         * Animates the view 30 px horizontally over 150 ms. CycleInterpolator(1f) runs one full
         * sine period, so the view swings right, passes back through its start, swings left, and
         * ends where it began. The translation is absolute pixels, so it does not scale with the
         * view size.
         */
        @JvmStatic
        fun shakeView(view: View) {
            val translate = TranslateAnimation(0f, 30f, 0f, 0f)
            translate.interpolator = CycleInterpolator(1f)
            translate.duration = 150
            view.startAnimation(translate)
        }
        // Hashes each path segment, joins them with '+' and encrypts the result.
        @JvmStatic
        fun encodePathSegments(path: String): String {
            var cleanPath = path
            // Only one leading slash is dropped: "/a/b" becomes "a/b", while "//a" keeps a slash
            // and yields an empty first segment.
            if (cleanPath.startsWith("/")) {
                cleanPath = cleanPath.substring(1)
            }
            val result = if (TextUtils.isEmpty(cleanPath)) {
                ""
            } else {
                val segments = cleanPath.split("/")
                buildString {
                    // An empty segment adds no hash but still adds its separator. So "a//b"
                    // produces hash(a), two '+' signs and hash(b), and a trailing slash leaves a
                    // trailing '+' because Kotlin split keeps trailing empty parts.
                    for (i in segments.indices) {
                        if (!TextUtils.isEmpty(segments[i])) {
                            append(AppUtils.md5Hex("" + AppUtils.normalizeKey(segments[i]) + ""))
                        }
                        if (i != segments.size - 1) {
                            append('+')
                        }
                    }
                }
            }
            // Even an empty joined string is passed to encryptToHex, and a null result from it
            // becomes an empty string.
            return AppUtils.encryptToHex(result, "").orEmpty()
        }
        /**
         * Does nothing when the activity is missing, finishing or destroyed, so the popup is never
         * attached to a window that is going away. The tip text comes from a string resource, and
         * BottomTipsPopupHelper sizes the popup and places it at its bottom margin. The toast
         * event is logged after the popup is shown.
         */
        @JvmStatic
        fun showBottomTips(activity: FragmentActivity?, onHandled: Runnable?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            val tips = activity.getString(2131887215)
            val popupWidth = BottomTipsPopupHelper.getPopupWidth(activity)
            // When onHandled is given, it is wrapped in an ActionCallback built with 8 and passed
            // as the popup's click function. With null, the popup gets no click handler.
            val popup = CollageSuccessPopup(
                activity, tips, popupWidth, onHandled?.let { handled ->
                    val callback = ActionCallback(handled, 8)
                    fun(view: View) { callback.invoke(view) }
                },
                true
            )

            BottomTipsPopupHelper.show(activity, popup, BottomTipsPopupHelper.getBottomMargin(activity))
            AnalyticsLogger.logToast(CommonHelper.decodeString("", ""))
        }

        /**
         * Splits a file path into its root, whose length comes from getRootPrefixLength, and one
         * File per remaining name. With '/' as the separator, "/sdcard/DCIM/a.jpg" has root "/"
         * and the segments sdcard, DCIM and a.jpg. A relative "a/b" has an empty root, and a path
         * that is only a root has no segments.
         */
        @JvmStatic
        fun toComponents(file: File): FilePathComponents {
            val path = file.path
            val rootLength = getRootPrefixLength(path)
            val rootName = path.substring(0, rootLength)
            val subPath = path.substring(rootLength)
            val segments: List<File> = if (subPath.length == 0) {
                emptyList()
            } else {
                subPath.split(File.separatorChar).map { File(it) }
            }
            return FilePathComponents(File(rootName), segments)
        }

        /**
         * Builds 42 unselected ColorModel entries in a fixed order from color resources. The list
         * is the compact palette plus two more colors, one in second place and one in fourth.
         */
        @JvmStatic
        fun buildExtendedColorPalette(activity: Context): List<ColorModel> {
            val resources = activity.resources
            return listOf(
                ColorModel(resources.getColor(2131100869), false),
                ColorModel(resources.getColor(2131100169), false),
                ColorModel(resources.getColor(2131099869), false),
                ColorModel(resources.getColor(2131099841), false),
                ColorModel(resources.getColor(2131099738), false),
                ColorModel(resources.getColor(2131099901), false),
                ColorModel(resources.getColor(2131099897), false),
                ColorModel(resources.getColor(2131099895), false),
                ColorModel(resources.getColor(2131099892), false),
                ColorModel(resources.getColor(2131099878), false),
                ColorModel(resources.getColor(2131099858), false),
                ColorModel(resources.getColor(2131099900), false),
                ColorModel(resources.getColor(2131099896), false),
                ColorModel(resources.getColor(2131099894), false),
                ColorModel(resources.getColor(2131099891), false),
                ColorModel(resources.getColor(2131099885), false),
                ColorModel(resources.getColor(2131099882), false),
                ColorModel(resources.getColor(2131099904), false),
                ColorModel(resources.getColor(2131099902), false),
                ColorModel(resources.getColor(2131099899), false),
                ColorModel(resources.getColor(2131099898), false),
                ColorModel(resources.getColor(2131099883), false),
                ColorModel(resources.getColor(2131099872), false),
                ColorModel(resources.getColor(2131099881), false),
                ColorModel(resources.getColor(2131099862), false),
                ColorModel(resources.getColor(2131099844), false),
                ColorModel(resources.getColor(2131099811), false),
                ColorModel(resources.getColor(2131099809), false),
                ColorModel(resources.getColor(2131099848), false),
                ColorModel(resources.getColor(2131099884), false),
                ColorModel(resources.getColor(2131099876), false),
                ColorModel(resources.getColor(2131099855), false),
                ColorModel(resources.getColor(2131099815), false),
                ColorModel(resources.getColor(2131099814), false),
                ColorModel(resources.getColor(2131099813), false),
                ColorModel(resources.getColor(2131099871), false),
                ColorModel(resources.getColor(2131099874), false),
                ColorModel(resources.getColor(2131099875), false),
                ColorModel(resources.getColor(2131099817), false),
                ColorModel(resources.getColor(2131099819), false),
                ColorModel(resources.getColor(2131099856), false),
                ColorModel(resources.getColor(2131099854), false)
            )
        }

        /**
         * Builds 40 unselected entries: the buildColorPalette list with one extra color in second
         * place. All three palettes share the same first color and the same order after their
         * inserted entries.
         */
        @JvmStatic
        fun buildCompactColorPalette(activity: Context): List<ColorModel> {
            val resources = activity.resources
            return listOf(
                ColorModel(resources.getColor(2131100869), false),
                ColorModel(resources.getColor(2131099869), false),
                ColorModel(resources.getColor(2131099738), false),
                ColorModel(resources.getColor(2131099901), false),
                ColorModel(resources.getColor(2131099897), false),
                ColorModel(resources.getColor(2131099895), false),
                ColorModel(resources.getColor(2131099892), false),
                ColorModel(resources.getColor(2131099878), false),
                ColorModel(resources.getColor(2131099858), false),
                ColorModel(resources.getColor(2131099900), false),
                ColorModel(resources.getColor(2131099896), false),
                ColorModel(resources.getColor(2131099894), false),
                ColorModel(resources.getColor(2131099891), false),
                ColorModel(resources.getColor(2131099885), false),
                ColorModel(resources.getColor(2131099882), false),
                ColorModel(resources.getColor(2131099904), false),
                ColorModel(resources.getColor(2131099902), false),
                ColorModel(resources.getColor(2131099899), false),
                ColorModel(resources.getColor(2131099898), false),
                ColorModel(resources.getColor(2131099883), false),
                ColorModel(resources.getColor(2131099872), false),
                ColorModel(resources.getColor(2131099881), false),
                ColorModel(resources.getColor(2131099862), false),
                ColorModel(resources.getColor(2131099844), false),
                ColorModel(resources.getColor(2131099811), false),
                ColorModel(resources.getColor(2131099809), false),
                ColorModel(resources.getColor(2131099848), false),
                ColorModel(resources.getColor(2131099884), false),
                ColorModel(resources.getColor(2131099876), false),
                ColorModel(resources.getColor(2131099855), false),
                ColorModel(resources.getColor(2131099815), false),
                ColorModel(resources.getColor(2131099814), false),
                ColorModel(resources.getColor(2131099813), false),
                ColorModel(resources.getColor(2131099871), false),
                ColorModel(resources.getColor(2131099874), false),
                ColorModel(resources.getColor(2131099875), false),
                ColorModel(resources.getColor(2131099817), false),
                ColorModel(resources.getColor(2131099819), false),
                ColorModel(resources.getColor(2131099856), false),
                ColorModel(resources.getColor(2131099854), false)
            )
        }
        /**
         * Builds the shortest palette, 39 entries, each unselected. The colors are resolved from
         * the context's resources on every call, so the values follow the current configuration.
         */
        @JvmStatic
        fun buildColorPalette(activity: Context): List<ColorModel> {
            val resources = activity.resources
            return listOf(
                ColorModel(resources.getColor(2131100869), false),
                ColorModel(resources.getColor(2131099738), false),
                ColorModel(resources.getColor(2131099901), false),
                ColorModel(resources.getColor(2131099897), false),
                ColorModel(resources.getColor(2131099895), false),
                ColorModel(resources.getColor(2131099892), false),
                ColorModel(resources.getColor(2131099878), false),
                ColorModel(resources.getColor(2131099858), false),
                ColorModel(resources.getColor(2131099900), false),
                ColorModel(resources.getColor(2131099896), false),
                ColorModel(resources.getColor(2131099894), false),
                ColorModel(resources.getColor(2131099891), false),
                ColorModel(resources.getColor(2131099885), false),
                ColorModel(resources.getColor(2131099882), false),
                ColorModel(resources.getColor(2131099904), false),
                ColorModel(resources.getColor(2131099902), false),
                ColorModel(resources.getColor(2131099899), false),
                ColorModel(resources.getColor(2131099898), false),
                ColorModel(resources.getColor(2131099883), false),
                ColorModel(resources.getColor(2131099872), false),
                ColorModel(resources.getColor(2131099881), false),
                ColorModel(resources.getColor(2131099862), false),
                ColorModel(resources.getColor(2131099844), false),
                ColorModel(resources.getColor(2131099811), false),
                ColorModel(resources.getColor(2131099809), false),
                ColorModel(resources.getColor(2131099848), false),
                ColorModel(resources.getColor(2131099884), false),
                ColorModel(resources.getColor(2131099876), false),
                ColorModel(resources.getColor(2131099855), false),
                ColorModel(resources.getColor(2131099815), false),
                ColorModel(resources.getColor(2131099814), false),
                ColorModel(resources.getColor(2131099813), false),
                ColorModel(resources.getColor(2131099871), false),
                ColorModel(resources.getColor(2131099874), false),
                ColorModel(resources.getColor(2131099875), false),
                ColorModel(resources.getColor(2131099817), false),
                ColorModel(resources.getColor(2131099819), false),
                ColorModel(resources.getColor(2131099856), false),
                ColorModel(resources.getColor(2131099854), false)
            )
        }
        /**
         * Picks a locale from the story id. The ids 521 to 526 and 5210 to 5213 have explicit
         * branches, and every other id falls to the else branch. Each call builds a new Locale
         * from language and country strings returned by CommonHelper.decodeString.
         */
        @JvmStatic
        fun getLocaleForStory(story: ImageStory): Locale {
            return when (story.storyId) {
                5210 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                521, 522 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                526 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                523, 524 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                525 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                5211 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                5212 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                5213 -> Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                else -> Locale(CommonHelper.decodeString("", ""),CommonHelper.decodeString("", ""))
            }
        }
        /**
         * Returns how many leading characters form the path's root, using File.separatorChar. With
         * '/' as the separator: "/a/b" gives 1; "//host/share/x" gives 13, counting through the
         * slash after the share; "//host/share" gives its full length, 12; "//host" gives 1.
         * "C:/x" gives 3, "C:" with no separator gives its full length, and a relative "a/b" gives
         * 0.
         */
        @JvmStatic
        fun getRootPrefixLength(path: String): Int {
            val sep = File.separatorChar
            val i = path.indexOf(sep, 0)
            return if (i == 0) {
                // A doubled leading separator is read as host and share names. The root runs
                // through the separator after the share name, or to the end when there is none.
                if (path.length > 1 && path[1] == sep) {
                    val j = path.indexOf(sep, 2)
                    if (j >= 0) {
                        val k = path.indexOf(sep, j + 1)
                        if (k >= 0) k + 1 else path.length
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else if (i > 0 && path[i - 1] == ':') {
                i + 1
            } else if (i == -1 && path.contains(":")) {
                path.length
            } else {
                0
            }
        }
        /**
         * Closes the statement once its work is done. With no pending exception, a failure in
         * close propagates to the caller. With a pending exception, the close failure is attached
         * to it as suppressed, so it never replaces the original; rethrowing that original stays
         * the caller's job. A null statement is ignored.
         */
        @JvmStatic
        fun closeWithSuppression(statement: Statement?, exception: Throwable?) {
            if (statement == null) {
            } else if (exception == null) {
                statement.close()
            } else {
                try {
                    statement.close()
                } catch (closeError: Throwable) {
                    AppUtils.addSuppressedSafely(exception, closeError)
                }
            }
        }
        /**
         * Writes the tag and a fixed header line to System.err, then the stack trace through
         * printStackTrace, which also writes to standard error.
         */
        @JvmStatic
        fun logException(logTag: String, exception: Throwable) {
            val err = System.err
            err.println(logTag)
            err.println("Reported exception:")
            exception.printStackTrace()
        }
        @JvmStatic
        fun loadCameraQuirks(cameraInfo: CameraCharacteristicsCompat): Quirks {
            // The device quirks of one camera, as CameraX itself decides them
            val result = CameraQuirks.get(cameraInfo.cameraId, cameraInfo)
            Logger.isDebugEnabled("CameraQuirks")
            return result
        }
        /**
         * A null message prints as the text "null" because of the string concatenation.
         */
        @JvmStatic
        fun logErrorMessage(errorString: String?) {
            System.err.println("" + errorString)
        }
        /**
         * Returns the very same String object when it has no A-Z. Otherwise it copies the string
         * once, at the first uppercase letter, and converts only from that point on. Non-ASCII
         * letters keep their case, and the default locale never changes the result.
         */
        @JvmStatic
        fun toLowerCaseAscii(toConvert: String): String {
            val len = toConvert.length
            for (i in 0 until len) {
                val char = toConvert[i]
                if (char in 'A'..'Z') {
                    val charArray = toConvert.toCharArray()
                    for (j in i until len) {
                        val charUpper = charArray[j]
                        if (charUpper in 'A'..'Z') {
                            // XOR with the space code, 32, flips bit 5, so 'A' (65) becomes 'a'
                            // (97). The range check leaves every other character untouched.
                            charArray[j] = (charUpper.code xor ' '.code).toChar()
                        }
                    }
                    return String(charArray)
                }
            }
            return toConvert
        }
        /**
         * Mirrors toLowerCaseAscii: it returns the same object when there is no a-z and otherwise
         * converts only the ASCII lowercase letters.
         */
        @JvmStatic
        fun toUpperCaseAscii(toConvert: String): String {
            val len = toConvert.length
            for (i in 0 until len) {
                val char = toConvert[i]
                if (char in 'a'..'z') {
                    val charArray = toConvert.toCharArray()
                    for (j in i until len) {
                        val charLower = charArray[j]
                        if (charLower in 'a'..'z') {
                            // Flipping bit 5 turns 'a' (97) into 'A' (65).
                            charArray[j] = (charLower.code xor ' '.code).toChar()
                        }
                    }
                    return String(charArray)
                }
            }
            return toConvert
        }
        @JvmStatic
        fun logDebug(message: String) {
            Logger2.debugTag("", message)
        }
        /**
         * Null and empty messages are skipped. Exceptions from getting or using
         * FirebaseCrashlytics are printed rather than thrown, so a logging failure does not abort
         * the caller.
         */
        @JvmStatic
        fun logToCrashlytics(message: String?) {
            try {
                if (message != null && message != "") FirebaseCrashlytics.getInstance().log(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Uses both checks so that no-break spaces also count: isWhitespace rejects them, but
         * isSpaceChar accepts them.
         */
        @JvmStatic
        fun isWhitespaceChar(char: Char): Boolean {
            return Character.isWhitespace(char) || Character.isSpaceChar(char)
        }
        /**
         * Reads the stream to its end in 16,384-byte chunks (2 shl 13) and returns every byte. On
         * an IOException it returns null and discards any bytes already read. The stream is not
         * closed here, so the caller keeps ownership of it.
         */
        @JvmStatic
        fun readAllBytes(inputStream: InputStream): ByteArray? {
            val stream = ByteArrayOutputStream(2 shl 13)
            return try {
                val buffer = ByteArray(2 shl 13)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    stream.write(buffer, 0, length)
                }
                stream.flush()
                stream.toByteArray()
            } catch (e: IOException) {
                Log.isLoggable("Utils", Log.WARN)
                null
            }
        }
        /**
         * Returns 0 when access is granted, -1 when the runtime permission is denied or no package
         * can be found, and -2 when the app-op mode is anything other than allowed. A permission
         * that OpsCompat.opName maps to no app op counts as granted once the runtime check passes.
         */
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var pkgName: String? = context.packageName
            return when (context.checkPermission(permission, pid, uid)) {
                PackageManager.PERMISSION_DENIED -> -1
                else -> {
                    val opName = OpsCompat.opName(permission) ?: return 0
                    // The package list for the uid is only consulted when context.packageName is
                    // null. A missing or empty list yields -1, and otherwise the first package is
                    // used.
                    if (pkgName == null) {
                        val packages = context.packageManager.getPackagesForUid(uid)
                            ?: return -1
                        if (packages.size <= 0) {
                            return -1
                        }
                        pkgName = packages[0]
                    }
                    val mode: Int
                    if (Process.myUid() == uid && context.packageName == pkgName) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val ops = OpsApi29.manager(context)
                            // From Android Q on, for this app's own package, the op is checked
                            // first for the calling uid. Only if that is allowed is it checked
                            // again for this uid with the context's attribution tag, so both
                            // checks must pass.
                            var result = OpsApi29.checkOpNoThrow(ops, opName, Binder.getCallingUid(), pkgName)
                            if (result == AppOpsManager.MODE_ALLOWED) {
                                result = OpsApi29.checkOpNoThrow(ops, opName, uid, OpsApi29.attributionTag(context))
                            }
                            mode = result
                        } else {
                            // Before Q, a single checkOp call through OpsCompat for the package
                            // name decides the mode.
                            val ops = OpsCompat.systemService(
                                context,
                                AppOpsManager::class.java
                            )
                            mode = OpsCompat.checkOp(ops, opName, pkgName)
                        }
                    } else {
                        val ops = OpsCompat.systemService(
                            context,
                            AppOpsManager::class.java
                        )
                        mode = OpsCompat.checkOp(ops, opName, pkgName)
                    }
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        0
                    } else {
                        -2
                    }
                }
            }
        }
    }
    /**
     * Ignores every scan result; since get returns null, an instance keeps no junk items.
     */
    override fun onJunkScanned(key: String, junkItem: JunkItem) {
    }
    // Keeps the first and last 512 frames of an overly deep stack trace.
    override fun trimStackTrace(original: Array<StackTraceElement>): Array<StackTraceElement> {
        val tracedepth = 1024
        // A trace of 1024 frames or fewer is returned as the same array, without copying.
        if (original.size <= tracedepth) {
            return original
        }
        // The array is prefilled with the first frame only so that it starts non-null; the two
        // copies then overwrite every slot. For example, a 3000-frame trace keeps frames 0 to 511
        // followed by frames 2488 to 2999.
        val newtrace = Array(tracedepth) { original[0] }
        System.arraycopy(original, 0, newtrace, 0, tracedepth shr 1)
        System.arraycopy(
            original,
            original.size - (tracedepth shr 1),
            newtrace,
            tracedepth shr 1,
            tracedepth shr 1
        )
        return newtrace
    }
    /**
     * Always returns null, matching onJunkScanned, which stores nothing.
     */
    override fun get(key: String): JunkItem? {
        return null
    }
    /**
     * Story type 28 gets no subtitle. Story 5213 formats its betweenTime range as a start text and
     * an end text, followed by the start time in a locale-dependent pattern. Every other story
     * formats matchDate, or createTime when matchDate is not positive, in the locale from
     * getLocaleForStory. Any failure yields an empty string, and so does a null result.
     */
    override fun buildSubtitle(story: ImageStory): String {
        if (storyType == 28) return ""
        val subTitle = when (story.storyId) {
            5213 -> try {
                val betweenTime = story.betweenTime
                val afterLocale1 = Locale(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                // If either bound of the range is zero or negative, the story's stored subTitle is
                // used instead of a formatted range.
                if (betweenTime.first<=0||betweenTime.second <= 0 ) {
                    story.subTitle
                }else{
                    val afterMonthStartStr = SimpleDateFormat(CommonHelper.decodeString("", ""), afterLocale1).format(Date(betweenTime.first))
                    val afterMonthEndStr = SimpleDateFormat(CommonHelper.decodeString("", ""), afterLocale1).format(Date(betweenTime.second))
                    // The pattern is chosen from the story locale's language together with the
                    // device's default locale.
                    val pattern = DateFormatHelper.getPatternForLocale(
                        afterLocale1.language,
                        Locale.getDefault()
                    )
                    val afterTimeString = SimpleDateFormat(pattern, afterLocale1).format(Date(betweenTime.first))
                    "$afterMonthStartStr - $afterMonthEndStr $afterTimeString"
                }
            }catch (e:Throwable){
                // This return leaves buildSubtitle directly with an empty string, rather than only
                // ending the try expression.
                return ""
            }
            else -> try {
                // A matchDate of zero or less counts as unset, so the story's createTime is
                // formatted in its place.
                val formatDate: String? = if (story.matchDate <= 0) {
                    DateFormatHelper.formatDateInLocale(story.createTime, getLocaleForStory(story))
                } else {
                    DateFormatHelper.formatDateInLocale(story.matchDate, getLocaleForStory(story))
                }
                Log.e(CommonHelper.decodeString("", ""), "processSubtitle: " + formatDate)
                formatDate
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        return subTitle.orEmpty()
    }
}
