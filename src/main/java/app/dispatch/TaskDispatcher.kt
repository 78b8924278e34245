package app.dispatch

import android.graphics.SurfaceTexture
import android.os.Parcel
import android.view.Surface
import androidx.arch.core.util.Function
import androidx.camera.core.SurfaceRequest
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import app.lifecycle2.ActivityRegistry
import app.lifecycle2.Instance
import app.lifecycle2.SplashNavigator
import app.lifecycle2.ThreadDispatcher
import app.editor.support.PrivateDataUtil
import app.ui.callbacks.Target2
import base.UnitValue
import camera.SurfaceCallback
import com.selvovan.room.AppDatabase
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.inmobi.media.e2_2
import com.inmobi.media.mh
import components.Query
import components.ResultProvider
import executors.ExecutorProvider
import extractors.PrimaryAction
import extractors.SecondaryAction
import fallback.FallbackAction
import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import handlers.ValueHandler
import hooks.HookRegistry
import lists.ArrangeListCallback
import listeners.EventListener
import media.Action
import media.Observer
import messaging.Callback
import messaging.DataRequest
import replies.ReplyUtils
import util.LiveEventHub
import util.Logger
import java.util.Collections
import java.util.HashMap

/**
 * Shared implementation of many single-method callbacks; [kind] selects which
 * behaviour a method runs when several kinds share it.
 */
class TaskDispatcher(@JvmField val kind: Int): Function<Any?, Any?>, androidx.camera.core.l_2.c_2,
    HookRegistry.CallbackListener, ResultProvider, EventListener, Continuation<Any?, Any?>, ValueHandler, Observer, DataRequest.Listener, DataRequest.Handler, ArrangeListCallback, playback.Listener, androidx.media3.common.j, LiveEventHub.EventCallback, com.google.common.base.c_2<Any?, Any?>, LiveEventHub.Subscriber {
    companion object {
        @JvmStatic
        fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
            val binder = parcel.readStrongBinder()
            val wrapper = IObjectWrapper.Stub.s0(binder)
            parcel.recycle()
            return wrapper
        }
        @JvmStatic
        fun concatIntPair(first: Int, second: Int, prefix: String, separator: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()
        @JvmStatic
        fun concatMixedParts(first: Int, prefix: String, second: Int, separator: String?, suffix: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
        @JvmStatic
        fun concatLong(value: Long, prefix: String, suffix: String?): String =
            StringBuilder(prefix).append(value).append(suffix).toString()
        @JvmStatic
        fun describeEvent(value: String, message: String?, prefix: String, event: e2_2?): String =
            StringBuilder(prefix).append(event).toString()
        @JvmStatic
        fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> =
            Collections.unmodifiableMap(HashMap(map))
        @JvmStatic
        fun logWithCode(code: Int, prefix: String) {
            Logger.log(StringBuilder(prefix).append(code).toString())
        }
    }

    constructor(eventInfo: Target2.EventInfo?, state: androidx.media3.common.u_2?, reason: Int) : this(28)

    constructor(eventInfo: Target2.EventInfo?, value: androidx.media3.common.x_2?) : this(29)

    constructor(factory: EditorValueFactory?) : this(14)

    override fun then(task: Task<Any?>): Any? =
        403
    override fun apply(input: Any?): Any? =
        when (kind) {
            0 -> {
                val items = input as List<*>?
                val companion = HashUtils.Companion
                null
            }
            else -> {
                val streamTagInfo = input as androidx.media3.exoplayer.hls.l_2
                streamTagInfo.v()
                ImmutableList.copyOf(Lists.c(streamTagInfo.I.b, SwitchableTask(15)))
            }
        }
    override fun dispatch(event: Any?) {
        when (kind) {
            13 -> ThreadDispatcher.factoryLazy
            else -> UnitValue
        }
    }
    override fun accept(value: Any?) {
        val error = value as Throwable?
    }
    override fun process(data: Any?, callback: Callback) {
        when (kind) {
            15 -> {
                val values = data as List<*>
                val key = values[0] as String
                val value = values[1] as String
                val list = try {
                    Instance.userMap.put(key, value)
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    ReplyUtils.wrapError(e)
                }
                callback.onResult(list)
            }
            16 -> {
                val list = try {
                    val activity: SelectLanguageActivity? = ActivityRegistry.ActivityRegistryHolder.INSTANCE
                    activity?.enableGoogleProfiling()
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    ReplyUtils.wrapError(e)
                }
                callback.onResult(list)
            }
            else -> {
                val list = try {
                    val navigator: SplashNavigator? = SplashNavigator.SplashNavigatorHolder.INSTANCE
                    navigator?.goToNextPage()
                    com.google.android.tools.e_2.A(null)
                } catch (e: Throwable) {
                    ReplyUtils.wrapError(e)
                }
                callback.onResult(list)
            }
        }
    }
    override fun createExtractors(): Array<Action> =
        when (kind) {
            11 -> arrayOf<Action>(PrimaryAction())
            12 -> arrayOf<Action>(SecondaryAction())
            else -> arrayOf<Action>(FallbackAction())
        }
    override fun create(container: Query?): Any? =
        FirebaseInstallationsRegistrar.a(container)
    override fun a(request: SurfaceRequest) {
        val surfaceTexture: SurfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.b.width, request.b.height)
        surfaceTexture.detachFromGLContext()
        val surface: Surface = Surface(surfaceTexture)
        request.a(surface, ExecutorProvider.executor(), SurfaceCallback(0, surface, surfaceTexture))
    }
    // Accepts COMM and MLLT frames, or their three-letter forms COM and MLL in ID3v2.2.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    override fun onListLoaded(list: List<Any?>?) {
        val pathToNameMap = PrivateDataUtil.pathToNameMap
        AppDatabase.Holder.instance.pictureSignatureDao().insertAll(list)
    }
    override fun tips(target: Any?, event: androidx.media3.common.o_2?) {
        val player = target as androidx.media3.transformer.T_2.c_2?
    }
    override fun invoke(value: Any?) {
        when (kind) {
            25 -> {
                val player = value as androidx.media3.common.A_2.c_2
                val ts = androidx.media3.exoplayer.y_2.l0
                player.onPlayerError(ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003))
            }
            28 -> {
                val listener = value as Target2
                listener.javaClass
            }
            else -> {
                val listener = value as Target2
                listener.javaClass
            }
        }
    }
    override fun handleBilling(
        billingResult: com.android.billingclient.api.a_2?,
        purchases: List<Any?>?
    ) {
        mh.a(billingResult, purchases)
    }
}
