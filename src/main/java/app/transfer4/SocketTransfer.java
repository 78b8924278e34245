/*
 * Base for one TCP connection, in server or client mode, where each subclass fixes its port and
 * may change the buffer sizes. start blocks until the connection exists: a server binds and waits
 * in accept for one peer, while a client connects through SocketConnector. In both modes
 * configureBuffers then tunes the socket and records its channel if it has one. started makes
 * start take effect once, and close shuts the channel, server channel, socket and server socket in
 * that order without throwing.
 */
package app.transfer4;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import net.valroza.SocketConnector;

public abstract class SocketTransfer implements AutoCloseable {

    protected static final String TAG = "transferSocket";

    /**
     * Fixed at construction: isServer picks listening or connecting, and host is where a client
     * connects.
     */
    public final boolean isServer;
    public final String host;

    /**
     * Filled in by start depending on mode; any of these may stay null, and close skips null ones.
     */
    public ServerSocketChannel serverChannel;
    public ServerSocket serverSocket;
    public Socket socket;
    public SocketChannel channel;

    public boolean started = false;

    /** Local address the servers bind to; null binds every interface (the hotspot's). */
    public static String bindHost = null;

    /**
     * With bindHost null, port 53265 gives the wildcard address on that port; with a host set,
     * only that local address is bound.
     */
    public static InetSocketAddress bindAddress(int port) {
        return bindHost == null ? new InetSocketAddress(port) : new InetSocketAddress(bindHost, port);
    }

    public SocketTransfer(boolean isServer, String host) {
        this.host = host;
        this.isServer = isServer;
    }

    public abstract int getPort();

    /**
     * The default of 512 KiB (524288 bytes) applies to each direction; subclasses may raise it.
     */
    public int getSendBufferSize() {
        return 512 * 1024;
    }

    public int getReceiveBufferSize() {
        return 512 * 1024;
    }

    public void start(Context context) throws IOException {
        if (started) return;

        int port = getPort();

        if (isServer) {
            // LargeBufferChannelTransfer listens through a blocking ServerSocketChannel, so the
            // accepted socket carries a channel.
            if (this instanceof LargeBufferChannelTransfer) {// 服务端用 ServerSocketChannel
                serverChannel = ServerSocketChannel.open();
                serverChannel.configureBlocking(true);

                serverSocket = serverChannel.socket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(bindAddress(port));
                GLog.logMessage(TAG, "ServerSocketChannel started on port: " + port);

                // Blocks until a peer connects; only this one connection is accepted.
                channel = serverChannel.accept();
                if (channel == null) {
                    throw new IOException("accept() returned null SocketChannel");
                } else {
                    socket = channel.socket();
                    GLog.logMessage(TAG, "Client connected (channel): " + socket.getInetAddress().getHostAddress());
                }
            }
            else {// 服务端用 ServerSocket
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(bindAddress(port));
                GLog.logMessage(TAG, "ServerSocket started on port: " + port);

                socket = serverSocket.accept();
                GLog.logMessage(TAG, "Client connected: " + socket.getInetAddress().getHostAddress());
            }
        }
        else {// 客户端连接服务器
            // The last argument tells SocketConnector whether this is the large-buffer channel
            // transfer.
            socket = SocketConnector.connect(context, host, port, this instanceof LargeBufferChannelTransfer);
            GLog.logMessage(TAG, "Connected to server: " + host + ":" + port);
        }

        // Runs only once a socket exists; started is set after it, so a failure here lets start be
        // called again.
        configureBuffers(getSendBufferSize(), getReceiveBufferSize());
        started = true;
    }

    @Override
    public void close() throws Exception {
        try {
            // Each close is guarded by a null and open check, but one exception skips the
            // remaining closes and is only logged.
            if (channel != null && channel.isOpen()) channel.close();
            if (serverChannel != null && serverChannel.isOpen()) serverChannel.close();
            if (socket != null && !socket.isClosed()) socket.close();
            if (serverSocket != null && !serverSocket.isClosed()) serverSocket.close();
        } catch (Exception e) {
            GLog.logMessageWithError(TAG, "Error during close", e);
            // 不要在 close 里抛出异常，避免掩盖真正错误
        }
    }

    public void configureBuffers(int sendBufferSize, int receiveBufferSize) throws IOException {
        configureSocket(socket, sendBufferSize, receiveBufferSize);
        // Keeps a channel already set by the accepting server path; otherwise takes the socket's
        // channel, which may be null.
        if (channel == null) channel = channelOf(socket);
    }

    /* ---------------- Internal helpers ---------------- */

    public static void configureSocket(Socket socket, int sendBufferSize, int receiveBufferSize) throws SocketException {
        // A null socket is ignored, e.g. before start has connected.
        if (socket != null) {
            // 优化 Socket 参数
            socket.setSoTimeout(120000);// 超时时间为 2分钟
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);

            // With linger on, close blocks while unsent data is delivered, for at most the 10
            // seconds given.
            socket.setSoLinger(true, 10);// 优雅关闭 10秒

            // 设置socket缓冲区大小（如果系统支持的话）
            try {
                // Sizes are requests the OS may adjust; if either is rejected, both fall back to 1
                // MiB, and a failure on that fallback propagates to the caller.
                socket.setReceiveBufferSize(receiveBufferSize);
                socket.setSendBufferSize(sendBufferSize);
            } catch (SocketException e) {
                GLog.logMessageWithError(TAG, "Failed to set socket buffer size, using system default", e);

                socket.setReceiveBufferSize(1024 * 1024);
                socket.setSendBufferSize(1024 * 1024);
            }
        }
    }

    /**
     * Returns the socket's NIO channel, or null for a null socket or one opened without a channel;
     * only a non-null socket is logged.
     */
    public static SocketChannel channelOf(Socket socket) {
        SocketChannel result = null;
        if (socket != null) {
            result = socket.getChannel();
            if (result != null) {
                GLog.logMessage(TAG, "channel initialized: " + result.getClass().getName());
            } else {
                GLog.logMessage(TAG, "channel not available (Socket was not created from channel)");
            }
        }
        return result;
    }
}
