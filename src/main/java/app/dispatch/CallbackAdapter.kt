package app.dispatch

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import android.view.View
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.inmobi.media.l1_2
import com.inmobi.media.p9_2
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.full.ADFakeNoTransparentActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import app.editor.support.PrivateDataUtil
import app.cleanup.FavoriteCollector
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import channel.MessagePipe
import channel.Responder
import common.Checks
import events.EventRecord
import holders.DescriptorHolder
import loading.ListLoader
import messaging.Codecs
import pager.PagerAdapterBase
import platform.Descriptor
import platform.ListenerGroup
import platform.LogUtil
import playback.SeekableWrapper
import functions.ConsumerCallback
import rx.ItemEmitter
import rx.SubscribeSource
import subtitle.EmphasisSpan
import subtitle.RubyTextSpan
import subtitle.SpanBundler
import subtitle.SubtitleCue
import subtitle.VerticalTextSpan
import tasks.ErrorListener
import tasks.ResultListener

/** Callback implementing several single-method interfaces; [mode] selects the behaviour where one interface serves several uses. */
class CallbackAdapter(val mode: Int) :
    ResultListener, ListLoader.Callback, com.google.common.base.c_2, ErrorListener, androidx.core.view.t_2,
    OnAttributionChangedListener, SubscribeSource, MessagePipe.Receiver, SeekableWrapper, ConsumerCallback,
    ListenerGroup.EventCallback {

    override fun onError(exception: Exception?) { /* no-op */ }

    override fun accept(value: Any?) {
        val flag = value as Boolean?
    }

    override fun apply_2(value: Any?): Any? {
        return when (mode) {
            5 -> {
                val cue = value as SubtitleCue
                val bundle = Bundle()
                val text = cue.text
                if (text != null) {
                    bundle.putCharSequence(SubtitleCue.KEY_TEXT, text)
                    if (text is Spanned) {
                        val spannable = text
                        val spanKey = SpanBundler.KEY_PREFIX
                        val arrayList = ArrayList<Bundle>()
                        for (span in spannable.getSpans(0, spannable.length, RubyTextSpan::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putString(RubyTextSpan.KEY_TEXT, span.rubyText)
                            spanBundle.putInt(RubyTextSpan.KEY_POSITION, span.position)
                            arrayList.add(SpanBundler.bundleSpan(spannable, span, 1, spanBundle))
                        }
                        for (span in spannable.getSpans(0, spannable.length, EmphasisSpan::class.java)) {
                            val spanBundle = Bundle()
                            spanBundle.putInt(EmphasisSpan.KEY_MARK_SHAPE, span.markShape)
                            spanBundle.putInt(EmphasisSpan.KEY_MARK_FILL, span.markFill)
                            spanBundle.putInt(EmphasisSpan.KEY_POSITION, span.position)
                            arrayList.add(SpanBundler.bundleSpan(spannable, span, 2, spanBundle))
                        }
                        for (span in spannable.getSpans(0, spannable.length, VerticalTextSpan::class.java)) {
                            arrayList.add(SpanBundler.bundleSpan(spannable, span, 3, null))
                        }
                        if (!arrayList.isEmpty()) {
                            bundle.putParcelableArrayList(SubtitleCue.KEY_CUSTOM_SPANS, arrayList)
                        }
                    }
                }
                bundle.putSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                bundle.putSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                bundle.putFloat(SubtitleCue.KEY_LINE, cue.line)
                bundle.putInt(SubtitleCue.KEY_LINE_TYPE, cue.lineType)
                bundle.putInt(SubtitleCue.KEY_LINE_ANCHOR, cue.lineAnchor)
                bundle.putFloat(SubtitleCue.KEY_POSITION, cue.position)
                bundle.putInt(SubtitleCue.KEY_POSITION_ANCHOR, cue.positionAnchor)
                bundle.putInt(SubtitleCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                bundle.putFloat(SubtitleCue.KEY_TEXT_SIZE, cue.textSize)
                bundle.putFloat(SubtitleCue.KEY_SIZE, cue.size)
                bundle.putFloat(SubtitleCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                bundle.putBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                bundle.putInt(SubtitleCue.KEY_WINDOW_COLOR, cue.windowColor)
                bundle.putInt(SubtitleCue.KEY_VERTICAL_TYPE, cue.verticalType)
                bundle.putFloat(SubtitleCue.KEY_SHEAR_DEGREES, cue.shearDegrees)
                val bitmap = cue.bitmap
                if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos))
                    bundle.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, baos.toByteArray())
                }
                bundle
            }
            7 -> {
                val record = value as EventRecord
                val eventCodec = Codecs.eventCodec
                val output = ByteArrayOutputStream()
                try {
                    eventCodec.encode(record, output)
                } catch (ignored: IOException) {
                }
                output.toByteArray()
            }
            else -> DescriptorHolder(value as Descriptor?)
        }
    }

    override fun onLoaded(list: List<*>?) {
        val pathMap = PrivateDataUtil.pathMap
        AppDatabase.Holder.instance.pathDao().deleteByPaths(list)
    }

    override fun shouldHandle(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    override fun invoke(value: Any?) {
        (value as androidx.media3.common.A_2.c_2).onRenderedFirstFrame()
    }

    override fun m(view: View, insets: androidx.core.view.c0_2): androidx.core.view.c0_2 {
        val requestCode = ADFakeNoTransparentActivity.requestCode
        val inset = insets.a.f(7)
        view.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return insets
    }

    override fun subscribe(emitter: ItemEmitter) {
        when (mode) {
            12 -> {
                emitter.onNext(true)
            }
            21 -> {
                val pathMap = PrivateDataUtil.pathMap
                val similarList: List<SimilarDto> = AppDatabase.Holder.instance.similarDao().queryAll()
                val missingPaths = ArrayList<String>()
                if (ListUtil.isNotEmpty(similarList)) {
                    repeat(similarList.size) {
                        if (!File(similarList[it].path).exists()) {
                            missingPaths.add(similarList[it].path)
                        }
                    }
                }
                if (ListUtil.isNotEmpty(similarList)) {
                    PrivateDataUtil.cleanPaths(missingPaths, FavoriteCollector(missingPaths, 0))
                }
                emitter.onNext(ArrayList<Any>())
                emitter.onComplete()
            }
            else -> {
                val pathMap = PrivateDataUtil.pathMap
                val similarList: List<SimilarDto> = AppDatabase.Holder.instance.similarDao().queryAll()
                val missingPaths = ArrayList<String>()
                if (ListUtil.isNotEmpty(similarList)) {
                    repeat(similarList.size) {
                        if (!File(similarList[it].path).exists()) {
                            missingPaths.add(similarList[it].path)
                        }
                    }
                }
                if (ListUtil.isNotEmpty(missingPaths)) {
                    PrivateDataUtil.cleanPaths(missingPaths, AdjustProgressListener(19))
                }
                emitter.onNext(ArrayList<Any>())
                emitter.onComplete()
            }
        }
    }

    override fun onMessage(message: Any?, reply: Responder) {
        when (mode) {
            15 -> {
                val bridge = AppTracker.Bridge.instance
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    com.google.android.tools.e_2.A(bridge.query(path))
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.respond(result)
            }
            16 -> {
                val bridge = AppTracker.Bridge.instance
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    bridge.remove(path)
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.respond(result)
            }
            else -> {
                val result: List<*> = try {
                    val navigator = SplashNavigator.Holder.current
                    if (navigator != null) {
                        navigator.showAdThenToNextPage()
                    }
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.respond(result)
            }
        }
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        attribution?.let {
            val config = com.google.android.tools.d_2.a
            val network = it.network
            if (network != null) {
                try {
                    if (network.length != 0) {
                        val lowerCase = network.lowercase(Locale.ROOT)
                        com.google.android.tools.d_2.f = lowerCase
                        if (lowerCase.contains("digital turbine", ignoreCase = false)) {
                            com.google.android.tools.d_2.h(2, com.google.android.tools.d_2.f)
                        } else if (com.google.android.tools.d_2.f.contains("applovin", ignoreCase = false)) {
                            com.google.android.tools.d_2.h(4, com.google.android.tools.d_2.f)
                        } else if (com.google.android.tools.d_2.f.contains("moloco", ignoreCase = false)) {
                            com.google.android.tools.d_2.h(6, com.google.android.tools.d_2.f)
                        } else if (com.google.android.tools.d_2.f.contains("", ignoreCase = false)) {
                            com.google.android.tools.d_2.h(7, com.google.android.tools.d_2.f)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun digitCountPlus(value: Int, offset: Int): Int {
            return value.toString().length + offset
        }

        @JvmStatic
        fun remainingAfter(adapter: PagerAdapterBase, start: Int, end: Int): Int {
            return adapter.itemCount() - start - end
        }

        @JvmStatic
        fun appendPrefixedInt(value: Int, text: String, builder: StringBuilder): String {
            builder.append(text)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun concat(first: String, second: String): String {
            return first + second
        }

        @JvmStatic
        fun concat3(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendSandwich(before: String, after: String, builder: StringBuilder, value: Int): String {
            builder.append(before)
            builder.append(value)
            builder.append(after)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String {
            builder.append(value)
            builder.append(ch)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwo(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun logError(code: Int, message: String, tag: String) {
            Log.e(tag, StringBuilder(message).append(code).toString())
        }

        @JvmStatic
        fun putPair(first: Int, map: HashMap<String, Any>, key: String, second: Int, secondKey: String) {
            map.put(key, first)
            map.put(secondKey, second)
        }

        @JvmStatic
        fun reportWithPrefix(prefix: String, info: l1_2, reporter: p9_2, message: String) {
            reporter.a(message, StringBuilder(prefix).append(info).toString())
        }

        @JvmStatic
        fun logMessage(prefix: String, message: String) {
            LogUtil.log(StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String, second: String, third: String) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }
    }
}
