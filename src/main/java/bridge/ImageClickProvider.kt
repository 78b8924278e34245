/*
 * Serves as one adapter for many unrelated callback interfaces, and every method reads the same
 * `delegate` field, casting it to the type it needs. The constructor decides what `delegate`
 * holds, so only the methods whose cast matches that object can run; any other method fails with a
 * ClassCastException. The paths through it are: list-update notifications shifted past an optional
 * header; connection callbacks that change a client's state while holding its lock; WebView
 * factory calls passed through boundary casts; Task and billing results that resume a waiting
 * continuation; and stream-to-file encoding with a pooled buffer.
 */
package bridge

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.webkit.WebView

import androidx.recyclerview.widget.ListUpdateCallback

import async.Continuations

import billing.BillingHelper
import billing.SkuQueryRequest

import boundary.BoundaryCasts

import callback.Callback

import codec.ValueCodec

import com.bumptech.glide.load.DataSource
import com.lanbetec.photoeditor.EditTypeFilter
import com.lanbetec.photoeditor.step.EditType
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.zzk
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.zzfwf
import com.google.android.gms.measurement.internal.zziv
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import coroutine.TaskContinuation

import defaults.Defaults

import encoder.EncodeOptions
import encoder.FileEncoder

import events.ClientEventListener

import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionRepository
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog

import holder.ValueHolder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import lazy.LazyValue

import log.Logger

import model.ConfigItem

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import parser.MapParser

import phone.cleaner.cache.junk.app.CrashReporter

import pool.BufferPool

import product.ProductInfo

import recycler.HeaderAdapter

import transition.DefaultTransition
import transition.NoTransition
import transition.Transition
import transition.TransitionFactory

import webkit.WebViewProviderFactoryAdapter

class ImageClickProvider :
    ParamsWriter,
    FileEncoder,
    TransitionFactory,
    OnCompleteListener<Any?>,
    zzfwf,
    MapParser,
    ClientEventListener,
    zabz,
    Callback,
    CustomEventBannerListener,
    EditTypeFilter,
    ListUpdateCallback,
    WebViewProviderFactoryAdapter {

    /**
     * The only state the class has: it is set once by a constructor, except that getTransition may
     * replace it on first use.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Only `locale` is kept; `first` and `second` are not stored.
     */
    constructor(first: String?, second: String?, locale: Locale?) {
        delegate = locale
    }

    /**
     * Used by the ListUpdateCallback methods onInserted, onRemoved, onChanged and onMoved.
     */
    constructor(mAdapter: HeaderAdapter) {
        delegate = mAdapter
    }

    // The kind selects which container the delegate starts out as.
    constructor(kind: Int) {
        // For example, ImageClickProvider(13) starts with an empty SparseArray,
        // ImageClickProvider(4) with an ArrayList, and any other kind, such as 0, with
        // Defaults.DEFAULT.
        delegate = when (kind) {
            4 -> ArrayList<Any?>()
            13 -> SparseArray<Any?>()
            else -> Defaults.DEFAULT
        }
    }

    /**
     * Leaves `delegate` null, which getTransition treats as "no transition created yet".
     */
    constructor()

    override fun zza(): Any? = (delegate as ValueHolder).value

    override fun getProfileStore(): ProfileStoreBoundaryInterface = BoundaryCasts.cast(
        ProfileStoreBoundaryInterface::class.java,
        (delegate as WebViewProviderFactoryBoundaryInterface).profileStore
    )

    /**
     * The first non-null bundle is stored as it is, and later bundles are merged into it with
     * putAll, so a key that is repeated takes its latest value; a null bundle changes nothing.
     * Holding `client.l` across the merge, the status update and `a_2.k` keeps B and z from
     * interleaving with this call.
     */
    override fun i(bundle: Bundle?) {
        val client = delegate as com.google.android.gms.common.api.internal.a_2
        val lock = client.l
        lock.lock()
        try {
            val current = client.h
            if (current == null) {
                client.h = bundle
            } else if (bundle != null) {
                current.putAll(bundle)
            }
            client.i = ConnectionResult.RESULT_SUCCESS
            com.google.android.gms.common.api.internal.a_2.k(client)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Writes a "params" object. Flag 0 is Base64.DEFAULT. A payload under 10000 raw bytes is
     * written inline as "body". A larger payload gets only a "bodydigest", and only if zzf.d
     * returns non-null. For example, a 12000-byte array writes a digest and "bodylength" 12000.
     */
    override fun writeParams(writer: JsonWriter) {
        zzl.b
        writer.name("params")
        writer.beginObject()
        val bytes = delegate as ByteArray
        val length = bytes.size
        val encoded = Base64.encodeToString(bytes, 0)
        // The limit applies to the raw byte count, not the Base64 text, so 9999 bytes are still
        // inlined as roughly 13 KB of text.
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = zzf.d(encoded, "")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * When the adapter has a header, adapter positions are one higher than data positions, so
     * removing data item 0 notifies adapter position 1.
     */
    override fun onRemoved(position: Int, count: Int) {
        val adapter = delegate as HeaderAdapter
        val preAdded = if (adapter.hasHeader()) 1 else 0
        adapter.notifyItemRangeRemoved(position + preAdded, count)
    }

    override fun getSupportedFeatures2(): Array<String> =
        (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    override fun getStatics(): StaticsBoundaryInterface = BoundaryCasts.cast(
        StaticsBoundaryInterface::class.java,
        (delegate as WebViewProviderFactoryBoundaryInterface).statics
    )

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val adapter = delegate as HeaderAdapter
        adapter.notifyItemRangeChanged(position + (if (adapter.hasHeader()) 1 else 0), count, payload)
    }

    /**
     * Fills the ConfigItem only after decoding succeeds. If any step throws, the exception goes to
     * CrashReporter and the item is still returned, with the fields set before the failure kept
     * and the rest left as ConfigItem(0) set them. A missing key reads as the text "null", which
     * parseInt rejects.
     */
    override fun parse(map: HashMap<*, *>): Any? {
        val item = ConfigItem(0)
        try {
            val decoded = ValueCodec.decode(map[""].toString(), "")!!
            val name = map[""].toString()
            item.enabled = Integer.parseInt(map[""].toString()) == 1
            item.type = Integer.parseInt(map[""].toString())
            item.name = name
            item.value = decoded
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
        return item
    }

    /**
     * If `k` is false and `j` is non-null with z0() true, it sets `k`, reports the suspension to
     * `client.d` and returns early, keeping `j` and `i`; the finally block still releases the
     * lock. In every other case it clears `k`, forwards to `client.b`, then clears `j` and `i`.
     */
    override fun z(reason: Int, flag: Boolean) {
        val client = delegate as com.google.android.gms.common.api.internal.a_2
        val lock = client.l
        lock.lock()
        try {
            if (!client.k) {
                val lastResult = client.j
                if (lastResult != null && lastResult.z0()) {
                    client.k = true
                    client.d.onConnectionSuspended(reason)
                    return
                }
            }
            client.k = false
            client.b.z(reason, flag)
            client.j = null
            client.i = null
        } finally {
            lock.unlock()
        }
    }

    override fun onInserted(position: Int, count: Int) {
        val adapter = delegate as HeaderAdapter
        adapter.notifyItemRangeInserted(position + (if (adapter.hasHeader()) 1 else 0), count)
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface = BoundaryCasts.cast(
        WebViewProviderBoundaryInterface::class.java,
        (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
    )

    /**
     * Memory-cache hits get no animation. For every other source, including null, it creates one
     * DefaultTransition on first use, stores it in `delegate` and returns that same instance on
     * later calls.
     */
    override fun getTransition(dataSource: DataSource?): Transition {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.NONE
        }
        // The nullable cast lets a null delegate through, but a delegate of any other type throws
        // here.
        if (delegate as DefaultTransition? == null) {
            val transition = DefaultTransition()
            delegate = transition
        }
        return delegate as DefaultTransition
    }

    /**
     * Only an empty or null origin is allowed. The event is always recorded with origin "auto" and
     * name "_err" and stamped with the current time; the `name` argument is not read.
     */
    override fun logClientEvent(origin: String?, name: String?, params: Bundle?) {
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        (delegate as zziv).F("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * Both ends are shifted by the same header offset, so the distance of the move stays the same.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter = delegate as HeaderAdapter
        val preAdded = if (adapter.hasHeader()) 1 else 0
        adapter.notifyItemMoved(fromPosition + preAdded, preAdded + toPosition)
    }

    /**
     * Stores the result, which may be null, and runs the same `a_2.k` step as i, under the same
     * lock.
     */
    override fun B(result: ConnectionResult?) {
        val client = delegate as com.google.android.gms.common.api.internal.a_2
        val lock = client.l
        lock.lock()
        try {
            client.i = result
            com.google.android.gms.common.api.internal.a_2.k(client)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Response code 0 is the success path. There, each ProductInfo's productId and offer tags are
     * logged, and the continuation resumes with the list, or with a new empty list when the list
     * is empty. On any other code, or a null result, the error is logged and the continuation
     * resumes with an empty list, so it is never resumed with a failure.
     */
    fun onSkuDetailsResponse(billingResult: com.android.billingclient.api.a_2?, detailsList: ArrayList<*>?) {
        val request = delegate as SkuQueryRequest

        if (billingResult != null && billingResult.a == 0) {
            BillingHelper.log(request.tag, "querySkuDetails OK")
            val callback = request.callback
            Logger.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            // A null list on the success path throws here, before the continuation is resumed.
            for (item in detailsList!!) {
                val details = item as ProductInfo
                val message = "query sku detail: $details"
                val tag = SubscriptionRepository.TAG
                Logger.debug(tag, message)
                // Products with null offers log their tags as "null".
                val offerTags = details.offers?.map { it.tags }
                Logger.debug(tag, "query sku success, productIds:" + details.productId + " offerTags:" + offerTags)
            }

            val cont = callback.continuation
            if (detailsList.isEmpty()) {
                Logger.debug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                Continuations.resume(cont, Result.success(ArrayList<Any?>()))
            } else {
                Continuations.resume(cont, Result.success(detailsList))
            }

        } else {
            // For example, code 3 produces "querySkuDetails error:3 # " followed by the text from
            // describeResponse(3).
            val errorMessage = if (billingResult == null) {
                "querySkuDetails error:queryResult == null"
            } else {
                "querySkuDetails error:" + billingResult.a + " # " +
                        BillingHelper.describeResponse(billingResult.a)
            }
            BillingHelper.log(request.tag, errorMessage)
            val callback = request.callback
            Logger.info(StringDecoder.decode("", ""), "query sku failed $errorMessage")

            val errorResult = Result.success(ArrayList<Any?>())

            Continuations.resume(callback.continuation, errorResult)
        }

    }

    /**
     * The elapsed time is measured from the caller's start timestamp to now, in milliseconds.
     */
    override fun zzb(eventType: Int, startTimeMillis: Long, details: String?) {
        val currentTimeMillis = System.currentTimeMillis()
        (delegate as zzk).h.zzf(eventType, currentTimeMillis - startTimeMillis, details)
    }

    override fun zza(eventType: Int, startTimeMillis: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        (delegate as zzk).h.zzb(eventType, currentTimeMillis - startTimeMillis)
    }

    /**
     * A successful Task whose result is null still takes the failure branch. A non-null result is
     * passed on as its toString() text.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val continuation = delegate as TaskContinuation
        if (successful && task.result != null) {
            val result = task.result
            continuation.resumeWith(Result.success(result.toString()))
        } else {
            continuation.resumeWith(
                Result.failure(RuntimeException(StringDecoder.decode("", "")))
            )
        }
    }

    /**
     * Always returns true, so every edit type is accepted; TEXT additionally fills the delete
     * dialog with the activity's deleteItems and shows it.
     */
    override fun accepts(type: EditType): Boolean {
        if (type == EditType.TEXT) {
            val activity = (delegate as EditOperateCoordinator).activity
            ((activity.deleteDialogLazy as LazyValue<*>).value as DeleteDialog).setItems(activity.deleteItems)
            ((activity.deleteDialogLazy as LazyValue<*>).value as DeleteDialog).show()
        }
        return true
    }

    /**
     * Copies the stream into the file in 64 KiB chunks and returns true only after the copy and
     * close finish. An IOException yields false; any other Throwable is rethrown after the file is
     * closed and the buffer is returned. The input stream is not closed here.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = delegate as BufferPool
        var outputStream: FileOutputStream? = null
        // The borrowed buffer goes back to the pool on every exit path, at 396 or 399.
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        val done = true
        var result = false
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                // Only -1 ends the loop; a read of 0 bytes writes nothing and reads again.
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            try {
                outputStream.close()
            } catch (ignored: IOException) {
            }
            result = done
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
        } catch (error: Throwable) {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(buffer)
            throw error
        }
        pool.put(buffer)
        return result
    }

    companion object {
        /**
         * A null view counts as not visible, and so do INVISIBLE and GONE.
         */
        @JvmStatic
        fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE
    }
}
