package app.dispatch

import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.inmobi.media.l1_2
import com.inmobi.media.p9_2
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.full.ADFakeNoTransparentActivity
import java.io.File
import java.util.Locale
import app.editor.support.PrivateDataUtil
import app.cleanup.FavoriteCollector
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.request.DataRequest
import common.Checks
import holders.DescriptorHolder
import loading.ListLoader
import pager.PagerAdapterBase
import platform.Descriptor
import platform.ListenerGroup
import platform.LogUtil
import playback.SeekableWrapper
import functions.ConsumerCallback
import rx.ItemEmitter
import rx.SubscribeSource
import tasks.ErrorListener
import tasks.ResultListener

/** Callback implementing several single-method interfaces; [mode] selects the behaviour where one interface serves several uses. */
class CallbackAdapter(val mode: Int) :
    ResultListener, ListLoader.Callback, com.google.common.base.Function<Any?, Any?>, ErrorListener, androidx.core.view.OnApplyWindowInsetsListener,
    OnAttributionChangedListener, SubscribeSource, DataRequest.Handler, SeekableWrapper, ConsumerCallback,
    ListenerGroup.EventCallback {
    // Members and supertypes this class also had for ad, analytics, camera and media SDK internals
    // are reached only inside those libraries and are left out.

    override fun onError(exception: Exception?) { /* no-op */ }

    override fun accept(value: Any?) {
        val flag = value as Boolean?
    }

    override fun apply(value: Any?): Any? {
        return when (mode) {
            // 5 (media3 subtitle cue bundling) and 7 (Firebase event encoding): reached only inside
            // those libraries.
            5, 7 -> throw UnsupportedOperationException("CallbackAdapter mode $mode")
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

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val requestCode = ADFakeNoTransparentActivity.requestCode
        val inset = insets.getInsets(7)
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

    override fun handleRequest(message: Any?, reply: DataRequest.Listener) {
        when (mode) {
            15 -> {
                val bridge = AppTracker.FlutterBridge
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    listOf(bridge.isReady(path))
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.reply(result)
            }
            16 -> {
                val bridge = AppTracker.FlutterBridge
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    bridge.logEvent(path)
                    listOf(null)
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.reply(result)
            }
            else -> {
                val result: List<*> = try {
                    val navigator = SplashNavigator.navigator
                    if (navigator != null) {
                        navigator.showAdThenToNextPage()
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    Checks.errorList(e)
                }
                reply.reply(result)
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
