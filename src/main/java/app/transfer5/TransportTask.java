/*
 * Sets up the data-transfer session for one task over a socket. The client names a task id, and
 * the server looks it up among the TransferService objects it was given and answers with a code
 * and message. After a 200 reply the streams and channel go to that task: send on the client,
 * receive on the server. Stream buffers are 128 KiB when a SocketChannel is available and 4 MiB
 * otherwise. close releases the client's listener, or every task the server holds.
 */
package app.transfer5;

import android.content.Context;

import app.transfer4.LargeBufferChannelTransfer;
import task.TransferService;
import com.ga.editor.basecommon.baseUtil.GLog;
import protocol.ProtocolCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransportTask extends SocketTransfer {

    /**
     * A positive id sent by the client; the server constructor sets 0, which sendRequest rejects.
     */
    public final int taskId;
    public final TransferService listener;
    /**
     * Server-side lookup from task id to TransferService, filled by the constructor; empty on the
     * client.
     */
    public final HashMap<Integer, TransferService> tasks = new HashMap<>();

    public TransportTask(Context context, String serverIp, int taskId,
                         TransferService listener) {
        super(context, false, serverIp, new LargeBufferChannelTransfer(
                        false, serverIp));
        this.taskId = taskId;
        this.listener = listener;
    }

    public TransportTask(Context context, HashMap<Integer, TransferService> memoryTasks) {
        super(context, true, "",
                new LargeBufferChannelTransfer(true,
                        ""));
        taskId = 0;
        listener = null;
        // putAll copies the entries, so later changes to the caller's map do not reach this task.
        tasks.putAll(memoryTasks);
    }

    @Override public String getName() { return "Transport"; }

    @Override public String getMethod() { return "transferData"; }

    @Override
    public void close() throws Exception {
        super.close();
        TransferService in = listener;
        if (in != null) {
            in.release();
        } else tasks.values().forEach(new TaskReleaser());
    }

    @Override
    public void sendRequest() throws Exception {
        if (taskId <= 0) throw new IllegalArgumentException("Task ID is null or empty");
        TransferService listener = null;
        try {
            SocketChannel channel = getSocketChannel();
            // With a channel the buffer is 131072 bytes (128 KiB), without one 4194304 bytes (4
            // MiB); receiveRequest makes the same choice.
            int bufferSize = (channel != null) ? 131072 : 4194304;
            DataInputStream in = openInput(bufferSize);
            DataOutputStream out = openOutput(bufferSize);
            JSONObject header = createHeader();
            header.put("task_id", taskId);
            ProtocolCodec.writeMessage(out, header.toString(), null);
            // The listener is picked up only after the request header is written, so failures
            // before this point do not reach onError.
            listener = this.listener;
            JSONObject response = ProtocolCodec.readMessage(in).toJson();
            String responseMethod = response.optString("method", "");
            String expectedMethod = getMethod();
            if (!expectedMethod.equals(responseMethod)) {
                throw new IOException("Unknown response method: " + responseMethod);
            }
            // A missing code defaults to 404, so a reply without a code counts as refused.
            int code = response.optInt("code", 404);
            String msg = response.optString("msg", "");
            if (code != 200) {
                throw new IOException("Server refused: " + msg);
            }
            Socket socket = server ? this.socket : connection.socket;
            if (socket == null) GLog.logMessage("transferData", "Socket not available");
            else try {
                    int sendBufferSize = socket.getSendBufferSize();
                } catch (SocketException e) {
                    GLog.logMessageWithError("transferData", "getSocketSendSize failed", e);
                }
            if (listener != null) {
                listener.send(appContext, clientId, in, out, channel);
            }
        } catch (Throwable e) {
            // Reports the error to the listener and then rethrows it, so the caller still sees the
            // failure.
            if (listener != null) {
                listener.onError(e);
            }
            throw e;
        }
    }

    @Override
    public void receiveRequest() throws Exception {
        SocketChannel channel = getSocketChannel();
        int bufferSize = (channel != null) ? 131072 : 4194304;
        DataInputStream in = openInput(bufferSize);
        DataOutputStream out = openOutput(bufferSize);
        TransferService targetTask = null;
        try {
            JSONObject requestHead = ProtocolCodec.readMessage(in).toJson();
            String receivedMethod = requestHead.optString("method", "");
            String expectedMethod = getMethod();
            // Rejections on this side answer with 404 and return normally instead of throwing.
            if (!expectedMethod.equals(receivedMethod)) {
                sendResponse(out, 404, "Invalid method");
                return;
            }
            int taskId = requestHead.optInt("task_id", 0);
            if (taskId <= 0) {
                sendResponse(out, 404, "Task ID is empty");
                return;
            }
            targetTask = (tasks != null) ? tasks.get(taskId) : null;
            if (targetTask != null) {
                StringBuilder successMsg = new StringBuilder("Task Found Success, start receiving,getReceiveBufferSize = ");
                Socket socket = server ? this.socket : connection.socket;
                int receiveBufferSize = 0;
                if (socket == null) GLog.logMessage("transferData", "Socket not available");
                else try {
                        receiveBufferSize = socket.getReceiveBufferSize();
                    } catch (SocketException e) {
                        GLog.logMessageWithError("transferData", "getReceiveBufferSize failed", e);
                    }
                // The 200 reply, whose message ends with this socket's receive buffer size or 0
                // when that is unavailable, is sent before receive takes over the streams.
                sendResponse(out, 200, successMsg.append(receiveBufferSize).toString());
                targetTask.receive(appContext, clientId, in, out, channel);
            } else sendResponse(out, 404, "Task Not Found");
        } catch (Throwable e) {
            // Errors, including those from the task's receive, get a 404 carrying the exception
            // message and are not rethrown; if writing that reply fails, its IOException leaves
            // before onError runs.
            String errorMsg = "Error: " + e.getMessage();
            sendResponse(out, 404, errorMsg);
            if (targetTask != null) {
                targetTask.onError(e);
            }
        }
    }

    public void sendResponse(DataOutputStream out, int code, String msg) throws IOException {
        JSONObject header = createHeader();
        try {
            header.put("code", code);
            header.put("msg", msg);
        } catch (JSONException e) {
            throw new IOException("Failed to build response header", e);
        }
        ProtocolCodec.writeMessage(out, header.toString(), null);
    }

}
