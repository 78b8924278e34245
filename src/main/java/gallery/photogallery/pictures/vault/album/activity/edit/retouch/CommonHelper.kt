/*
 * Gathers unrelated static helpers: a string decoder with many aliases, binding of an
 * unlock-result folder row, lock-free accounting of requested amounts on an AtomicLong, an AES
 * pass with a key and IV derived from a string, audio header and packet-duration arithmetic,
 * camera error mapping, array-aware text formatting, coroutine start helpers, request parameter
 * filling and reminder scheduling. Several helpers call decodeString to get the keys, names and
 * values they use. A CommonHelper instance carries only its integer type, which decides whether
 * map() returns a Pair or a ResidualItem. onDismiss clears a dialog flag and then posts true on an
 * event bus channel.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.util.LongSparseArray
import android.view.View

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException

import com.atlaszz.decode.Decoder
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import io.reactivex.plugins.RxJavaPlugins

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ItemUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultItemData
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.utils.AesKeyType
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper

import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicLong

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import org.json.JSONException
import org.json.JSONObject

import app.base.BaseApplication
import app.core.AesCipher
import callback.DataSource2
import app.util8.AppUtils
import db.ResultMapper
import phone.cleaner.cache.junk.residual.ResidualItem
import prefs.PreferenceStore
import remote.ErrorReporter

/**
 * Implements two callbacks: onDismiss for DataSource2 and map for ResultMapper; only map depends
 * on the instance's type.
 */
class CommonHelper : DataSource2, ResultMapper<Any?> {
    @JvmField
    val type: Int

    /**
     * Stores type and nothing else; flag is accepted only so this overload can be chosen, and is
     * never read.
     */
    constructor(type: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        this.type = type
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            29 -> {
                LongSparseArray<Any>()
                PriorityQueue<Any>()
            }
            else -> HashMap<Any, Any>()
        }
    }

    companion object {
        @JvmField
        var instance: CommonHelper? = null

        @JvmStatic
        fun decodeString(s: String, key: String): String {
            // The native decoder is used only when Decoder reports its library as loaded;
            // otherwise key is ignored and the bytes of s pass through unchanged, so s itself
            // comes back.
            val bytes: ByteArray = if (Decoder.isNativeLoaded) {
                 Decoder.decodeBytesNative(s, key)
            } else {
                 s.toByteArray()
            }
            // Byte sequences that are not valid UTF-8 are replaced with substitution characters by
            // this String constructor rather than throwing.
            return String(bytes, Charsets.UTF_8)
        }

        // The same lookup under the other names its callers use
        @JvmStatic fun decode(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun decVal(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun lookup(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun getSpKey(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun decrypt(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun log(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun join(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun text(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun resolveText(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun reportFolderAndParam(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun getString(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun getActionNameFromKey(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun resolveString(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun changeSring(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun chooseValue(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun resolve(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun decodeBytes(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun combine(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun updateString(s: String, key: String): String = decodeString(s, key)
        @JvmStatic fun concatWithString(s: String, key: String): String = decodeString(s, key)

        /**
         * Fills one unlock-result folder row from data.imageBean: thumbnail, folder title, count
         * line and a storage badge.
         */
        @JvmStatic
        fun bindFolderItem(binding: ItemUnlockResultFolderBinding, data: UnlockResultItemData) {

            ImageLoadHelper.loadDirectoryImage(binding.squareImageView, data.imageBean)

            val imageBean = data.imageBean
            val directoryBean = imageBean.directoryBean
            // Falls back to the last path segment when folderName is null, e.g. parentPath
            // "/a/b/Camera" gives "Camera"; with no directoryBean the title text becomes null.
            val folderTitle = directoryBean?.folderName ?: directoryBean?.parentPath?.substringAfterLast('/')

            binding.secondTextView.text = folderTitle

            // A missing directoryBean shows a count of 0 instead of failing.
            val imageCount = directoryBean?.count ?: 0


            // With showUnlockedCount the line is the folder total followed by the unlocked count
            // in a singular or plural resource, e.g. total 12 and unlockedCount 1 uses
            // count_photo; otherwise only the total is shown.
            val titleText = if (data.showUnlockedCount) {
                val unlockCount = data.unlockedCount
                val unit = if (unlockCount == 1) {
                    CompatUtil.getFormattedStringFromResources(R.string.count_photo, unlockCount)
                } else {
                    CompatUtil.getFormattedStringFromResources(R.string.count_photos, unlockCount)
                }
                "$imageCount $unit"
            } else {
                "$imageCount"
            }

            binding.firstTextView.text = titleText


            // A null directoryBean or parentPath is treated as not on external storage.
            val inExternal = imageBean.directoryBean?.parentPath?.let { path ->
                MediaFileUtils.isInExternalStorage(path)
            } ?: false

            /* SD badge logic    */
            val showType = imageBean.showType
            val iv = binding.secondImageView
            // Branch order matters: showType 9 hides the badge even for isTop or external folders,
            // and an isTop folder gets the top icon matching its storage before the plain SD icon
            // is considered.
            when {
                showType == 9 -> iv.visibility = View.GONE

                imageBean.isTop -> {
                    iv.setImageResource(if (inExternal) R.drawable.icon_folder_sd_top else R.drawable.icon_folder_phone_top)
                    iv.visibility = View.VISIBLE
                }

                inExternal -> {
                    iv.setImageResource(R.drawable.icon_folder_sd)
                    iv.visibility = View.VISIBLE
                }
                else -> iv.visibility = View.GONE
            }
        }

        @JvmStatic
        fun bindUnlockResultFolder(binding: ItemUnlockResultFolderBinding, data: UnlockResultItemData) = bindFolderItem(binding, data)

        // Adds to a requested amount, capping at Long.MAX_VALUE
        @JvmStatic
        fun addRequested(requested: AtomicLong, n: Long) {
            var current: Long
            var next: Long
            // Compare-and-set loop: if another thread changes the value between get and
            // compareAndSet, the sum is recomputed from the new value. Long.MAX_VALUE counts as
            // unbounded and is left alone; a sum that wraps negative, e.g. MAX_VALUE - 1 plus 5,
            // is stored as MAX_VALUE.
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
                next = current + n
                if (next < 0L) {
                    next = Long.MAX_VALUE
                }
            } while (!requested.compareAndSet(current, next))
        }

        /**
         * Key bytes come from a digest of value and the IV from the characters of md5Hex(value)
         * after index 16; a 32-character hex string leaves 16 characters, the 16 bytes a CBC block
         * needs. mode is a Cipher mode constant, and keyValue is the data processed in one doFinal
         * pass.
         */
        @JvmStatic
        fun aesCipher(value: String, mode: Int, keyValue: ByteArray?): ByteArray? {
            // Any exception along the way, including a null from md5Hex or a rejected key or IV,
            // is printed and becomes a null return.
            try {
                val digest: MessageDigest? = try {
                    MessageDigest.getInstance("")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                val skifc = SecretKeySpec(digest?.digest(value.toByteArray(Charsets.UTF_8)), "AES")
                val iv = AppUtils.md5Hex(value)!!.substring(16);
                val icf = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))

                val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                instance.init(mode, skifc, icf)
                return instance.doFinal(keyValue)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Reads bytes 10 and 11 of header as a little-endian unsigned 16-bit sample count, so
         * header must be at least 12 bytes long; e.g. 0x38 and 0x01 give 312 samples, and 312 *
         * 1000000000 / 48000 = 6500000 ns.
         */
        @JvmStatic
        fun buildInitializationData(header: ByteArray): ArrayList<ByteArray> {
            // Sample count at 48 kHz converted to nanoseconds
            val delayNanos = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
            // Entries keep this order: the header itself, the delay, then a fixed 80000000 ns
            // value, each long written in native byte order into its own 8-byte array.
            val list = ArrayList<ByteArray>(3)
            list.add(header)
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(delayNanos).array())
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return list
        }

        @JvmStatic
        fun toCameraUnavailable(original: CameraAccessExceptionCompat
        ): CameraUnavailableException {
            val reason = original.reason
            // Reasons 1 to 5 keep their numbers, 10001 becomes 6, and any other reason becomes 0;
            // the original exception is kept as the cause.
            val errorCode = when (reason) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                10001 -> 6
                else -> 0
            }
            return CameraUnavailableException(errorCode, original)
        }

        /**
         * Appends o in readable form: null as "null", non-arrays through toString, primitive
         * arrays element by element, and object arrays recursively. map holds the object arrays on
         * the current recursion path and only its keys matter.
         */
        @JvmStatic
        fun appendParameter(builder: StringBuilder, o: Any?, map: HashMap<Any?, Any?>) {
            if (o == null) {
                builder.append("null")
                return
            }
            if (!o.javaClass.isArray) {
                // A throwing toString is reported and replaced by a fixed marker, so one bad
                // argument does not abort the whole message.
                try {
                    builder.append(o.toString())
                } catch (e: Throwable) {
                    ErrorReporter.report("SLF4J: Failed toString() invocation on an object of type ["
                            + o.javaClass.name + "]", e)
                    builder.append("[FAILED toString()]")
                }
                return
            }
            // Every primitive branch puts ", " between elements but not after the last, so an
            // empty array prints "[]"; bytes and shorts print as their signed int values.
            when (o) {
                is BooleanArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is ByteArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i].toInt())
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is CharArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is ShortArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i].toInt())
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is IntArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is LongArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is FloatArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is DoubleArray -> {
                    builder.append('[')
                    for (i in o.indices) {
                        builder.append(o[i])
                        if (i != o.size - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                else -> {
                    val objects = o as Array<*>
                    builder.append('[')
                    // Guards against arrays that contain themselves
                    if (!map.containsKey(objects)) {
                        // The array is removed again after its elements are printed, so the same
                        // array appearing twice side by side prints fully both times; only a
                        // reference back to an array still on the path prints "...", e.g. an array
                        // holding itself prints "[[...]]".
                        map[objects] = null
                        for (i in objects.indices) {
                            appendParameter(builder, objects[i], map)
                            if (i != objects.size - 1) {
                                builder.append(", ")
                            }
                        }
                        map.remove(objects)
                    } else {
                        builder.append("...")
                    }
                    builder.append(']')
                }
            }
        }

        @JvmStatic
        fun opusPacketDuration(config: Byte,frame: Byte): Long {
            // config is the packet's first byte, masked to 0-255; its low two bits pick how frames
            // are counted and its top five bits pick the frame length.
            val toc = config.toInt() and 0xFF
            val configMode = toc and 0x03

            // Modes 0 to 2 give one or two frames without reading frame; mode 3 takes the count
            // from the low six bits of frame, which can be 0 and then yields a duration of 0.
            val frameCount = when (configMode) {
                0 -> 1
                1, 2 -> 2
                else -> {
                    val c = frame.toInt() and 0x3F
                    c
                }
            }
            val configNumber = toc shr 3
            val configIdx = configNumber and 0x03
            // Numbers 16 to 31 give 2500 doubled by the low two bits, 12 to 15 give 10000 or 20000
            // by the low bit, and 0 to 11 give 10000, 20000, 40000 or a fixed 60000 for index 3,
            // all in microseconds.
            val frameDuration = if (configNumber >= 16) {
                2500L shl configIdx
            } else if (configNumber >= 12) {
                10000L shl (configNumber and 0x01)
            } else {
                if (configIdx == 0x03) {
                    60000L
                } else {
                    10000L shl configIdx
                }
            }
            // e.g. config 0x78: mode 0 gives one frame, number 15 gives 10000 shl 1, so 20000;
            // config 0xFB with frame 0x04: four frames of 2500 shl 3 = 20000, so 80000.
            return frameCount * frameDuration
        }

        // Last element of the progression from start to end with the given step
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            // Positive step: end moves down to the nearest value reached from start, using
            // remainders normalised to 0..step-1 so negative inputs work; e.g. start 1, end 10,
            // step 4: 10 mod 4 = 2, 1 mod 4 = 1, difference 1, result 9. If start >= end, end is
            // returned unchanged.
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Reached only when step is not positive, so this throws exactly for zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Negative step mirrors the positive case upward; e.g. start 10, end 1, step -4:
                // 10 mod 4 = 2, 1 mod 4 = 1, difference 1, result 2, the last of 10, 6, 2.
                if (start > end) {
                    val absStep = -step
                    val startRemainder = start % absStep
                    val startMod = if (startRemainder < 0) startRemainder + absStep else startRemainder
                    val endRemainder = end % absStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + absStep else endRemainder)) % absStep
                    last += if (difference < 0) difference + absStep else difference
                }
            }
            return last
        }

        @JvmStatic
        fun intercept(continuation: Continuation<Any?>): Continuation<Any?> {
            // Wraps continuation with the interceptor from its context, such as a dispatcher, so
            // resuming it goes through that interceptor.
            return continuation.intercepted()
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): Iterator<T> {
            return array.iterator()
        }

        // Subtracts a produced amount, reporting an error if it drops below zero
        @JvmStatic
        fun subtractProduced(requested: AtomicLong, n: Long) {
            var current: Long
            var next: Long
            // Same retry pattern as addRequested: an unbounded MAX_VALUE is kept, and an underflow
            // is reported to RxJavaPlugins.onError and stored as 0, e.g. 3 requested minus 5
            // produced reports -2 and stores 0.
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
                next = current - n
                if (next < 0L) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $next"))
                    next = 0L
                }
            } while (!requested.compareAndSet(current, next))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            // Copies in 8192-char chunks until read returns -1; an empty reader gives an empty
            // string, and the reader is left open for the caller to close.
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun fillRequestParams(map: HashMap<String, String>, useAlternateOption: Boolean) {
            // Builds a JSON object from the stored user email, the current language and option 1
            // or 2, encrypts it with AesCipher, URL-encodes the result and writes it into map next
            // to fixed entries; keys and fixed values all come from decodeString.
            val currentLocalLanguage = LanguageUtils.getCurrentLocalLanguage(BaseApplication.getInstance())
            val userEmail = PreferenceStore.readString(decodeString("", ""))
            try {
                val option = if (useAlternateOption) 2 else 1
                var payload = ""
                try {
                    val application = BaseApplication.getInstance()
                    val json = JSONObject()
                    json.put("useremail", userEmail)
                    json.put("lang", currentLocalLanguage)
                    json.put("opt", option)
                    payload = URLEncoder.encode(AesCipher.encrypt(application, json.toString()), decodeString("", ""))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                map[decodeString("", "")] = decodeString("", "")
                map[decodeString("", "")] = decodeString("", "")
                map[decodeString("", "")] = payload
                val type = AesKeyType.RELEASE
                if (type == AesKeyType.DEBUG) {
                    map[decodeString("", "")] = 1.toString()
                } else if (type == AesKeyType.FIREBASE_DISTRIBUTION) {
                    map[decodeString("", "")] = 0.toString()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // fillRequestParams under the names its callers use
        @JvmStatic
        fun putUserParams(map: HashMap<String, String>, useAlternateOption: Boolean) = fillRequestParams(map, useAlternateOption)

        @JvmStatic
        fun putEmailParams(map: HashMap<String, String>, useAlternateOption: Boolean) = fillRequestParams(map, useAlternateOption)

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // false uses GONE, so the view also gives up its layout space instead of only turning
            // invisible.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun getResString(resId: Int): String {
            return BaseApplication.getContext().getString(resId)
        }

        @JvmStatic
        fun getStringRes(resId: Int): String = getResString(resId)

        @JvmStatic
        fun callSuspendFunction(lambda: suspend Any?.() -> Any?, thiz: Any?, completion: Continuation<Any?>): Any? {
            // Runs lambda on thiz in the calling thread without dispatching; it returns the result
            // if the lambda finishes, or the COROUTINE_SUSPENDED marker if it suspends, after
            // which completion receives the result.
            return lambda.startCoroutineUninterceptedOrReturn(thiz, completion)
        }

        @JvmStatic
        fun createCoroutineFrom(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> {
            // Only creates the coroutine: nothing runs until resume(Unit) is called on the
            // returned continuation, and completion then gets the final result.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun getCoroutineSuspended(): Any {
            // The marker callSuspendFunction returns when the lambda suspended; callers compare
            // against it by identity.
            return COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun computeNextReminderTime(intervalDays: Int, currentTimeMillis: Long): Long {
            // When the stored preference is non-empty, the scheduling below is skipped and the
            // result is intervalDays * 60000 ms after the current time, e.g. 3 gives 180000 ms
            // ahead.
            val storedValue = PreferenceStore.instance.getString(decodeString("", ""), "")!!
            if (storedValue.isNotEmpty()) {
                return intervalDays * 60 * 1000L + System.currentTimeMillis()
            }
            val LIMIT_HOUR = 22

            // The time of day of the given time is the reminder's time of day
            val targetHour = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
                .get(Calendar.HOUR_OF_DAY)
            val targetMinute = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
                .get(Calendar.MINUTE)

            val now = System.currentTimeMillis()
            val nowHour = Calendar.getInstance().apply { timeInMillis = now }
                .get(Calendar.HOUR_OF_DAY)
            val nowMinute = Calendar.getInstance().apply { timeInMillis = now }
                .get(Calendar.MINUTE)

            // True only when now is strictly earlier than the target hour and minute today; an
            // equal hour and minute counts as passed, so the reminder starts tomorrow.
            val targetMillis: Long = if (nowHour <= targetHour && (nowHour != targetHour || nowMinute < targetMinute)) {
                Calendar.getInstance().apply {
                    timeInMillis = now
                    set(Calendar.HOUR_OF_DAY, targetHour)
                    set(Calendar.MINUTE, targetMinute)
                }.timeInMillis - now + now
            } else {
                Calendar.getInstance().apply {
                    timeInMillis = now
                    add(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, targetHour)
                    set(Calendar.MINUTE, targetMinute)
                }.timeInMillis - now + now
            }

            // e.g. target 9:45 while now is 14:00 on day D with intervalDays 2: 9:45 has passed,
            // so D+1 9:45, then D+3 9:45.
            val adjustedMillis = targetMillis + intervalDays * 86400000L

            var adjustedHour = Calendar.getInstance().apply { timeInMillis = adjustedMillis }
                .get(Calendar.HOUR_OF_DAY)
            val adjustedMinute = Calendar.getInstance().apply { timeInMillis = adjustedMillis }
                .get(Calendar.MINUTE)

            // Taken before the hour is replaced below, so a time at 22:00 or later ends up at
            // 10:00 one day further on, e.g. D+1 23:15 becomes D+2 10:00.
            val needShiftToNextDay = adjustedHour >= LIMIT_HOUR

            // Within 8:00-22:00 the minute is rounded down to a half hour, otherwise 10:00 is used
            val roundedMinute: Int
            if (adjustedHour < LIMIT_HOUR && adjustedHour >= 8) {
                // e.g. 9:45 becomes 9:30; hours before 8 or at 22 and later all become 10:00
                // instead.
                roundedMinute = if (adjustedMinute < 30) 0 else 30
            } else {
                roundedMinute = 0
                adjustedHour = 10
            }

            val clampedHour: Int
            val clampedMinute: Int

            // An exact 8:00 after rounding, e.g. from 8:10, is moved to 10:00.
            if (adjustedHour != 8 || roundedMinute != 0) {
                clampedHour = adjustedHour
                clampedMinute = roundedMinute
            } else {
                clampedHour = 10
                clampedMinute = 0
            }

            // Only hour and minute are set, so the day comes from adjustedMillis and the seconds
            // and milliseconds are those of the current time.
            val finalAdjustedMillis = Calendar.getInstance().apply {
                timeInMillis = adjustedMillis
                set(Calendar.HOUR_OF_DAY, clampedHour)
                set(Calendar.MINUTE, clampedMinute)
            }.timeInMillis

            return if (needShiftToNextDay) {
                finalAdjustedMillis + 24L * 60 * 60 * 1000
            } else {
                finalAdjustedMillis
            }
        }
    }

    override fun onDismiss() {
        // The flag is cleared before the post, so anything reacting to the event sees it already
        // cleared.
        HomeDialogHelper.suppressionOfDigestedDialogs = false
        val LiveEventBusCore=LiveEventBus.get().with(decodeString("", ""))
        LiveEventBusCore.post(true)
    }

    override fun map(map: HashMap<*, *>): Any? {
        // Each field is read from map and passed through toString(), so an absent entry becomes
        // the text "null" and the toLong() calls for 19 and the default branch then throw
        // NumberFormatException; a null from hexDecrypt throws at the non-null assertion.
        when (type) {
            // Type 19 pairs a number with a hexDecrypt result, 20 pairs raw text with one, and
            // every other type fills a ResidualItem with path, name and numeric size.
            19 -> {
                val number = map[""].toString().toLong()
                val decoded = AppUtils.hexDecrypt(map[""].toString(), "")!!
                return Pair(number, decoded)
            }
            20 -> {
                val text = map[""].toString()
                val decoded = AppUtils.hexDecrypt(map[""].toString(), "")!!
                return Pair(text, decoded)
            }
            else -> {
                val sizeText = map[""].toString()
                val nameText = map[""].toString()
                val pathText = map[""].toString()
                val item = ResidualItem()
                item.absolutePath = pathText
                item.name = nameText
                item.size = sizeText.toLong()
                return item
            }
        }
    }

}
