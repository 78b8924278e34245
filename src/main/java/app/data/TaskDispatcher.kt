/*
 * Answers requests according to kind. Kind 11 passes the first list element to
 * FlutterBridge.runAction, and any other kind shows one of two message fragments through
 * SplashNavigator. Each handled request replies with listOf(null) on success or with an error list
 * from AppUtils. The companion gathers the stored PIN, gesture, email and security-question
 * preferences into a TransportDeployFile, and also holds small hashing, scaling and
 * string-building helpers.
 */
package app.data

import app.lifecycle2.AppTracker.FlutterBridge
import app.lifecycle2.SplashNavigator
import app.transport2.TransportDeployFile
import app.ui.fragment.AltMessageFragment
import app.ui.fragment.MessageFragment
import app.util4.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.request.DataRequest.Listener as DataReply
import app.request.DataRequest
import storage.PreferenceStore

class TaskDispatcher : DataRequest.Listener, DataRequest.Handler {
    val kind: Int

    constructor(kind: Int) {
    // Members and supertypes this class also had for ad, analytics, camera, media, DataTransport
    // and Firebase encoder internals are reached only inside those libraries and are left out.
        this.kind = kind
    }

    /**
     * The value argument is ignored; only kind is kept.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
    }

    /** The sender of these messages waits for no answer, so a reply has nothing to do. */
    override fun reply(reply: Any?) {}

    /**
     * Both branches cast message to a list and read element 0 as a String before their try. A
     * non-list, an empty list or a non-String first element therefore throws to the caller instead
     * of being replied as an error list.
     */
    override fun handleRequest(message: Any?, result: DataReply) {
        when (this.kind) {
            11 -> result.reply((
                    message as List<*>).run {
                val bridge = FlutterBridge
                CommonHelper.decodeString("", "")
                val first = get(0) as String
                try {
                    bridge.runAction(first)
                    listOf(null)
                } catch (exception: Throwable) {
                    // Any Throwable from the action becomes the reply instead of propagating.
                    AppUtils.toErrorList(exception)
                }
            })
            else -> result.reply((
                    message as List<*>).run {
                CommonHelper.decodeString("", "")
                val first = get(0) as String
                try {
                    // If first matches neither decoded value, nothing is shown but the reply is
                    // still listOf(null); if both would match, only this first branch runs.
                    if (first == CommonHelper.decodeString("", "")) {
                        SplashNavigator.navigator?.showFragment(0, MessageFragment())
                    } else if (first == CommonHelper.decodeString("", "")) {
                        SplashNavigator.navigator?.showFragment(1, AltMessageFragment())
                    }
                    listOf(null)
                } catch (exception: Throwable) {
                    AppUtils.toErrorList(exception)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun loadSecurityInfo(): TransportDeployFile {
            val str = ""
            val prefs = PreferenceStore.prefs
            val pinPwd = prefs.getString("pin_pass_word", str)
            val pattenPwd = prefs.getString("gesture_passwpord", str)
            val email = prefs.getString("email_input", str)
            val questionType = PreferenceStore.getInt(-1, "SECURITY_QUESTION_INDEX")
            val questionAnswer = prefs.getString("SECURITY_QUESTION_ANSWER", str)
            val questionCustom = prefs.getString("SECURITY_CUSTOM_QUESTION", str)
            return TransportDeployFile(pinPwd ?: str, pattenPwd ?: str, email ?: str, questionType, questionAnswer ?: str, questionCustom ?: str)
        }

        @JvmStatic
        fun combineFloatHash(outerValue: Float, offset: Int, factor: Int): Int {
            // Float.hashCode is the raw bit pattern, so 0.0f with offset 7 and factor 31 gives (7
            // + 0) * 31 = 217; Int overflow wraps silently.
            return (offset + outerValue.hashCode()) * factor
        }

        @JvmStatic
        fun scaleAndOffset(x: Int, height: Int, componentHeight: Int, top: Int): Int {
            // Multiplies before the integer division to keep precision: x=50, height=200,
            // componentHeight=400, top=10 gives 10 + 10000/400 = 35. A componentHeight of 0 throws
            // ArithmeticException.
            return top + (height * x) / componentHeight
        }

        @JvmStatic
        fun combineLongHash(offset: Int, factor: Int, value: Long): Int {
            // Long.hashCode folds the high and low 32 bits; value 5 hashes to 5, so offset 2 and
            // factor 3 give 21.
            return (offset + value.hashCode()) * factor
        }

        @JvmStatic
        fun concat3(a: String, b: String, c: String): String {
            return (a + b) + c
        }

        @JvmStatic
        fun appendObject(first: java.lang.StringBuilder, left: Any?, right: String): String {
            // Mutates the caller's builder and returns its whole content, including any text it
            // held before.
            first.append(left).append(right)
            return first.toString()
        }

        @JvmStatic
        fun appendFour(a: java.lang.StringBuilder, b: String, c: String, d: String, e: String): String {
            a.append(b).append(c).append(d).append(e)
            return a.toString()
        }

        @JvmStatic
        fun appendBoolChar(sbb: java.lang.StringBuilder, left: Boolean, right: Char): String {
            sbb.append(left).append(right)
            return sbb.toString()
        }

        @JvmStatic
        fun concatBuilder(a: String, b: String): StringBuilder {
            val sbb = StringBuilder()
            sbb.append(a).append(b)
            return sbb
        }

        @JvmStatic
        fun appendIntPair(a: Int, b: Int, c: String, d: String, s: java.lang.StringBuilder) {
            // Appends in the order a, c, b, d, so 3, 4, "x", ";" yields 3x4; in s, and nothing is
            // returned.
            s.append(a).append(c).append(b).append(d)
        }
    }


}
