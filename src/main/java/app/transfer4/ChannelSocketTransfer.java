/*
 * Variant of SocketTransfer whose start, in server mode, only binds a listener and does not
 * accept. A connection accepted elsewhere is configured through initClientSocket or
 * initClientChannel and kept in clientChannel. For LargeBufferChannelTransfer the listener is a
 * ServerSocketChannel held in serverChannel2; otherwise it is a plain ServerSocket. In client mode
 * start connects and configures the socket as the base class does, and close releases
 * clientChannel, then serverChannel2, then everything the base class holds.
 */
package app.transfer4;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import net.valroza.SocketConnector;

public abstract class ChannelSocketTransfer extends SocketTransfer {

    public SocketChannel clientChannel;

    public ServerSocketChannel serverChannel2;

    public ChannelSocketTransfer(boolean isServer, String host) {
        super(isServer, host);
    }

    @Override
    public final void start(Context context) throws IOException {
        // A second call does nothing while started is true, so the listener or connection is not
        // opened twice.
        if (started) return;

        int port = getPort();

        if (isServer) {
            if (this instanceof LargeBufferChannelTransfer) {// 服务端用 ServerSocketChannel
                serverChannel2 = ServerSocketChannel.open();
                serverChannel2.configureBlocking(true);

                // serverSocket is the channel's own socket, so the base close and this close both
                // reach the same listener.
                serverSocket = serverChannel2.socket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(bindAddress(port));
                GLog.logMessage(TAG, "ServerSocketChannel started on port: " + port);
            } else {// 服务端用 ServerSocket
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(bindAddress(port));
                GLog.logMessage(TAG, "ServerSocket started on port: " + port);
            }
        } else {// 客户端连接服务器
            socket = SocketConnector.connect(context, host, port, this instanceof LargeBufferChannelTransfer);
            GLog.logMessage(TAG, "Connected to server: " + host + ":" + port);
            // Buffers are configured here only for the client; a server-side connection gets its
            // settings in initClientSocket or initClientChannel.
            configureBuffers(getSendBufferSize(), getReceiveBufferSize());
        }
        started = true;
    }

    @Override
    public final void close() throws Exception {
        closeClientChannel();
        if (serverChannel2 != null && serverChannel2.isOpen()) {
            try {
                serverChannel2.close();
            } catch (Exception e) {
                GLog.logMessageWithError(TAG, "Error closing reuse ServerSocketChannel", e);
            }
        }
        serverChannel2 = null;

        // Runs last, so the base fields are closed after this class's own channels.
        super.close();
    }

    public final void initClientSocket(Socket socket) throws IOException {
        configureSocket(socket, getSendBufferSize(), getReceiveBufferSize());
        // clientChannel stays null when the socket was not created from a channel.
        this.clientChannel = channelOf(socket);
    }

    public final void initClientChannel(SocketChannel channel) throws IOException {
        configureSocket(channel.socket(), getSendBufferSize(), getReceiveBufferSize());
        this.clientChannel = channel;
        GLog.logMessage(TAG, "client channel initialized: " + channel.getClass().getName());
    }

    public final void closeClientChannel() {
        if (clientChannel != null && clientChannel.isOpen()) {
            try {
                clientChannel.close();
            } catch (IOException e) {
                GLog.logMessageWithError(TAG, "Error closing client SocketChannel", e);
            }
        }
        // Cleared even if close failed, so a later call skips it instead of closing it again.
        clientChannel = null;
    }
}
