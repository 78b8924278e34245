/*
 * Runs one side of a file transfer session over a pair of data streams. The sender pulls batches
 * from a CompositeSource and announces each batch with a fileList message. It then hands the batch
 * to the first strategy whose hasFlag accepts the batch's type. The receiver reads those messages
 * in the same order and passes each path list to the matching strategy. Both sides report type
 * boundaries to the listener and stop on a fileComplete message, so send on one end and receive on
 * the other must follow the same message sequence.
 */
package app.transfer2

import android.content.Context
import app.data.TaskDispatcher
import app.transfer.source.CompositeSource
import app.transfer3.DeployFileTransfer
import callback.TransferCallback
import task.TransferService
import com.ga.editor.basecommon.baseUtil.GLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import protocol.ProtocolCodec
import protocol.ProtocolMessage
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.channels.SocketChannel
import java.util.concurrent.ExecutorService

/**
 * The listener is cleared after a send, after onError and on release, so no callbacks are made
 * once any of these has run.
 */
class TransferCore(
    private var listener: TransferCallback?,
    private val feedSource: TaskDispatcher?,
    private val poolSize: Int,
    private val executor: ExecutorService?,
    private val mSubDir: String
) : TransferService {
    override fun release() {
        listener = null
        GLog.logMessage("transferCore", "onClose,do clean")
    }

    override fun send(
        context: Context,
        uuid: String,
        input: DataInputStream,
        output: DataOutputStream,
        channel: SocketChannel?
    ) {
        GLog.logMessage("transferCore", "create default pool.step = 100")
        val feeds = CompositeSource(context, feedSource, poolSize)
        feeds.reset()
        // 策略，按照type的不同来选择传输方式
        var currentTransferType = -1
        // Order matters: firstOrNull picks the strategy, so if both accept a type, the transfer3
        // TransferCore handles it. Each call builds fresh strategies that hold the listener as it
        // is at that moment.
        val transfers = listOf(
            app.transfer3.TransferCore(listener, executor, mSubDir),
            DeployFileTransfer(listener)
        )
        // Counts the fileList messages actually written and is sent as transferTimes. A batch that
        // comes back empty sends no message and does not advance it.
        var requestId = 0
        while (feeds.hasNext()) {
            val type = feeds.getType()
            if (type != currentTransferType) {
                GLog.logMessage(
                    "transferData",
                    "feed type changed,old type : $currentTransferType,new type = $type"
                )
                if (currentTransferType > -1) {
                    listener?.onTypeFinished(currentTransferType, false)
                }
                listener?.onTypeStarted(type)
                currentTransferType = type
            }
            val data = feeds.getFiles()
            GLog.logMessage(
                "transferData",
                "get next feeds,size: ${data.size},transfer type = $type"
            )
            if (data.isNotEmpty()) {
                // The low bit of the type chooses how paths are read. Type 3 gives 3 and 1 = 1, so
                // URIs are used; type 2 gives 0, so plain paths are used.
                val useUri = (type and 1) == 1
                // Entries that yield an empty path are dropped, so fileCount can be smaller than
                // data.size. The strategy below still receives the full data list.
                val fileList = data.map { it.getFilePath(useUri) }
                    .filter {
                        if (it.isNotEmpty()) {
                            return@filter true
                        }
                        return@filter false
                    }
                val fileListRequest = JSONObject()
                ProtocolCodec.writeHeader(fileListRequest, "fileList", uuid)
                fileListRequest.put("fileCount", fileList.size)
                fileListRequest.put("transferType", type)
                fileListRequest.put("transferTimes", requestId)
                // With no usable paths the message has no body. Otherwise the body is a JSON array
                // of path strings, which receive parses back element by element.
                val body = if (fileList.isEmpty()) null else JSONArray().apply {
                    fileList.forEach { path ->
                        put(path)
                    }
                }.toString()
                val fileListString = fileListRequest.toString()
                GLog.logMessage("transferCore", "sent request $fileListString")
                ProtocolCodec.writeMessage(output, fileListString, body)
                requestId++
                val strategy =
                    transfers.firstOrNull { strategy -> strategy.hasFlag(type) } ?: run {
                        // At this point the fileList message has already been written, so the peer
                        // has seen a list that no file data will follow.
                        GLog.logMessage(
                            "transferFile",
                            "strategy is empty for $type,send end."
                        )
                        throw IllegalArgumentException("strategy is empty")
                    }
                GLog.logMessage("transferFile", "find strategy, start send file for $type.")
                // The strategy works over the same streams and channel and finishes before the
                // next batch is fetched, so batches go strictly one after another.
                strategy.onSend(
                    context,
                    data,
                    uuid,
                    type,
                    input,
                    output,
                    channel
                )
            }
        }
        // Once the source is exhausted, a fileComplete message with no body ends the receiver's
        // loop, and receive answers it with a 200 status.
        val responseJson = JSONObject()
        ProtocolCodec.writeHeader(responseJson, "fileComplete", uuid)
        val responseString = responseJson.toString()
        GLog.logMessage("transferCore", "sent file transfer finish message:$responseString")
        ProtocolCodec.writeMessage(output, responseString, null)
        output.flush()
        // Only the last type is finished with true; each earlier type was finished with false when
        // the type changed.
        if (currentTransferType > -1) {
            listener?.onTypeFinished(currentTransferType, true)
        }
        listener = null
    }

    override fun receive(
        context: Context,
        uuid: String,
        input: DataInputStream,
        output: DataOutputStream,
        channel: SocketChannel?
    ) {
        // Kept outside the loop so the check after it can tell a fileComplete exit from an exit on
        // any other method.
        var method = ""
        var currentTransferType = -1
        val transfers = listOf(
            app.transfer3.TransferCore(listener, executor, mSubDir),
            DeployFileTransfer(listener)
        )
        // Reads one message per pass. Each fileList is fully handed to its strategy, which gets
        // the same input stream, before the next message is read.
        while (true) {
            GLog.logMessage(
                "transferData",
                "onReceive: start try receiving request，available bytes: ${input.available()}"
            )
            val ret: ProtocolMessage = ProtocolCodec.readMessage(input)
            val requestJson = ret.toJson()
            GLog.logMessage("transferData", "onReceive: request: ${ret.header}")
            method = requestJson.optString("method", "")
            if ("fileComplete" == method) {
                GLog.logMessage(
                    "transferData",
                    "onReceive fileComplete, end receive,start sending response."
                )
                // The 200 status is written while this log text is being built, so the reply is
                // only sent as long as this call stays.
                GLog.logMessage(
                    "transferData",
                    "onReceive fileComplete, end receive,send response: " + ProtocolCodec.writeStatus(
                        output,
                        200,
                        null
                    )
                )
                break
            }
            // Any other method ends the loop and then triggers the exception below.
            if (!"fileList".equals(method)) {
                break
            }
            // A missing transferType gives -1. If that is the first message, it equals the initial
            // value, so no onTypeStarted fires.
            val type = requestJson.optInt("transferType", -1)
            if (type != currentTransferType) {
                if (currentTransferType > -1) {
                    listener?.onTypeFinished(currentTransferType, false)
                }
                listener?.onTypeStarted(type)
                currentTransferType = type
            }
            // A missing or blank body gives an empty list. If the body is not valid JSON, the
            // JSONException is caught and the paths gathered before it are kept, so the list can
            // be partial or empty. Empty strings are skipped.
            val fileList = ret.body?.let { List ->
                if (List.isNotBlank()) {
                    val fileList = mutableListOf<String>()
                    try {
                        val jsonArray = JSONArray(List)
                        for (i in 0 until jsonArray.length()) {
                            val path = jsonArray.optString(i)
                            if (path.isNotEmpty()) {
                                fileList.add(path)
                            }
                        }
                    } catch (e: JSONException) {
                    }
                    return@let fileList
                }
                return@let emptyList<String>()
            } ?: emptyList()
            // Uses the same first-match rule as send, so both sides pick the same strategy as long
            // as hasFlag answers alike on each end.
            val ts =
                transfers.firstOrNull { strategy -> strategy.hasFlag(type) }
                    ?: throw IllegalArgumentException("no strategy to receiver type $type").also {
                        GLog.logMessage("transferData", "no strategy to receiver type $type")
                    }
            GLog.logMessage(
                "transferData",
                "start receiver for type $type,size = ${fileList.size}"
            )
            ts.onReceive(context, fileList, uuid, type, input, output, channel)
        }
        // Reached on fileComplete or on an unexpected method; only the unexpected method throws,
        // after it is logged.
        if (!"fileComplete".equals(method)) {
            GLog.logMessage(
                "transferData",
                "onReceive: Unexpected method: $method, ending receive,expect is fileList"
            )
            throw IllegalArgumentException(
                "onReceive: Unexpected method: $method, ending receive,expect is fileList"
            )
        }
        // The last type finishes successfully here; unlike send, this method leaves the listener
        // in place.
        if (currentTransferType > -1) {
            listener?.onTypeFinished(currentTransferType, true)
        }
    }

    /**
     * Reports failure with code -1 and an empty message, then drops the listener so no later
     * callback reaches it.
     */
    override fun onError(error: Throwable) {
        listener?.onFailed(-1, "")
        listener = null
    }
}
