/*
 * Gives processing callbacks fixed do-nothing defaults, lets the same object act as an RxJava
 * ObservableSource, and adds SQL insert helpers. insert and insertAll prepare the statement from
 * getSql, let bindParam fill it, step it, and return the change count that getChangesCount reads
 * from the connection. subscribe hands the observer to subscribeActual and turns non-fatal
 * failures into a NullPointerException. The companion holds process-wide state (tlsConfig,
 * enabled) and static helpers. applySsl reads tlsConfig, so it has an effect only once tlsConfig
 * has been assigned.
 */
package app.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import app.transfer.TransferHelper
import ads3.PackageInfo2
import ads3.SdkHolder
import io.reactivex.exceptions.Exceptions
import db.sqlite.Connection
import db.sqlite.Statement
import app.util5.AppUtils.Companion.getChangesCount
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import parser.JsonParserBase
import io.reactivex.Observer as p_2
import io.reactivex.ObservableSource as q_2
import org.json.JSONObject

/**
 * Supplies do-nothing defaults for every ProcessCallback method. Subclasses that use them give the SQL, its
 * binding, subscribeActual, onFont and onCount.
 */
abstract class BaseNetworkHandler() : ProcessCallback, q_2<Any?> {

    /**
     * The Int argument is ignored. This constructor only delegates to the no-argument one.
     */
    constructor(value: Int) : this()

    override fun onError(code: Int, e: Throwable?) {}

    /**
     * Fixed at 95 unless a subclass overrides it.
     */
    override fun getPriority(): Int = 95

    override fun isEnabled(): Boolean = false

    override fun getBeautifyResponse(): BeautifyResult? = null

    override fun onBeautifyResult(beautifyResponse: BeautifyResult, save: Boolean) {}

    override fun getBeautifyOptions(): BeautifyDownloadResult? = null

    override fun onBitmapProcessed(bitmap: Bitmap, options: BeautifyDownloadResult?, response: BaseNetworkHandler?) {}

    override suspend fun awaitComplete() {}

    override fun onProgress(pct: Int, total: Long) {}

    override fun onStart() {}

    override fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean) {}

    open fun getSql(): String = ""

    open fun bindParam(statement: Statement, value: Any?) {}

    /**
     * A null value returns 0 and never touches the connection. Otherwise one statement runs once,
     * and the result is whatever getChangesCount reports after the statement has been closed.
     */
    open fun insert(connection: Connection, value: Any?): Int {
        if (value == null) {
            return 0
        }
        // use closes the statement even when bindParam or step throws, so a failed bind does not
        // leave a prepared statement open.
        connection.prepare(getSql()).use {
            bindParam(it, value)
            it.step()
        }
        return getChangesCount(connection)
    }

    /**
     * One prepared statement is reused for every element. Null elements are skipped and add
     * nothing to the total, and a null or empty iterable returns 0.
     */
    open fun insertAll(connection: Connection, values: Iterable<*>?): Int {
        var total = 0
        if (values == null)
            return 0
        connection.prepare(getSql()).use {
            for (value in values) {
                if (value != null) {
                    bindParam(it, value)
                    it.step()
                    // reset rewinds the statement so the next bindParam and step run it again
                    // instead of continuing the finished execution.
                    it.reset()
                    // Per-row counts are summed. For example, three non-null values that each
                    // change one row give 3.
                    total += getChangesCount(connection)
                }
            }
        }
        return total
    }

    /**
     * A NullPointerException passes through unchanged. Any other Throwable goes to Exceptions.throwIfFatal and is
     * rethrown as a NullPointerException whose cause is the original.
     */
    override fun subscribe(observer: p_2<in Any?>) {
        try {
            subscribeActual(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Fatal errors such as VirtualMachineError are rethrown here as they are, so only
            // non-fatal throwables reach the wrapping below.
            Exceptions.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }

    open fun onFont(typeface: Typeface, start: Boolean) {}

    open fun subscribeActual(observer: p_2<in Any?>?) {}

    open fun onCount(count: Int) {}

    companion object {
        /**
         * applySsl casts the pair's first element to SSLContext. Any other type makes the cast
         * fail, and that failure is logged.
         */
        @JvmField
        var tlsConfig: TransferHelper? = null

        @JvmField
        var enabled = false

        /**
         * Differences within 1e-6 count as equal. For example, (1.0f, 1.0000005f) gives a diff of
         * -5e-7 and returns 0, while (1.0f, 0.9f) returns 1.
         */
        fun compareFloats(a: Float, b: Float): Int {
            val diff = a - b
            return if (diff > 1e-6f) 1 else if (diff < -1e-6f) -1 else 0
        }

        /**
         * isNull is true both for a missing key and for a JSON null, and either case gives null.
         * Any other value comes back as text from optString.
         */
        fun optStringOrNull(json: JSONObject, key: String): String? {
            return if (json.isNull(key)) null else json.optString(key)
        }

        /**
         * Stores the package info and context on the shared SdkHolder instance before initTask
         * runs on its executor, so the task can see both. trustedApp is only ever set to true here
         * and is never cleared.
         */
        fun initSdk(marketUrl: String?, target: String?, context: Context?) {
            val packageInfo = PackageInfo2(marketUrl, target)
            val sdk = SdkHolder.instance
            sdk.packageInfo = packageInfo
            sdk.context = context
            val packageName = packageInfo.packageName
            // && binds tighter than ||, so the isEmpty check guards only the prefix test and the
            // !! after it. The two equality checks are null-safe on their own.
            if (!TextUtils.isEmpty(packageName) && packageName!!.startsWith("com.my.targetdemo5.")
                || "ru.mail.mailapp" == packageName
                || "com.vkontakte.android" == packageName
            ) {
                sdk.trustedApp = true
            }
            val params = sdk.initTask
            sdk.executor.execute(params)
        }

        /**
         * Nothing happens when tlsConfig is unset or the connection is plain HTTP. Any failure
         * leaves the connection's default socket factory in place.
         */
        fun applySsl(connection: HttpURLConnection?) {
            val config = tlsConfig
            if (config != null && connection is HttpsURLConnection) {
                try {
                    // HttpsURLConnection rejects a new socket factory once it is connected, so
                    // this must run before connecting. Otherwise the exception lands in the catch
                    // below.
                    connection.sslSocketFactory = (config.first as SSLContext).socketFactory
                } catch (e: Throwable) {
                    MultiCallbackHub.appendErrorAndLog(
                        null,
                        StringBuilder("DigitalGovCertsUtils: can't setSSLSocketFactory to httpsURLConnection"),
                        e
                    )
                }
            }
        }

        /**
         * Prints the trace into an in-memory buffer and returns it as text in the platform default
         * charset. If that fails, the error is logged and a fixed message is returned.
         */
        fun stackTraceToString(throwable: Throwable): String {
            return try {
                val outputStream = ByteArrayOutputStream()
                outputStream.use { output ->
                    PrintStream(output).use { print ->
                        throwable.printStackTrace(print)
                        output.toString()
                    }
                }
            } catch (e: Throwable) {
                JsonParserBase.logIfDebug(null, e.toString())
                "cannot get stacktrace"
            }
        }
    }
}
