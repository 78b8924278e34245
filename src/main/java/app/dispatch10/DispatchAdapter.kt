package app.dispatch10

import app.base.ToastHelper

import android.content.Intent
import android.os.Process
import android.view.View

import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventHub
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.utils.AppForegroundTracker


import java.io.File


/**
 * Shared callback implementation; [callbackId] selects the behaviour of the
 * callbacks that serve more than one caller.
 */
class DispatchAdapter(@JvmField val callbackId: Int) : Function<Any?, Any?>,
    OnCompleteListener<Any?>, MediaCodecSelector, io.reactivex.functions.Consumer<Any?>,
    OnApplyWindowInsetsListener {
    // The members the class also had for AppLovin, Firebase components, ML Kit, media3 decoder and
    // DRM internals (settings reader, installer source, codec score, image decoder, session
    // registrar, loading-cancel hook) are reached only inside those libraries and are left out.


    override fun accept(o: Any?) {
        when (callbackId) {
            18 -> MainActivity.forwardDoBackgroundTaskError(o as Throwable)
            19 -> {
                val state = o as Int?
                if (state != null && state == 2) {
                    AppForegroundTracker.logToMainThread(2500, CompatUtil.getString2(2131887599))
                }
            }

            21 -> (o as Throwable).printStackTrace()
            24 -> {}
            25 -> AllImageFragment.clearImageCaches(o as Intent)
            27 -> {}
            28 -> LiveEventHub.getInstance()
                .channel(StringLookup.decodeString("", ""))
                .post(StringLookup.decodeString("", ""))

            else -> {
                o as Boolean
                if (!o) {
                    ToastHelper.showOnce(
                        2131232041,
                        2131232474,
                        CompatUtil.getString2(2131886264)
                    )
                }
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return when (callbackId) {
            // 2: AppLovin internals, reached only inside that SDK.
            2 -> throw UnsupportedOperationException("DispatchAdapter callbackId $callbackId")
            // else: MediaPipe logging internals, reached only inside that library.
            else -> throw UnsupportedOperationException("DispatchAdapter callbackId $callbackId")
        }
    }






    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(1)
        view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), view.getPaddingBottom())
        return windowInsets
    }

    override fun onComplete(task: Task<Any?>) {
    }


    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecure: Boolean,
        requiresTunneling: Boolean
    ): List<MediaCodecInfo> {
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecure, requiresTunneling)
    }

    companion object {
        @JvmStatic
        fun cappedSumMinus(base: Int, extra: Int, cap: Int, offset: Int): Int {
            return Math.min(cap, base + extra) - offset
        }

        /** Kills the current process and exits with [code]; the returned exception is only for callers that need a throwable. */
        @JvmStatic
        fun killProcess(code: Int, message: String?): RuntimeException {
            Process.killProcess(Process.myPid())
            System.exit(code)
            return RuntimeException(message)
        }

        @JvmStatic
        fun appendPair(
            first: Int,
            second: Int,
            firstLabel: String?,
            secondLabel: String?,
            builder: StringBuilder
        ): String {
            builder.append(firstLabel)
            builder.append(first)
            builder.append(secondLabel)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun appendDecodedAndNumber(value: String, key: String, builder: StringBuilder, number: Int) {
            builder.append(StringLookup.decodeString(value, key))
            builder.append(number)
        }

        /** The same step under the name the directory rows' log line uses. */
        @JvmStatic
        fun appendFormatted(value: String, key: String, builder: StringBuilder, number: Int) =
            appendDecodedAndNumber(value, key, builder, number)

        @JvmStatic
        fun appendNumberAndDecoded(builder: StringBuilder, number: Int, value: String, key: String) {
            builder.append(number)
            builder.append(StringLookup.decodeString(value, key))
        }

        /** The same step under the name the filter properties' toString uses. */
        @JvmStatic
        fun appendWithPrefix(builder: StringBuilder, number: Int, value: String, key: String) =
            appendNumberAndDecoded(builder, number, value, key)

        /** Checks that [value] is there and joins the decoded labels that name it. */
        @JvmStatic
        fun validateAndJoin(value: String, key: String, target: Any?, label: String, labelKey: String): String {
            val name = StringLookup.decodeString(value, key) + StringLookup.decodeString(label, labelKey)
            requireNotNull(target) { name }
            return name
        }

        @JvmStatic
        fun fileExists(path: String): Boolean {
            return File(path).exists()
        }
    }
}
