/*
 * Holds stateless helpers in a companion object, plus one instance role: mapping raw HashMap rows
 * into values according to the constructor's mode. Several helpers work in pairs. encryptToHex and
 * hexDecrypt wrap CommonHelper.aesCipher with lowercase hex on either side, and map's fallback
 * branch reuses hexDecrypt. interpolateColor goes through srgbToLinear and linearToSrgb so that
 * colours blend in linear light. The companion holds no mutable state; isRateHit and
 * permissionHint read RemoteConfig or PreferenceStore on every call, and the rest depend only on
 * their arguments.
 */
package app.util8

import ads2.BaseAd
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.media.CamcorderProfile
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.data.TaskDispatcher
import app.util4.RemoteConfig
import kotlin.math.roundToInt
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.LineBrushStyle
import com.lanbetec.photoeditor.graffiti.LocalMaterialSource
import com.lanbetec.photoeditor.graffiti.TierMaterialSource
import app.dispatch.DeleteCallback
import db.ResultMapper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.RemoteMaterialDelegate
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.HeartBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style.StartBrushStyle
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot
import logging.Logger
import org.json.JSONObject
import phone.cleaner.cache.junk.ad.AdPathData
import phone.cleaner.cache.junk.app.JunkFileFilter2
import prefs.PreferenceStore
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import javax.crypto.Cipher
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A ResultMapper whose single field, mode, picks the shape map builds; mode is fixed at
 * construction, so one instance always produces one kind of result.
 */
class AppUtils(@JvmField val mode: Int) : ResultMapper<Any> {


    /**
     * Mode 17 builds an AdPathData from keys "a" and "b", mode 18 returns the Pair of "a" and "b"
     * as strings, and any other mode returns the Pair of "c" and the hex-decrypted "d".
     */
    override fun map(data: HashMap<*, *>): Any {

        return if (mode == 17) {
            val id_str = data.get("a").toString()
            val path = data.get("b").toString()
            var real_path: String? = null
            try {
                // "b" holds Base64 text, and its decoded bytes go through CommonHelper.aesCipher
                // in DECRYPT_MODE; a failure there is caught and printed, leaving real_path null.
                val decrypted = CommonHelper.aesCipher(
                    "",
                    Cipher.DECRYPT_MODE,
                    Base64.decode(path, Base64.DEFAULT)
                )
                if (decrypted != null) {
                    real_path = kotlin.text.String(decrypted, Charsets.UTF_8)
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
            val realPath = real_path!!
            // "a" must parse as a Long, or toLong throws NumberFormatException out of map.
            val id = id_str.toLong()
            val adPathData = AdPathData()
            adPathData.pathCode = realPath
            adPathData.index = id
            adPathData
        } else if (mode == 18) {
            return data.get("a").toString() to data.get("b").toString()
        } else {
            // The second element goes through hexDecrypt, which takes two hex characters per byte
            // before decrypting.
            return data.get("c").toString() to hexDecrypt(data.get("d").toString(),
                "")!!
        }
    }

    fun reportEvent(event: String?) {
        CommonHelper.decodeString(
            "",
            ""
        )
    }

    fun isSupported(): Boolean {
        val b = false
        return !b.equals(null) && !b.equals(null) && !b.equals(null)
    }

    companion object {

        @JvmStatic
        fun mapFilesByKey(folderpath: String?): HashMap<String, String> {
            val map = HashMap<String, String>()
            try {
                val folder = File(folderpath)
                if (!folder.exists()) return map
                val files = folder.listFiles(JunkFileFilter2(0))
                    ?: return map
                for (file in files) {
                    val key: String = StoryUtils.encodeForUrl(file.name)
                    // If two names encode to the same key, the file listed later replaces the
                    // earlier entry.
                    map[key] = folderpath + "/" + file.name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return map
        }

        @JvmStatic
        fun isSpecialBrush(brush: ColorSupportProvider): Boolean {
            // Only one level of RemoteMaterialDelegate is unwrapped, so a delegate holding another
            // delegate is compared as the inner delegate.
            val realSource = if (brush is RemoteMaterialDelegate) brush.delegate else brush

            return realSource == LineBrushStyle.FLUORESCENT ||
                    realSource is TierMaterialSource ||
                    realSource is LocalMaterialSource ||
                    realSource == HeartBrushStyle.HEART_1 ||
                    realSource == HeartBrushStyle.HEART_3 ||
                    realSource == StartBrushStyle.START_2 ||
                    realSource == StartBrushStyle.START_3
        }

        @JvmStatic
        fun maxOf(a: Int, vararg b: Int): Int {
            var maxA = a
            for (element in b) {
                maxA = max(maxA, element)
            }

            return maxA
        }

        /** A name as keys are made from it: trimmed and lower-case. */
        @JvmStatic
        fun normalizeKey(name: String): String = name.trim().lowercase(java.util.Locale.ROOT)

        /**
         * Returns 32 lowercase hex characters for the UTF-8 bytes of plainText, or null if the
         * digest call throws.
         */
        @JvmStatic
        fun md5Hex(plainText: String): String? {
            var secretText: String?
            try {
                // 使用指定的消息摘要算法（MD5）初始化 MessageDigest 对象
                val md = MessageDigest.getInstance("MD5")
                val digest = md.digest(plainText.toByteArray(Charsets.UTF_8))
                if (digest.isEmpty()) {
                    secretText = ""
                } else {
                    val hexChars = "0123456789abcdef".toCharArray()
                    val sb = StringBuffer(digest.size * 2)
                    for (b in digest) {
                        // Masking with 0xf after the shift strips the sign bits of negative bytes:
                        // byte -1 widens to -1, shr 4 is still -1, and and 0xf gives 15, so it
                        // writes 'f'.
                        sb.append(hexChars[(b.toInt() shr 4) and 0xf])
                        sb.append(hexChars[b.toInt() and 0xf])
                    }
                    secretText = sb.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                secretText = null
            }
            return secretText
        }

        @JvmStatic
        fun applyHintText(
            outAttrs: EditorInfo,
            ic: InputConnection?,
            editText: TextView
        ) {
            // Leaves the EditorInfo alone when there is no connection or a hint is already set.
            if (ic == null || outAttrs.hintText != null) {
                return
            }
            // Take the hint from the nearest parent that provides one
            var parent: ViewParent? = editText.parent
            // The walk stops at the first parent that is not a View, such as the window root, and
            // the first TextInputLayout ends it even if that layout's hint is null.
            while (parent is View) {
                if (parent is TextInputLayout) {
                    outAttrs.hintText = parent.hint
                    return
                }
                parent = parent.parent
            }
        }

        /** The permission dialogs' confirm button text, for Kotlin callers: [permissionHint]. */
        @JvmStatic
        @JvmName("permissionHintText")
        fun getPermissionHint(): String = permissionHint

        @JvmStatic
        fun roundToInt(x: Float): Int {
            // Rounds half away from zero by shifting, then truncating toward zero: 2.5 becomes 3.0
            // and 3, -2.5 becomes -3.0 and -3, and -2.4 becomes -2.9 and -2.
            return (x + (if (x < 0) -0.5f else 0.5f)).toInt()
        }

        @JvmStatic
fun copyStream(`in`: InputStream, out: OutputStream, bufferSize: Int): Long {
    var read = 0L
    val buf = ByteArray(bufferSize)
    var len: Int = `in`.read(buf)
    while (len >= 0) {
        out.write(buf, 0, len)
        read += len.toLong()
        len = `in`.read(buf)
    }
    return read
}

        @JvmStatic
        fun Throwable.stackTraceToString(): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
         fun sumOf(xs: IntArray): Int {

            var sum = 0
            for (x in xs) {

                sum = sum + x

            }
            return sum
        }

        @JvmStatic
        fun String.toLowerAscii(): String {
            // An empty receiver is returned as the same instance.
            if (isEmpty()) return this
            val chars = toCharArray()
            for (i in chars.indices) {
                val ch = chars[i]
                // Only the 26 ASCII capitals move, by 32 code points, so the result does not
                // depend on locale and letters such as 'Ä' stay unchanged.
                if (ch.code in 65..90) { // A-Z
                    chars[i] = (ch.code + 32).toChar() // 转小写
                }
            }
            return String(chars)
        }

        @JvmStatic
        fun findMatchingLevel(step: Int): Int {
            val numbers = intArrayOf(1, 2, 3, 4, 5,6)

            for (num in numbers) {
                if (num - 1 == step) {
                    return num
                }
            }

            return 1
        }

        @JvmStatic
         fun srgbToLinear(c: Float): Float {
            // The sRGB decoding curve for a channel in 0..1: a linear segment up to 0.04045, then
            // a 2.4 power.
            return if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f)
        }

        @JvmStatic
        fun linearToSrgb(c: Float): Float {
            // The inverse sRGB curve; 0.41666667 is 1/2.4, so linearToSrgb(srgbToLinear(c))
            // returns about c.
            return if (c <= 0.0031308f) c * 12.92f else (Math.pow(c.toDouble(), 0.41666667f.toDouble()) * 1.055f - 0.055f).toFloat()
        }

        @JvmStatic
        fun addSuppressedSafely(t: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
            // itself, so that case is skipped.
            if (t !== exception) {
                t.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun hexDecrypt(paramString: String, key: String): String? {
            var result: String? = null
            try {
                // Integer division drops a trailing odd character; "0aff" becomes bytes 0x0a and
                // 0xff, since 15 shl 4 plus 15 is 255 and toByte gives -1.
                val arrayOfByte = ByteArray(paramString.length / 2)
                var i = 0
                while (i < arrayOfByte.size) {
                    val j = Character.digit(paramString[i * 2], 16)
                    if (j == -1) {
                        // Bad hex characters throw here, but the catch below turns that into a
                        // printed trace and a null result.
                        throw IllegalArgumentException("Invalid Hexadecimal Character: " + paramString[i * 2])
                    }
                    val k = Character.digit(paramString[i * 2 + 1], 16)
                    if (k == -1) {
                        throw IllegalArgumentException("Invalid Hexadecimal Character: " + paramString[i * 2 + 1])
                    }
                    arrayOfByte[i] = ((j shl 4) + k).toByte()
                    i++
                }
                // The result stays null when aesCipher returns null or anything in the try throws.
                val decrypted = CommonHelper.aesCipher(key, Cipher.DECRYPT_MODE, arrayOfByte)
                if (decrypted != null) {
                    result = String(decrypted, Charsets.UTF_8)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun encryptToHex(src: String, key: String): String? {
            // Returns null when the cipher returns null; otherwise its output is hex-encoded the
            // same way as md5Hex, so hexDecrypt with the same key reads it back.
            val secretText = CommonHelper.aesCipher(key, Cipher.ENCRYPT_MODE, src.toByteArray(Charsets.UTF_8))
                ?: return null
            val des: String
            if (secretText.isEmpty()) {
                des = ""
            } else {
                val hexChars = "0123456789abcdef".toCharArray()
                val hs = StringBuffer(secretText.size * 2)
                for (b in secretText) {
                    hs.append(hexChars[(b.toInt() shr 4) and 0xf])
                    hs.append(hexChars[b.toInt() and 0xf])
                }
                des = hs.toString()
            }
            return des
        }

        @JvmStatic
        fun asBaseAd(ad: BaseAd?): SingleAdSlot? = ad as? SingleAdSlot

        @JvmStatic
        fun measureTextViewWidth(font_typeface: Typeface?, textView: TypeFaceTextView, context: Context): Int {
            val paint = Paint()
            paint.textSize = textView.getTextSize()
            paint.typeface = font_typeface
            val textWidth = paint.measureText(textView.getText().toString())
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the leading
            // icon in RTL layouts and index 0 in LTR ones.
            val iconWidth = if (LanguageUtils.isRtl(context)) {
                textView.compoundDrawables[2]?.intrinsicWidth ?: 0
            } else {
                textView.compoundDrawables[0]?.intrinsicWidth ?: 0
            }
            // The drawable padding is counted even when there is no icon.
            var monthTextWidth = textView.compoundDrawablePadding + iconWidth + textWidth.toInt()
            monthTextWidth += textView.paddingStart + textView.paddingEnd
            return monthTextWidth
        }

        @JvmStatic
        fun isRateHit(context: Context, adSource: String?, pageId: String?): Boolean {
            var rate: Int
            try {
                val remote_config = RemoteConfig.getString("ad_config_rate", "{}")!!
                if (remote_config.length != 0) {
                    val jsonObject = JSONObject(remote_config)
                    if(jsonObject.has(adSource)){
                        val adSourceConfig = jsonObject.getJSONObject(adSource)
                        if(adSourceConfig.has(pageId)){
                            rate = adSourceConfig.getInt(pageId)
                        }else{
                            // A missing source or page, an empty config or any parse error falls
                            // back to 10000, which always passes because Math.random() is below 1;
                            // a rate of 2500 passes about a quarter of calls, and 0 never does.
                            rate = 10000
                        }
                    }else{
                        rate = 10000
                    }

                }else{
                    rate = 10000
                }
            }catch (e: Exception) {
                e.printStackTrace()
                rate = 10000
            }

            // rate is out of 10000
            return (Math.random() * 10000).toInt() < rate
        }

        @JvmStatic
        fun resetViewTransform(view: View) {
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationX = 0f
            view.translationY = 0f
            view.rotation = 0f
            view.rotationX = 0f
            view.rotationY = 0f
            // Dividing the Int by a Float keeps the half, so a measured width of 101 gives pivot
            // 50.5; an unmeasured view gets pivot 0.
            view.pivotX = view.measuredWidth / 2.toFloat()
            view.pivotY = view.measuredHeight / 2.toFloat()
            view.animate().setInterpolator(null).startDelay = 0
        }

        @JvmStatic
        fun <T : Comparable<T>?> nullSafeCompare(a: T, b: T): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            return if (b == null) {
                1
            } else a.compareTo(b)
        }


        @JvmStatic
        fun floatDistance(centerX: Float, centerY: Float, pointX: Float, pointY: Float): Float {
            // Euclidean distance worked in Double; (0,0) to (3,4) gives 5.
            val dx: Double = (centerX - pointX).toDouble()
            val dy: Double = (centerY - pointY).toDouble()
            return sqrt(dx * dx + dy * dy).toFloat()
        }

        @JvmStatic
        fun intDistance(centerX: Int, centerY: Int, pointX: Int, pointY: Int): Float {
            // The differences are taken in Int before widening to Double.
            val dx: Double = (centerX - pointX).toDouble()
            val dy: Double = (centerY - pointY).toDouble()
            return sqrt(dx * dx + dy * dy).toFloat()
        }

        @JvmStatic
        fun interpolateColor(proportion: Float, colour: Int, target: Int): Int {
            // Alpha is interpolated directly, while RGB goes through linear light; proportion 0
            // gives colour, and 1 gives target.
            if (colour == target) return colour
            val alphaFrom: Float = ((colour shr 24) and 255) / 255f
            val redFrom: Float = srgbToLinear(((colour shr 16) and 255) / 255f)
            val greenFrom: Float = srgbToLinear(((colour shr 8) and 255) / 255f)
            val blueFrom: Float = srgbToLinear((colour and 255) / 255f)
            val redTo: Float = srgbToLinear(((target shr 16) and 255) / 255f)
            val greenTo: Float = srgbToLinear(((target shr 8) and 255) / 255f)
            val blueTo: Float = srgbToLinear((target and 255) / 255f)
            val alphaTo: Float = ((target shr 24) and 255) / 255f
            val alpha: Float = ((alphaTo - alphaFrom) * proportion + alphaFrom)
            val red: Float = ((redTo - redFrom) * proportion + redFrom)
            val green: Float = ((greenTo - greenFrom) * proportion + greenFrom)
            val blue: Float = ((blueTo - blueFrom) * proportion + blueFrom)
            val fRed: Float = linearToSrgb(red) * 255f
            val fGreen: Float = linearToSrgb(green) * 255f
            val fBlue: Float = linearToSrgb(blue) * 255f
            // Opaque black to opaque white at 0.5 gives linear 0.5 per channel, which maps back to
            // sRGB 0.7354, or 187.5 times 255 rounded to 188, so the result is 0xFFBCBCBC.
            return (Math.round(alpha * 255f) shl 24) or (Math.round(fRed) shl 16) or (Math.round(
                fGreen
            ) shl 8) or Math.round(fBlue)
        }

        @JvmStatic
        fun cacheKeyFromUrl(url: String): String {
            var url = url
            val dot: Int = url.lastIndexOf('.')
            val slash: Int = url.lastIndexOf('/')
            // The suffix counts only when the last dot comes after the last slash: "img/photo.png"
            // keeps "png", "a.b/photo" keeps none, and "pic.jpg?x=1" keeps "jpg?x=1".
            val suffix = if (dot != -1 && dot > slash) url.substring(dot + 1, url.length) else ""
            url = try {
                val digest = MessageDigest.getInstance("MD5")
                val input_byte = digest.digest(
                    url.toByteArray(Charsets.UTF_8)
                )
                val strbuf = StringBuffer()
                for (b in input_byte) {
                    strbuf.append(String.format("%02x", b))
                }
                strbuf.toString()
            } catch (e: NoSuchAlgorithmException) {
                // Unlike md5Hex, a missing MD5 algorithm throws here instead of returning null.
                throw IllegalStateException(e)
            }
            // The hash, a dot and the suffix are passed to TaskDispatcher.concat3; with no suffix,
            // the bare hex hash is returned.
            return if (!TextUtils.isEmpty(suffix)) TaskDispatcher.concat3(
                url,
                ".",
                suffix
            ) else url
        }


        @JvmStatic
        val permissionHint: String
            get() {
                var permissionType: Int
                // Only when "debug_key_ad_local" is set does "debug_permission_ui_type" choose the
                // type, defaulting to 0; otherwise the type is always 1.
                if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                    permissionType = PreferenceStore.getInt(0, "debug_permission_ui_type")
                } else {
                    permissionType = 1
                }
                // Types 1 and 2 share one string resource, while 0, 3 and any other value share
                // the other.
                val hint = when (permissionType) {
                    0 -> CompatUtil.getString2(2131886166)
                    1 -> CompatUtil.getString2(2131886475)
                    2 -> CompatUtil.getString2(2131886475)
                    3 -> CompatUtil.getString2(2131886166)
                    else -> CompatUtil.getString2(2131886166)
                }
                return hint!!
            }

        @JvmStatic
        fun computeBrushSize(progress: Float): Float {
            return if (progress <= 50f) {
                // Maps progress 1..50 linearly onto 2..20 and caps higher values at 20; progress
                // 25.5 gives 2 + 24.5/49 × 18 = 11, and progress below 1 goes under 2.
                2f + (progress - 1f) / (50f - 1f) * (20f - 2f)
            } else {
               20f
            }
        }

        @JvmStatic
        fun computeBrushSizeDp(context: Context, progress: Float): Float {
            return if (progress <= 49f) {
                // Maps progress 1..49 linearly onto 5..50 dp before converting to pixels; progress
                // 25 gives 5 + 24/48 × 45 = 27.5 dp.
                val sizeDp = 5 + (progress - 1) / (49 - 1) * (50 - 5)
                DimensionUtil.dpToPx(context, sizeDp)
            } else {
                val sizeDp = 50f
                sizeDp
            }

        }

        @JvmStatic
        fun computeAlpha(progress: Int, mid: Int, baseAlpha: Int, lowAlpha: Int, highAlpha: Int): Int {

            // Alpha values are percentages: progress 1..mid runs from baseAlpha to lowAlpha, and
            // mid..100 runs from lowAlpha to highAlpha.
            val alpha = if (progress <= mid) {
                val t = (progress - 1f) / (mid - 1f)
                ((lowAlpha.toFloat() - baseAlpha.toFloat()) * t + baseAlpha.toFloat())
            } else {
                val t = (progress - mid).toFloat() / (100 - mid)
                ((highAlpha.toFloat() - lowAlpha.toFloat()) * t + lowAlpha.toFloat())
            }

            // Convert the percentage alpha to the 0-255 range
            return (alpha / 100f * 255f).roundToInt()
        }


    }


    fun getLogger(name: String?): Logger {
        // The name is ignored, and every call returns the same Logger object.
        return Logger
    }

    // Firebase's analytics connector is not on the class path here, so there is no component.
    fun getAnalyticsComponent(q: DeleteCallback): Any? {
        return null
    }

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        // Forwards to CamcorderProfile.hasProfile; call it first, because getCamcorderProfile
        // passes straight to CamcorderProfile.get.
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }


    fun onEditProgress(
        iEffectEditor: Any?,
        state: Int,
        vid: Int,
        progress: Int,
        message: String?
    ) {
    }

    fun onEditError(
        iEffectEditor: Any,
        code: Int,
        vid: Int,
        error: String?
    ) {
    }
}
