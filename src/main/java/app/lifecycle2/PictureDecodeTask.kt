/*
 * Packs one of several deferred calls into a single Runnable: the type code picks which call run
 * makes, and the four generic slots are cast back to that call's argument types. Type 0 repeats
 * ThreadDispatcher's main-thread send, types 1 to 3 forward to event and ad-listener helpers, and
 * any other code runs a PictureDecodeRunnable inline on the current thread.
 */
package app.lifecycle2

import app.detect.DetectMetadata
import app.request.DataRequest
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.t2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.lanbetec.photo.component.artificial.story.process.processor.PictureDecodeRunnable
import com.lanbetec.photo.component.artificial.story.process.processor.PictureDetectProcessor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.concurrent.LinkedBlockingQueue

class PictureDecodeTask : Runnable {
    val type: Int
    val scope: Any?
    val data: Any?
    val callback: Any?
    val enabled: Boolean

    /**
     * Callers must pass slot values whose runtime types match what run casts them to for the
     * chosen type, or run throws ClassCastException.
     */
    constructor(index: Int, target: Any?, key: Any?, listener: Any?, enable: Boolean) {
        type = index
        scope = target
        data = key
        callback = listener
        enabled = enable
    }

    /**
     * Builds the type-0 task that ThreadDispatcher posts to the main looper when runOnMainThread
     * is called off the main thread.
     */
    constructor(dispatcher: ThreadDispatcher, key: String, enable: Boolean, callback: () -> Unit) : this(
        index = 0,
        target = dispatcher,
        key = key,
        listener = callback,
        enable = enable
    )

    /**
     * Maps the flag to enabled, the listener to scope, the ad unit id to data and the error to
     * callback; the type comes from i rather than being fixed.
     */
    constructor(property: Boolean, lister: MaxAdListener, adUnitId: Any?, error: Any?, i: Int) : this(
        index = i,
        target = lister,
        key = adUnitId,
        listener = error,
        enable = property
    )

    override fun run() {
        when (type) {
            0 -> {
                // Builds the request the same way runOnMainThread does inline, but replies through
                // a FilterState with code 0 instead of a CallbackWrapper.
                val d = (scope as ThreadDispatcher).appContext
                val result = CommonHelper.decodeString("", "")
                val multiFetch = DataRequest(
                    d,
                    result,
                    ThreadDispatcher.ThreadDispatcherHolder.getConfig(),
                    null
                )
                // The message is the two-element list of key and flag.
                val a = listOf<Any?>(data as String, enabled)
                val b = FilterState(0, callback as () -> Unit)
                multiFetch.send(a, b)
            }

            1 -> {
                EventServiceImpl.a(scope as EventServiceImpl?, data as String?, callback as Map<String, Any?>?, enabled)
            }

            2 -> {
                t2_2.M(enabled, scope as MaxAdListener?, data as String?, callback as MaxError?)
            }

            3 -> {
                t2_2.e(enabled, scope as MaxRewardedAdListener?, data as MaxAd?, callback as MaxReward?)
            }

            else -> PictureDecodeRunnable(
                scope as PictureDetectProcessor,
                data as DetectMetadata,
                callback as LinkedBlockingQueue<PictureDetectProcessor.DecodedItem>,
                enabled
            ).run()
        }
    }
}
