package app.dispatch10

import U0.B_2
import app.base.ToastHelper

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Process
import android.provider.Settings
import android.view.View

import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import com.applovin.impl.h5_2
import com.applovin.impl.sdk.l_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventHub
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.google.android.gms.internal.ads.zzee
import com.google.android.gms.internal.ads.zziaw
import com.google.android.gms.internal.mlkit_common.zzbh
import com.google.android.gms.internal.mlkit_common.zzbl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.mediapipe.proto.MediaPipeLoggingProto

import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.utils.AppForegroundTracker

import j9.q_2

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.Intrinsics

/**
 * Shared callback implementation; [callbackId] selects the behaviour of the
 * callbacks that serve more than one caller.
 */
class DispatchAdapter(@JvmField val callbackId: Int) : R9.e_2.a_2, Function<Any?, Any?>, l_2.d_2,
    OnCompleteListener<Any?>, o5.b_2.d_2, j9.e_2<Any?>, A7.f_2,
    androidx.media3.exoplayer.drm.b_2.b_3, MediaCodecSelector, MediaCodecUtil.f_2<Any?>, io.reactivex.functions.Consumer<Any?>,
    OnApplyWindowInsetsListener {

    override fun a(resolver: ContentResolver, name: String): String? {
        return Settings.System.getString(resolver, name)
    }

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
            2 -> com.applovin.impl.sdk.ad.b_2.z(input as h5_2)
            else -> (input as MediaPipeLoggingProto.MediaPipeLogExtension).toByteArray()
        }
    }

    override fun b(context: Context): String {
        // Get installer package name
        val strInstallerPackageName =
            context.packageManager.getInstallerPackageName(context.packageName)
        var strSource = ""
        if (strInstallerPackageName != null) {
            strSource = FirebaseCommonRegistrar.a(strInstallerPackageName)
        }
        return strSource
    }

    override fun c(o: Any?): Int {
        val strCodecName = (o as MediaCodecInfo).name
        when {
            strCodecName.startsWith("OMX.google")
                    || strCodecName.startsWith("c2.android") -> {
                return 1
            }

            B_2.a_5 < 26 && strCodecName == "OMX.MTK.AUDIO.DECODER.RAW" -> {
                return -1
            }

            else -> return 0
        }
    }

    override fun d() {
        BaseFragment.dispatchLoadingCancel()
    }

    override fun e(container: q_2): Any? {
        return FirebaseSessionsRegistrar.c(container)
    }

    @Throws(ImageDecoderException::class)
    override fun f(length: Int, data: ByteArray): Bitmap {
        try {
            return X0.b_2.a(data, length, null)
        } catch (e: ParserException) {
            throw ImageDecoderException(
                "Could not decode image data with BitmapFactory. "
                        + "(data.length = "
                        + data.size
                        + ", "
                        + "input length = "
                        + length
                        + ")",
                e
            )
        } catch (e: IOException) {
            throw ImageDecoderException(e)
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(1)
        view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), view.getPaddingBottom())
        return windowInsets
    }

    override fun onComplete(task: Task<Any?>) {
    }

    override fun release() {}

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

        @JvmStatic
        fun createZzbl(value: Int): zzbl {
            val builder = zzbh()
            builder.zza(value)
            return builder.zzb()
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
        fun checkAndDecode(
            message: String,
            messageKey: String,
            target: nb.b_2?,
            value: String,
            valueKey: String
        ): String {
            Intrinsics.checkNotNullParameter(target, StringLookup.decodeString(message, messageKey))
            return StringLookup.decodeString(value, valueKey)
        }

        @JvmStatic
        fun logJoined(value: String?, prefix: String, tag: String?) {
            zzee.zzc(tag, prefix + value.toString())
        }

        @JvmStatic
        fun appendDecodedAndNumber(value: String, key: String, builder: StringBuilder, number: Int) {
            builder.append(StringLookup.decodeString(value, key))
            builder.append(number)
        }

        @JvmStatic
        fun appendNumberAndDecoded(builder: StringBuilder, number: Int, value: String, key: String) {
            builder.append(number)
            builder.append(StringLookup.decodeString(value, key))
        }

        @JvmStatic
        fun fileExists(path: String): Boolean {
            return File(path).exists()
        }

        @JvmStatic
        fun encodedSizePlus(value: Int, first: Int, second: Int, third: Int): Int {
            return zziaw.zzA(value) + first + second + third
        }
    }
}
