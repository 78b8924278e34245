/*
 * Checks a connection with a ping/pong loop. The client sends a ping stamped with its current
 * time, waits for a pong that echoes that time, then pauses for intervalMillis before the next
 * round. The server loops, reading pings and answering each with a pong. Both loops stop when the
 * thread is interrupted or isConnected turns false, and a read timeout or an unexpected message
 * ends them with an exception.
 */
package app.transfer5;

import android.content.Context;

import app.transfer4.HeartbeatTransfer;
import com.ga.editor.basecommon.baseUtil.GLog;
import protocol.ProtocolCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask extends BaseTransfer {
    public final int intervalMillis;
    /**
     * Counters for the client loop; a ping is counted before its pong is read, so pingCount can be
     * one ahead of pongCount.
     */
    public final AtomicInteger pingCount = new AtomicInteger(0);
    public final AtomicInteger pongCount = new AtomicInteger(0);
    /**
     * Monitor for waitInterval; a notify on it ends the current pause early.
     */
    public final Object lock = new Object();

    public HeartbeatTask(Context context, String serverIp) {
        super(context, false, serverIp, new HeartbeatTransfer(
                        false, serverIp));
        GLog.logMessage("transferData", "no mock heartbeat, use default interval = 500");
        // Both constructors fix the interval at 500 ms.
        intervalMillis = 500;
    }

    public HeartbeatTask(Context context) {
        super(context, true, "",
                new HeartbeatTransfer(true,
                        ""));
        GLog.logMessage("transferData", "no mock heartbeat, use default interval = 500");
        intervalMillis = 500;
    }

    @Override
    public String getName() { return "Heartbeat"; }

    @Override
    public String getMethod() { return (server ? "heartbeat/pong" : "heartbeat/ping"); }

    @Override
    public void sendRequest() throws Exception {
        // Both directions carry header-only messages, written with a null body.
        DataOutputStream out = openOutput(1024);
        DataInputStream in = openInput(1024);
        while (!Thread.currentThread().isInterrupted() && isConnected()) {
            try {
                sendPing(out, System.currentTimeMillis());
                pingCount.incrementAndGet();
                JSONObject head = ProtocolCodec.readMessage(in).toJson();
                String method = head.optString("method", "");
                // A wrong method throws IllegalArgumentException, which none of the catches below
                // handle, so it leaves sendRequest unwrapped.
                if (!"heartbeat/pong".equals(method)) {
                    throw new IllegalArgumentException(
                            "Unexpected method received by client: " + method);
                }
                long clientTimestamp = head.optLong("clientTimestamp", 0);
                // A pong without clientTimestamp yields 0 and skips this step.
                if (clientTimestamp > 0) {
                    long diff = System.currentTimeMillis() - clientTimestamp;
                }
                pongCount.incrementAndGet();
                waitInterval();
            } catch (SocketTimeoutException e) {
                // This catch must come before the IOException one because SocketTimeoutException
                // is its subclass; a read timeout becomes an IOException naming the unresponsive
                // server.
                throw new IOException("Client: Heartbeat timeout, server not responding", e);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before breaking, so callers still see it.
                Thread.currentThread().interrupt();
                break;
            } catch (IOException e) {
                throw e;
            }
        }
        Objects.toString(pingCount);
        Objects.toString(pongCount);
    }

    @Override
    public void receiveRequest() throws Exception {
        DataOutputStream out = openOutput(1024);
        DataInputStream in = openInput(1024);
        while (!Thread.currentThread().isInterrupted() && isConnected()) {
            try {
                JSONObject head = ProtocolCodec.readMessage(in).toJson();
                String method = head.optString("method", "");
                if (!"heartbeat/ping".equals(method)) {
                    throw new IOException("Unknown message received by server: " + method);
                }
                // A ping without timestamp is answered with clientTimestamp 0.
                long timestamp = head.optLong("timestamp", 0);
                sendPong(out, timestamp);
            } catch (SocketTimeoutException e) {
                throw new IOException("Server: Heartbeat timeout, client not responding", e);
            } catch (IOException e) {
                throw e;
            }
        }
    }

    public boolean isConnected() {
        try {
            Socket socket = connection.socket;
            // Any exception, such as a null connection, counts as disconnected.
            return socket != null && socket.isConnected() && !socket.isClosed();
        } catch (Exception e) {
            return false;
        }
    }

    public void sendPing(DataOutputStream out, long timestamp) throws IOException {
        JSONObject header = createHeader();
        try {
            header.put("timestamp", timestamp);
        } catch (JSONException e) {
            throw new IOException("Failed to build PING header", e);
        }
        ProtocolCodec.writeMessage(out, header.toString(), null);
    }

    public void sendPong(DataOutputStream out, long clientTimestamp) throws IOException {
        JSONObject header = createHeader();
        try {
            header.put("clientTimestamp", clientTimestamp);
        } catch (JSONException e) {
            throw new IOException("Failed to build PONG header", e);
        }
        ProtocolCodec.writeMessage(out, header.toString(), null);
    }

    public void waitInterval() throws InterruptedException {
        synchronized (lock) {
            // A timed wait of intervalMillis, 500 ms; the lock is held only for the wait.
            lock.wait(intervalMillis);
        }
    }

}
