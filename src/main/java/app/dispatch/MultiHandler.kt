/*
 * Acts as a consumer callback or a bridge request handler, depending on `type`. As a consumer,
 * `accept` does nothing for type 14; any other type records deep-clean use, persists it, notifies
 * state, posts refresh events on the `LiveEventBus` and shows a success toast. As a handler,
 * `onMessage` sends exactly one reply. The reply is a one-element list on success, or the
 * `AppUtils.toErrorList` result when the guarded work throws. The companion holds small string and
 * arithmetic helpers.
 */
package app.dispatch

import app.base.ToastHelper
import app.editor.support.IndexedLabel
import app.lifecycle2.ActivityRegistry
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.prefs.PreferenceStore
import app.request.DataRequest
import state.AppState
import app.util4.AppUtils
import functions.ConsumerCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.Objects

class MultiHandler(val type: Int) : ConsumerCallback, DataRequest.Handler {
    override fun accept(obj: Any?) {
        when (this.type) {
            14 -> {
            }
            else -> {
                // The in-memory flag is set before `notifyChanged`, so the state is already
                // updated when observers are notified.
                AppState.deepCleanUsed = true
                PreferenceStore.put(true, "isUseDeepCleanStr")
                AppState.notifyChanged()
                LiveEventBus.getInstance().channel("data_refresh").post("data_refresh")
                val bus = LiveEventBus.getInstance()
                // The channel is keyed by the class's full name, so only subscribers listening on
                // that name receive this `IndexedLabel(1, 1)`.
                bus.channel(IndexedLabel::class.java.name).post(IndexedLabel(1, 1))
                ToastHelper.show(R.drawable.ic_dialog_success, R.drawable.bg_dialog_layout_bottom, CompatUtil.getString2(R.string.x_media_file_processes_success))
            }
        }
    }

    // The Flutter bridge's message handler (AppTracker registers kinds 15 to 17); the channel's
    // reply is taken as a function.
    override fun handleRequest(message: Any?, result: DataRequest.Listener) = onMessage(message) { result.reply(it) }

    fun onMessage(message: Any?, reply: (Any?) -> Unit) {
        when (this.type) {
            11 -> {
                val bridge = AppTracker.FlutterBridge
                CommonHelper.decodeString("", "")
                Objects.requireNonNull(message, CommonHelper.decodeString("", ""))
                // The message must be a `List` whose first element is the key. These casts run
                // outside the try, so a wrong shape throws to the caller and no reply is sent.
                val key = (message as List<*>)[0]
                Objects.requireNonNull(key, CommonHelper.decodeString("", ""))
                val name = key as String
                // Only the `getValue` lookup is guarded; a failure there is replied as an error
                // list.
                reply(try {
                    listOf(bridge.getValue(name))
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
            12 -> {
                CommonHelper.decodeString("", "")
                reply(try {
                    val activity = ActivityRegistry.activity
                    // With no registered activity, the reply is still the success value
                    // `listOf(null)`.
                    if (activity != null) {
                        activity.proceed()
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
            else -> {
                CommonHelper.decodeString("", "")
                reply(try {
                    val navigator = SplashNavigator.navigator
                    // A missing navigator gives `listOf(null)` rather than an error reply.
                    listOf(navigator?.isShowGuideLan())
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun appendToBuilder(number: Int, suffix: String?, builder: StringBuilder): String {
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concatValues(first: Int, prefix: String, second: Int, middle: String?, suffix: String?): StringBuilder {
            // For example, `(1, "p", 2, "-", "s")` gives "p1-2s"; a null `middle` or `suffix`
            // appends "null".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun hashCombine(offset: Int, factor: Int, str: String): Int {
            // Int arithmetic wraps on overflow. For example, "a" (hash 97), offset 1, factor 31
            // gives (97+1)*31 = 3038.
            return (str.hashCode() + offset) * factor
        }

        @JvmStatic
        fun startBuilder(s: String?): StringBuilder {
            return StringBuilder().append(s)
        }

        @JvmStatic
        fun buildPrefixed(suffix: String?, expression: String?, builder: StringBuilder, number: Int): String {
            // Same result as `appendToBuilder`: appends `number`, then `suffix`.
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun sumLength(first: Int, second: Int, str: String): Int {
            // For example, "abc", 2 and 3 give 3+2+3 = 8.
            return str.length + first + second
        }
    }
}
