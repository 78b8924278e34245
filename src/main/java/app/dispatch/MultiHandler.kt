package app.dispatch

import android.database.Cursor
import android.util.Base64
import androidx.media3.common.VideoFrameProcessingException
import app.base.ToastHelper
import app.editor.support.IndexedLabel
import app.lifecycle2.ActivityRegistry
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.mediautil.LiveEventHub
import app.prefs.PreferenceStore
import state.AppState
import app.ui.callbacks.Target2
import app.util4.AppUtils
import functions.ConsumerCallback
import channel.DataRequest
import channel.Reply
import codec.SampleEntry
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.inmobi.media.a2_2
import com.inmobi.media.gi
import components.ProviderContainer
import components.ProviderFactory
import components.ProviderKey
import containers.ContainerExtractor
import events.EventStore
import extractor.ExtractorFactory
import extractor.MediaExtractor
import extractor.TrackSink
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import media.source.LoadData
import media.source.LoadInfo
import text.TextUtil
import transport.DeliveryContexts
import transport.priority.PriorityMapper
import useragent.VersionEntry
import useragent.VersionProvider
import useragent.VersionRegistry
import java.util.ArrayList
import java.util.Objects

class MultiHandler(val type: Int) : com.google.common.base.c_2,
    EventStore.CursorMapper,
    Continuation<Any?, Any?>,
    ProviderFactory,
    ExtractorFactory,
    DataRequest.Handler,
    ConsumerCallback,
    androidx.media3.effect.k_2.a_2,
    LiveEventHub.EventCallback,
    LiveEventHub.IterationCallback {
    constructor(snapshot: Target2.Snapshot?, info: LoadInfo?, data: LoadData?) : this(28)

    constructor(snapshot: Target2.Snapshot?) : this(27)

    constructor(snapshot: Target2.Snapshot?, value: Float) : this(21)

    constructor(snapshot: Target2.Snapshot?, value: Long) : this(22)

    constructor(snapshot: Target2.Snapshot?, value: Any?, type: Int) : this(type)

    override fun then(task: Task<Any?>): Any? {
        return Integer.valueOf(-1)
    }

    override fun apply_2(obj: Any?): Any? {
        return if (this.type != 2) {
            if (this.type == 4) {
                val cursor = obj as Cursor
                val arrayList = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = DeliveryContexts.builder()
                    builder.setBackend(cursor.getString(1))
                    builder.priority = PriorityMapper.fromValue(cursor.getInt(2))
                    val string = cursor.getString(3)
                    builder.extras = if (string == null) null else Base64.decode(string, 0)
                    arrayList.add(builder.build())
                }
                arrayList
            } else {
                java.lang.Boolean.valueOf((obj as Cursor).count > 0)
            }
        } else {
            obj as SampleEntry?
        }
    }

    override fun createExtractors(): Array<MediaExtractor> {
        return arrayOf<MediaExtractor>(ContainerExtractor())
    }

    override fun create(container: ProviderContainer): Any {
        val set = container.getAll(ProviderKey.of(VersionEntry::class.java))
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        return VersionProvider(set, registry)
    }

    override fun accept(obj: Any?) {
        when (this.type) {
            14 -> {
            }
            else -> {
                AppState.deepCleanUsed = true
                PreferenceStore.put(true, "isUseDeepCleanStr")
                AppState.notifyChanged()
                LiveEventBus.getInstance().channel("data_refresh").post("data_refresh")
                val bus = LiveEventBus.getInstance()
                bus.channel(IndexedLabel::class.java.name).post(IndexedLabel(1, 1))
                ToastHelper.show(R.drawable.ic_dialog_success, R.drawable.bg_dialog_layout_bottom, CompatUtil.getString2(R.string.x_media_file_processes_success))
            }
        }
    }

    override fun a(e: VideoFrameProcessingException?) {
    }

    override fun onMessage(message: Any?, reply: Reply) {
        when (this.type) {
            11 -> {
                val bridge = AppTracker.FlutterBridge.instance
                CommonHelper.decodeString("", "")
                Objects.requireNonNull(message, CommonHelper.decodeString("", ""))
                val key = (message as List<*>)[0]
                Objects.requireNonNull(key, CommonHelper.decodeString("", ""))
                val name = key as String
                reply.send(try {
                    com.google.android.tools.e_2.A(bridge.get(name))
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
            12 -> {
                CommonHelper.decodeString("", "")
                reply.send(try {
                    val activity = ActivityRegistry.ActivityRegistryHolder.activity
                    if (activity != null) {
                        activity.proceed()
                    }
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
            else -> {
                CommonHelper.decodeString("", "")
                reply.send(try {
                    val navigator = SplashNavigator.SplashNavigatorHolder.instance
                    com.google.android.tools.e_2.A(navigator?.isShowGuideLan())
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                })
                return
            }
        }
    }

    override fun invoke(obj: Any?) {
        when (this.type) {
            21 -> {
                obj as Target2
            }
            22 -> {
                obj as Target2
            }
            23 -> {
                obj as Target2
            }
            25 -> {
                obj as Target2
            }
            26 -> {
                obj as Target2
            }
            27 -> {
                obj as Target2
            }
            28 -> {
                obj as Target2
            }
            else -> {
                obj as Target2
            }
        }
    }

    override fun onIteration(obj: Any?, flags: androidx.media3.common.o_2?) {
        obj as Target2?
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
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun dispatchWrapped(formatBuilder: androidx.media3.common.p_2.a_2?, sink: TrackSink) {
            sink.setFormat(androidx.media3.common.p_2(formatBuilder))
        }

        @JvmStatic
        fun hashCombine(offset: Int, factor: Int, str: String): Int {
            return (str.hashCode() + offset) * factor
        }

        @JvmStatic
        fun startBuilder(s: String?): StringBuilder {
            return StringBuilder().append(s)
        }

        @JvmStatic
        fun buildMessage(value: String, expression: String?, prefix: String, info: a2_2?): String {
            return StringBuilder(prefix).append(info).toString()
        }

        @JvmStatic
        fun buildWithParams(value: String, expression: String?, prefix: String, item: gi?, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(item).append(suffix)
        }

        @JvmStatic
        fun buildPrefixed(suffix: String?, expression: String?, builder: StringBuilder, number: Int): String {
            TextUtil.appendInt(number, builder)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun sumLength(first: Int, second: Int, str: String): Int {
            return str.length + first + second
        }
    }
}
