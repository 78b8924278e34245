/*
 * Runs one request and reply over the socket connection held in connection. execute starts the
 * connection, calls receiveRequest on the server side or sendRequest on the client side, and
 * closes the connection whatever the outcome. Subclasses supply the method name used in headers
 * and the two handlers. The handlers read and write through openInput and openOutput, which wrap
 * streams that are fetched on first use and then cached.
 */
package app.transfer5;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.GLog;

import app.transfer4.SocketTransfer;

import gallery.photogallery.pictures.vault.album.utils.DeviceIdUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import protocol.ProtocolCodec;
import protocol.Task2;

public abstract class BaseTransfer implements Task2 {
    public final boolean server;
    public final Context appContext;
    /**
     * Read once at construction and put into every header that createHeader builds.
     */
    public final String clientId;
    public final String name;

    public final SocketTransfer connection;

    public InputStream inputStream;
    public OutputStream outputStream;

    public BaseTransfer(Context context, boolean server, String name, SocketTransfer connection) {
        this.server = server;
        this.name = name;
        // The application context is kept, not the caller's context, and execute passes it to
        // connection.start.
        appContext = context.getApplicationContext();
        clientId = DeviceIdUtil.getDeviceId(context);
        this.connection = connection;
    }

    public abstract String getMethod();

    /**
     * Builds a new header on each call, so a caller can add keys such as status without affecting
     * other headers.
     */
    public final JSONObject createHeader() {
        JSONObject header = new JSONObject();
        String method = getMethod();
        ProtocolCodec.writeHeader(header, method, clientId);
        return header;
    }

    /**
     * Each call adds a new buffer around the cached stream. getInputStream is virtual, so a
     * subclass override decides which socket is read.
     */
    public final DataInputStream openInput(int bufferSize) throws IOException {
        InputStream in = getInputStream();
        return new DataInputStream(new BufferedInputStream(in, bufferSize));
    }

    public final DataOutputStream openOutput(int bufferSize) throws IOException {
        OutputStream out = getOutputStream();
        return new DataOutputStream(new BufferedOutputStream(out, bufferSize));
    }

    @Override
    public void close() throws Exception {
        connection.close();
    }

    public InputStream getInputStream() throws IOException {
        // Fetched once and reused on every later call; nothing in this class resets the field.
        if (inputStream == null) {
            // Throws instead of returning null when the connection has not been started or has no
            // socket.
            if (connection.started && connection.socket != null) {
                inputStream = connection.socket.getInputStream();
            } else {
                throw new IOException("Socket not built");
            }
        }
        return inputStream;
    }

    public OutputStream getOutputStream() throws IOException {
        if (outputStream == null) {
            if (connection.started && connection.socket != null) {
                outputStream = connection.socket.getOutputStream();
            } else {
                throw new IOException("Socket not built");
            }
        }
        return outputStream;
    }

    @Override
    public void execute() throws IOException {
        // Holds an IOException so it can be rethrown after the finally block has closed the
        // connection; other exceptions are logged and stop here.
        IOException error = null;
        try {
            connection.start(appContext);
            if (server) {
                receiveRequest();
            } else {
                sendRequest();
            }
        } catch (IOException e) {
            GLog.logMessageWithError("transferData", "Socket execution error", e);
            // Runs for any failure in start or in the handler, before the connection is closed.
            onFailure();
            error = e;
        } catch (Exception e) {
            GLog.logMessageWithError("transferData", "Socket execution error", e);
            onFailure();
        } finally {
            try {
                // Runs on success and failure alike; a close error is only logged and does not
                // replace the saved IOException.
                connection.close();
            } catch (Exception e) {
                GLog.logMessageWithError("transferData", "Socket close error", e);
            }
        }
        if (error != null) {
            throw error;
        }
    }

    public abstract void sendRequest() throws Exception;
    public abstract void receiveRequest() throws Exception;
    /**
     * Empty by default; an override runs on the thread that called execute.
     */
    public void onFailure() {}
}
