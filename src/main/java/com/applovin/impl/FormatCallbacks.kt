package com.applovin.impl

import callback.MediumBatchCallback
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

/**
 * The app's own format helpers and small callbacks (their package is where the build put them);
 * [kind] picks the callback. Kind 23: a play-list cover's path paired with its file time, the key of
 * its thumbnail, worked out off the main thread. Kind 24: a batch of media whose paths were moved is saved under the
 * new paths; kind 27: a batch of restored media is saved. Kind 28: the preview loader posts its list itself, so the item it hands on is dropped.
 */
class FormatCallbacks(val kind: Int) : Function<Any, Any>, Consumer<Any>, MediumBatchCallback {

    override fun apply(t: Any): Any = when (kind) {
        23 -> android.util.Pair.create(t as String, File(t).lastModified())
        else -> throw IllegalStateException("no function of kind $kind")
    }

    override fun accept(t: Any) {
        when (kind) {
            28 -> {}
            else -> throw IllegalStateException("no consumer of kind $kind")
        }
    }

    override fun onBatch(batch: List<Medium>) {
        when (kind) {
            24, 27 -> AppDatabase.DatabaseHolder.instance.tagDao().updateAll(batch)
            else -> throw IllegalStateException("no batch callback of kind $kind")
        }
    }

    companion object {
        /** [format] filled with the first [count] of [args]; the last two are a hidden message pair. */
        @JvmStatic
        fun format(args: Array<out Any?>, count: Int, format: String?, first: String, second: String): String =
            String.format(format ?: "", *args.copyOf(count))

        /** Appends [value], then the hidden label ([first], [second]) of the next field. */
        @JvmStatic
        fun appendLabeled(builder: StringBuilder, value: Float, first: String, second: String) {
            builder.append(value)
            builder.append(CommonHelper.decodeString(first, second))
        }
    }
}
