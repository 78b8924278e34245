/*
 * Gives subclasses a shared base for several jobs: decoding metadata buffers, handling messages,
 * and writing entities to SQLite. A subclass supplies the statement text through getSql and the
 * column values through bindValue; writeAll and writeOne then prepare, bind and step that
 * statement. dispatchSafely wraps dispatch so that any failure leaves as a NullPointerException.
 * The companion adds static helpers for opening links and reading colours from JSON, plus logging
 * gated by the shared DEBUG flag.
 */
package parser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.media3.common.Metadata as x_2
import app.clock.SessionHolder
import app.util4.AppUtils
import ads3.Request2
import ads.request.StoryDateFormatter
import io.reactivex.exceptions.Exceptions
import db.sqlite.Connection
import db.sqlite.Statement
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import java.nio.ByteBuffer
import messaging.Message
import messaging.MessageHandler
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import androidx.media3.extractor.metadata.MetadataInputBuffer as FrameBuffer

abstract class JsonParserBase() : MessageHandler {

    /**
     * The variant argument is not stored; this constructor only delegates to the no-argument one.
     */
    constructor(variant: Int) : this()

    abstract fun decodeBuffer(frame: FrameBuffer, buffer: ByteBuffer): x_2

    abstract fun bindValue(statement: Statement, entity: Any)
    abstract fun getSql(): String

    open fun decodeFrames(source: FrameBuffer): x_2 {
        val data = source.data!!
        // decodeBuffer is given the buffer directly, so the data must start at position 0 and sit
        // in a backing array at offset 0. A null data field already throws on the line above.
        AppUtils.requireTrue(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeBuffer(source, data)
    }

    // Any failure other than a NullPointerException is reported and rethrown wrapped in one.
    open fun dispatchSafely(message: Message) {
        try {
            dispatch(message)
        } catch (ignored: NullPointerException) {
            throw ignored
        } catch (e: Throwable) {
            // Fatal JVM errors are rethrown here unchanged; they are neither reported nor wrapped.
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)

            val exception = NullPointerException(
                "Actually not, but can't pass out an exception otherwise..."
            )
            // Chaining the original failure as the cause keeps its stack trace visible to whoever
            // catches the wrapper.
            exception.initCause(e)

            throw exception
        }
    }

    abstract fun prepare()

    abstract fun dispatch(message: Message)

    abstract fun initialize(context: Context)

    abstract fun attach(context: Context)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun reset()

    abstract fun release()

    abstract fun setTag(tag: String)

    /**
     * A null iterable writes nothing, and null elements are skipped. One prepared statement serves
     * every entity and is reset after each step, so the next bind starts clean. For example, [a,
     * null, b] binds and steps twice. The statement is closed by use even if a bind or step
     * throws.
     */
    open fun writeAll(connection: Connection, entities: Iterable<*>?) {
        if (entities == null) {
            return
        }
        connection.prepare(getSql()).use { statement ->
            for (m in entities) {
                if (m == null) {
                    continue
                }
                bindValue(statement, m)
                statement.step()
                statement.reset()
            }
        }
    }

    /**
     * A null entity writes nothing; otherwise there is one prepare, one bind and one step. No
     * reset is needed because the statement is closed right after.
     */
    open fun writeOne(connection: Connection, entity: Any?) {
        if (entity == null) {
            return
        }
        connection.prepare(getSql()).use { statement ->
            bindValue(statement, entity)
            statement.step()
        }
    }

    abstract fun prepareRequest(
        request: Request2,
        dateFormatter: StoryDateFormatter?,
        session: SessionHolder,
        context: Context
    ): Request2

    companion object {
        @JvmField
        var DEBUG = false

        @JvmStatic
        fun openLink(
            link: String?,
            bundlePackage: String?,
            intent: Intent?,
            extras: Bundle?,
            context: Context?
        ): Boolean {
            return try {
                // When an intent is passed in, that same object gets the flags, package and
                // extras; otherwise a VIEW intent is built from link.
                val finalIntent = intent ?: Intent("android.intent.action.VIEW", Uri.parse(link))
                // A context that is not an Activity cannot start an activity without NEW_TASK.
                if (context !is Activity) {
                    finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (bundlePackage != null) {
                    finalIntent.setPackage(bundlePackage)
                }
                if (extras != null) {
                    finalIntent.putExtras(extras)
                }
                // A null context throws here, inside the try. That failure, like a missing handler
                // activity, is logged and the method returns false.
                context!!.startActivity(finalIntent)
                true
            } catch (e: Throwable) {
                MultiCallbackHub.appendErrorAndLog(null, StringBuilder("IntentUtils: Unable to open link - "), e)
                false
            }
        }

        @JvmStatic
        fun optColor(obj: JSONObject, key: String?, alternative: Int): Int {
            // A missing key or empty value skips parsing and returns alternative. A value that
            // parseColor rejects, such as "#GG0000", is logged and also returns alternative.
            val hex = obj.optString(key)
            if (!TextUtils.isEmpty(hex)) {
                try {
                    return Color.parseColor(hex)
                } catch (unused: Throwable) {
                    logError(null, "JsonParser: Error parsing color $hex")
                    return alternative
                }
            }
            return alternative
        }

        @JvmStatic
        fun logDebug(message: String?) {
            logIfDebug(null, message)
        }

        /** [logIfDebug] under the name the merged tasks call it by. */
        @JvmStatic
        fun logDebug(tag: String?, message: String?) = logIfDebug(tag, message)

        @JvmStatic
        fun formatLog(adTag: String?, msg: String?): String {
            // formatLog("Ad", null) gives "Ad: <empty log>", and formatLog(null, "x") gives "x".
            return "${adTag?.plus(": ") ?: ""}${msg ?: "<empty log>"}"
        }

        @JvmStatic
        fun logIfDebug(tag: String?, message: String?) {
            if (DEBUG) {
                formatLog(tag, message)
            }
        }

        /** The name the touch dispatchers log through. */
        @JvmStatic
        fun log(tag: String?, message: String?) = logIfDebug(tag, message)

        @JvmStatic
        fun logError(adTag: String?, msg: String?) {
            // Errors reach Logcat only while DEBUG is true.
            if (DEBUG) Log.e("[myTarget]", formatLog(adTag, msg))
        }
    }
}
