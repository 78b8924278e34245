/*
 * Moves lock settings between devices over an open socket. The sender serializes one
 * TransportFile, encrypts it and writes it as a message. The receiver decrypts it, parses it and
 * stores it in preferences, unless a lock password is already set. onSend and onReceive run as a
 * pair: the sender waits for an OK before writing and reads a second OK afterwards, and onReceive
 * writes those OKs around its read. Read or parse failures end in an empty TransportDeployFile
 * whose fields saveDeployConfig skips, so nothing is written.
 */
package app.transfer3

import android.content.Context
import app.analytics.AnalyticsLogger
import app.transport2.TransportDeployFile
import app.transport2.TransportFile
import com.ga.editor.basecommon.baseUtil.GLog
import callback.TransferCallback
import protocol.CallbackHolder
import protocol.ProtocolCodec
import app.preferences.PreferenceStore
import org.json.JSONException
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.channels.SocketChannel

class DeployFileTransfer(private val callback: TransferCallback?) : TransferHandler {
    override fun hasFlag(ideologies: Int): Boolean {
        // Only the bit with value 4 matters. 4 or 5 (binary 101) give true, 3 (binary 011) gives
        // false, and all other bits are ignored.
        return (ideologies and 4) == 4
    }

    override fun onSend(
        context: Context,
        item: List<TransportFile>,
        uuid: String,
        flag: Int,
        receiver: DataInputStream,
        responder: DataOutputStream,
        socket: SocketChannel?
    ) {
        if (item.isEmpty()) {
            GLog.logMessage(TAG, "onSend: TransportDeployFile list is empty")
            return
        }
        // Only the first item is sent, and any further items in the list are ignored.
        val file = item.firstOrNull()
        if (file == null) {
            GLog.logMessage(TAG, "onSend: Invalid TransportDeployFile type")
            return
        }
        try {
            // The first read waits for the OK that onReceive writes before reading. The second
            // read consumes the OK it writes in finally. Any exception here is logged and not
            // rethrown.
            val response = ProtocolCodec.readMessage(receiver)
            GLog.logMessage(TAG, "onSend: TransportDeployFile ready,start sending $response")
            sendDeployConfig(context, uuid, responder, file)
            GLog.logMessage(TAG, "onSend: TransportDeployFile sent successfully.")
            val ack = ProtocolCodec.readMessage(receiver)
            GLog.logMessage(TAG, "onSend: TransportDeployFile: response = $ack")
        } catch (e: Exception) {
            GLog.logMessageWithError(TAG, "onSend: Failed to send TransportDeployFile", e)
        }
    }

    @Throws(IOException::class)
    override fun onReceive(
        context: Context,
        dataList: List<String>,
        uuid: String,
        flag: Int,
        receiver: DataInputStream,
        responder: DataOutputStream,
        socket: SocketChannel?
    ) {
        try {
            // This OK releases the sender's first read, so it starts writing the config.
            ProtocolCodec.writeOk(responder)
            val deployData = readDeployConfig(context, receiver)
            saveDeployConfig(deployData)
        } catch (t: Throwable) {
            GLog.logMessageWithError(TAG, "onReceiver: Error receiving TransportDeployFile", t)
            // Any failure, including a Throwable that is not an Exception, is reported to the
            // callback with code -2 and an empty message.
            callback?.onFailed(-2, "")
        } finally {
            GLog.logMessage(TAG, "onReceiver: TransportDeployFile received and saved successfully")
            // Written in finally, so the sender's acknowledgment read gets a reply even when
            // reading or saving failed.
            ProtocolCodec.writeOk(responder)
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun sendDeployConfig(context: Context, deployFile: String?, stream: DataOutputStream, file: TransportFile) {
        val json = file.onSerialize().toString()
        // The cipher falls back to a new AnalyticsLogger when CallbackHolder has none.
        // readDeployConfig uses the same fallback, so both sides must resolve matching ciphers for
        // decryption to succeed.
        val cipher = CallbackHolder.cipher ?: AnalyticsLogger()
        val encrypted = cipher.encrypt(context, json)
        val content = JSONObject()
        // The header carries the deployFile value, which is the transfer uuid when called from
        // onSend. dataInfo carries the encrypted JSON and is the key that readDeployConfig reads
        // back.
        ProtocolCodec.writeHeader(content, "deployFile", deployFile)
        content.put("dataInfo", encrypted)
        val fileData = content.toString()
        GLog.logMessage(TAG, "start sending deploy config:$fileData")
        ProtocolCodec.writeMessage(stream, fileData, null)
        GLog.logMessage(TAG, "end sending deploy config.")
    }

    companion object {
        private const val TAG = "transferCore"

        @Throws(IOException::class)
        fun readDeployConfig(context: Context, stream: DataInputStream): TransportDeployFile {
            GLog.logMessage(TAG, "DeployFile onReceive: start receive，available bytes: ${stream.available()}")
            val header = ProtocolCodec.readMessage(stream).toJson()
            val cipher = CallbackHolder.cipher ?: AnalyticsLogger()
            val dataInfo = header.optString("dataInfo", "")
            // A missing dataInfo gives an empty string, and a null decrypt result also becomes
            // empty. Both lead to the empty result below.
            val jsonData = cipher.decrypt(context, dataInfo) ?: ""
            // The decrypted data holds passwords, so only its length is logged
            GLog.logMessage(TAG, "DeployFile onReceive: data info length ${jsonData.length}")
            if (jsonData.isEmpty()) {
                GLog.logMessage(TAG, "DeployFile onReceive: Missing dataInfo in file header")
                // The -1 index and empty strings match the checks in saveDeployConfig, so saving
                // this value stores nothing.
                return TransportDeployFile("", "", "", -1, "", "")
            }
            return try {
                val json = JSONObject(jsonData)
                val pinPassword = json.optString("pinPassword", "")
                val gesturePassword = json.optString("gesturePassword", "")
                val email = json.optString("email", "")
                // Valid JSON without securityQuestionIndex yields 0, not -1, so that index is
                // still saved.
                val securityQuestionIndex = json.optInt("securityQuestionIndex", 0)
                val securityQuestionAnswer = json.optString("securityQuestionAnswer", "")
                val securityCustomQuestion = json.optString("securityCustomQuestion", "")
                TransportDeployFile(
                    pinPassword, gesturePassword, email,
                    securityQuestionIndex, securityQuestionAnswer, securityCustomQuestion
                ).also {
                    GLog.logMessage(TAG, "DeployFile onReceive: TransportDeployFile parsed successfully")
                }
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "DeployFile onReceive: Error parsing TransportDeployFile", e)
                TransportDeployFile("", "", "", -1, "", "")
            }
        }

        fun hasLockPassword(): Boolean {
            // These are the same keys saveDeployConfig writes, so once a PIN or gesture password
            // is saved, a later transfer writes nothing. If getString returns null, the !! throws;
            // inside saveDeployConfig that is caught and logged, and nothing is saved.
            val pinLockPwd = PreferenceStore.getString("pin_pass_word", "")!!
            if (pinLockPwd.isNotEmpty()) {
                GLog.logMessage(TAG, "DeployFile onReceive:has pin password.")
                return true
            }
            val gesturePwd = PreferenceStore.getString("gesture_passwpord", "")!!
            if (gesturePwd.isNotEmpty()) {
                GLog.logMessage(TAG, "has gesture password.")
                return true
            }
            return false
        }

        fun saveDeployConfig(deployFile: TransportDeployFile) {
            try {
                // 如果已设置密码，则不覆盖
                if (!hasLockPassword()) {
                    // 只保存非空的字段
                    if (deployFile.pinPassword.isNotEmpty()) {
                        // PreferenceStore.put takes the value first and the key second, as in
                        // every write below.
                        PreferenceStore.put(deployFile.pinPassword, "pin_pass_word")
                    }
                    if (deployFile.gesturePassword.isNotEmpty()) {
                        PreferenceStore.put(deployFile.gesturePassword, "gesture_passwpord")
                    }
                    if (deployFile.email.isNotEmpty()) {
                        PreferenceStore.put(deployFile.email, "email_input")
                    }
                    if (deployFile.securityQuestionIndex != -1) {
                        PreferenceStore.put(deployFile.securityQuestionIndex, "SECURITY_QUESTION_INDEX")
                    }
                    if (deployFile.securityQuestionAnswer.isNotEmpty()) {
                        PreferenceStore.put(deployFile.securityQuestionAnswer, "SECURITY_QUESTION_ANSWER")
                    }
                    if (deployFile.securityCustomQuestion.isNotEmpty()) {
                        PreferenceStore.put(deployFile.securityCustomQuestion, "SECURITY_CUSTOM_QUESTION")
                    }
                    GLog.logMessage(TAG, "saveDeployConfig: Configuration saved successfully")
                }
            } catch (e: Exception) {
                // A failure partway leaves any fields already written in place.
                GLog.logMessageWithError(TAG, "saveDeployConfig: Failed to save configuration", e)
            }
        }
    }
}
