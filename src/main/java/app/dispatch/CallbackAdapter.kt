/*
 * CallbackAdapter is one object that stands in for several single-method callbacks, and the mode
 * fixed at construction picks the branch that subscribe and handleRequest run. In subscribe, mode
 * 8 recounts a big-file view model's summary. Mode 12 emits true. Mode 21 and every other mode
 * drop rows of the similar table whose files are gone from disk, then emit an empty list.
 * handleRequest answers channel requests by wrapping either a result or the caught error in a list
 * for the reply. The companion object holds stateless string, map and log helpers.
 */
package app.dispatch

import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.ListUtil
import java.io.File
import app.editor.support.PrivateDataUtil
import app.cleanup.FavoriteCollector
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.request.DataRequest
import app.util4.AppUtils
import callback.ArrangeListCallback
import dispatch.AdjustProgressListener
import reactive.DataCallback
import reactive.Emitter
import androidx.viewpager.widget.PagerAdapter as PagerAdapterBase
import platform.LogUtil
import functions.ConsumerCallback

/** Callback implementing several single-method interfaces; [mode] selects the behaviour where one interface serves several uses. */
class CallbackAdapter(val mode: Int) :
    ArrangeListCallback, androidx.core.view.OnApplyWindowInsetsListener,
    DataCallback, DataRequest.Handler, ConsumerCallback {
    // Members and supertypes this class also had for ad, analytics, attribution, camera and media
    // SDK internals are reached only inside those libraries and are left out.

    override fun accept(value: Any?) {
        val flag = value as Boolean?
    }

    /** Mode 19: the deleted paths leave the media-reference table too. */
    override fun onBatch(list: List<*>) {
        // The cast is unchecked because of erasure, so a non-String element fails only where it is
        // read as a String, not at this line.
        @Suppress("UNCHECKED_CAST")
        AppDatabase.Holder.instance.pathDao().deleteByPaths(list as List<String>)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The argument is a bitmask of inset types, and the insets read are the union of those
        // types.
        val inset = insets.getInsets(7)
        // This replaces any padding the view already had. The insets are returned unchanged, so
        // they are not consumed here.
        view.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return insets
    }

    /** Mode 8: the big-file screen's view model and list, whose selection is recounted after a drag. */
    private var target: Any? = null
    private var items: List<*>? = null

    /**
     * Mode 8 needs this constructor. With the one-argument constructor, target and items stay null
     * and the cast in subscribe throws.
     */
    constructor(mode: Int, target: Any?, items: List<*>?) : this(mode) {
        this.target = target
        this.items = items
    }

    override fun subscribe(emitter: Emitter) {
        when (mode) {
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (target as com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel).updateSummary(items as List<com.selvovan.room.bean.ImageBean>)
                emitter.onNext(true)
                emitter.onComplete()
            }
            // Mode 12 never calls onComplete, so the stream stays open after its single value.
            12 -> {
                emitter.onNext(true)
            }
            21 -> {
                // Every row is loaded and each path is checked with File.exists on the subscribing
                // thread, so this cost grows with the size of the table.
                val similarList: List<SimilarDto> = AppDatabase.Holder.instance.similarDao().queryAll()
                val missingPaths = ArrayList<String>()
                if (ListUtil.isNotEmpty(similarList)) {
                    repeat(similarList.size) {
                        if (!File(similarList[it].path).exists()) {
                            missingPaths.add(similarList[it].path)
                        }
                    }
                }
                // This guard tests the queried list rather than missingPaths. When the table is
                // non-empty and every file exists, batchDeletePaths still runs with an empty list.
                if (ListUtil.isNotEmpty(similarList)) {
                    PrivateDataUtil.batchDeletePaths(missingPaths, FavoriteCollector(missingPaths, 0))
                }
                // The emitted value is always an empty list, whether or not anything was deleted.
                emitter.onNext(ArrayList<Any>())
                emitter.onComplete()
            }
            else -> {
                val similarList: List<SimilarDto> = AppDatabase.Holder.instance.similarDao().queryAll()
                val missingPaths = ArrayList<String>()
                if (ListUtil.isNotEmpty(similarList)) {
                    repeat(similarList.size) {
                        if (!File(similarList[it].path).exists()) {
                            missingPaths.add(similarList[it].path)
                        }
                    }
                }
                // Unlike mode 21, this branch deletes only when at least one file is missing.
                if (ListUtil.isNotEmpty(missingPaths)) {
                    PrivateDataUtil.batchDeletePaths(missingPaths, AdjustProgressListener(19))
                }
                emitter.onNext(ArrayList<Any>())
                emitter.onComplete()
            }
        }
    }

    /**
     * Each branch replies exactly once. A normal result arrives as a one-element list, and any
     * Throwable thrown inside the try is turned into AppUtils.toErrorList instead.
     */
    override fun handleRequest(message: Any?, reply: DataRequest.Listener) {
        when (mode) {
            15 -> {
                val bridge = AppTracker.FlutterBridge
                // The message must be a list whose first element is a String. This cast sits
                // outside the try, so a malformed message throws to the caller and no reply is
                // sent.
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    listOf(bridge.isReady(path))
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                reply.reply(result)
            }
            16 -> {
                val bridge = AppTracker.FlutterBridge
                val path = (message as List<*>)[0] as String
                val result: List<*> = try {
                    bridge.logEvent(path)
                    // The call returns nothing, so listOf(null) is the success reply.
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                reply.reply(result)
            }
            else -> {
                val result: List<*> = try {
                    val navigator = SplashNavigator.navigator
                    // When no navigator is set, nothing happens and the reply still reports
                    // success.
                    if (navigator != null) {
                        navigator.showAdThenToNextPage()
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                reply.reply(result)
            }
        }
    }

    companion object {
        @JvmStatic
        fun digitCountPlus(value: Int, offset: Int): Int {
            // The minus sign counts as a digit: value -45 with offset 1 gives "-45".length, which
            // is 3, plus 1, so the result is 4.
            return value.toString().length + offset
        }

        @JvmStatic
        fun remainingAfter(adapter: PagerAdapterBase, start: Int, end: Int): Int {
            // The result is not clamped at zero. For example, count 10 with start 3 and end 2
            // gives 5, while start 8 and end 4 gives -2.
            return adapter.count - start - end
        }

        @JvmStatic
        fun appendPrefixedInt(value: Int, text: String, builder: StringBuilder): String {
            // The caller's builder is mutated, and the returned string includes whatever the
            // builder already held before this call.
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
            // The code is appended with no separator, so message "failed" with code 404 is logged
            // as "failed404".
            Log.e(tag, StringBuilder(message).append(code).toString())
        }

        @JvmStatic
        fun putPair(first: Int, map: HashMap<String, Any>, key: String, second: Int, secondKey: String) {
            // If key equals secondKey, the second value overwrites the first and the map keeps
            // only the second.
            map.put(key, first)
            map.put(secondKey, second)
        }

        @JvmStatic
        fun logMessage(prefix: String, message: String) {
            LogUtil.log(StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String, second: String, third: String) {
            // Nothing is returned, so callers read the result from the builder they passed in.
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }
    }
}
