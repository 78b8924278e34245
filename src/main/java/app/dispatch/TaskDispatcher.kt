/*
 * Provides one callback object whose behaviour depends on kind: a bridge message handler, an
 * observable source and a list consumer. Bridge messages go through process, which picks a branch
 * by kind and always replies with a list. The subscribe path deletes stale rows from the
 * similar-photo table and reports whether any were removed. Static helpers build strings and copy
 * maps.
 */
package app.dispatch

import app.util4.AppUtils
import com.selvovan.room.bean.SimilarDto
import functions.ConsumerCallback
import app.request.DataRequest

import app.lifecycle2.ActivityRegistry
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.editor.support.PrivateDataUtil
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import logging.Logger
import java.util.Collections
import java.util.HashMap

/**
 * Shared implementation of many single-method callbacks; [kind] selects which
 * behaviour a method runs when several kinds share it.
 */
class TaskDispatcher(@JvmField val kind: Int): ConsumerCallback, DataRequest.Handler, io.reactivex.ObservableOnSubscribe<Any> {
    companion object {
        /**
         * Joins the parts in order; for example, (3, 4, "a", ":") gives "a3:4", and a null
         * separator is appended as the text "null".
         */
        @JvmStatic
        fun concatIntPair(first: Int, second: Int, prefix: String, separator: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()
        @JvmStatic
        fun concatMixedParts(first: Int, prefix: String, second: Int, separator: String?, suffix: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
        @JvmStatic
        fun concatLong(value: Long, prefix: String, suffix: String?): String =
            StringBuilder(prefix).append(value).append(suffix).toString()
        /**
         * Copies into a new HashMap before wrapping, so later changes to the argument do not show
         * through the returned map.
         */
        @JvmStatic
        fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> =
            Collections.unmodifiableMap(HashMap(map))
        @JvmStatic
        fun logWithCode(code: Int, prefix: String) {
            Logger.log(StringBuilder(prefix).append(code).toString())
        }
    }

    override fun accept(value: Any?) {
        val error = value as Throwable?
    }

    /** Kinds 21 and 22 (the More screen): drops the similar-photo rows whose files are gone. */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        // Emits exactly one Boolean, true only when at least one row was deleted, then completes;
        // rows with a null path are kept.
        val dao = AppDatabase.Holder.instance.similarDao()
        val gone = dao.listSimilar().map { it.path }.filter { it != null && !java.io.File(it).exists() }
        if (gone.isNotEmpty()) dao.removeSimilar(gone)
        emitter.onNext(gone.isNotEmpty())
        emitter.onComplete()
    }
    // The Flutter bridge's message handler; the channel's reply is taken as a function.
    override fun handleRequest(message: Any?, result: DataRequest.Listener) = process(message) { result.reply(it) }

    /**
     * Each branch replies with a one-element list holding null on success, or the list from
     * AppUtils.toErrorList on failure.
     */
    fun process(data: Any?, callback: (Any?) -> Unit) {
        when (kind) {
            15 -> {
                // These casts run outside the try, so a non-list or a list with fewer than two
                // strings throws instead of producing an error reply.
                val values = data as List<*>
                val key = values[0] as String
                val value = values[1] as String
                val list = try {
                    AppTracker.shared_value1.put(key, value)
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                callback(list)
            }
            16 -> {
                val list = try {
                    // A null activity skips the call but still replies with success.
                    val activity: SelectLanguageActivity? = ActivityRegistry.activity
                    activity?.enableGoogleProfiling()
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                callback(list)
            }
            else -> {
                val list = try {
                    // As above, a missing navigator still counts as success.
                    val navigator: SplashNavigator? = SplashNavigator.navigator
                    navigator?.goToNextPage()
                    listOf(null)
                } catch (e: Throwable) {
                    AppUtils.toErrorList(e)
                }
                callback(list)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onListLoaded(list: List<Any?>?) {
        val pathToNameMap = PrivateDataUtil.pathToNameMap
        // A null list fails this cast with an exception; the insert runs on the calling thread.
        AppDatabase.Holder.instance.pictureSignatureDao().insertAll(list as List<SimilarDto>)
    }

}
