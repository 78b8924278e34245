/*
 * Adds socket handling beneath the request handlers of BaseTransfer. As a server, execute opens a
 * listening socket and accepts clients one at a time in a loop. Each accepted socket or channel
 * goes to serverConnection, receiveRequest runs on it, and it is closed before the next accept.
 * The loop ends when close sets closed, the thread is interrupted or the server socket closes. As
 * a client, execute connects through connection, runs sendRequest once and then closes everything.
 * The stream getters cache the current socket's streams, and closeStreams clears that cache so
 * each client starts from the socket in use.
 */
package app.transfer5;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.GLog;

import app.transfer4.ChannelSocketTransfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public abstract class SocketTransfer extends BaseTransfer {
    public Socket socket;
    /**
     * volatile, so a close call from another thread is seen by the accept loop at its next check.
     */
    public volatile boolean closed = false;
    /**
     * Separate from the base class stream fields; these are what the overridden getters cache and
     * closeStreams resets.
     */
    public InputStream inputStream2;
    public OutputStream outputStream2;
    /**
     * The same object as connection, kept with its ChannelSocketTransfer type for the channel
     * calls the server side makes.
     */
    public final ChannelSocketTransfer serverConnection;

    public SocketTransfer(Context context, boolean server, String name, ChannelSocketTransfer connection) {
        super(context, server, name, connection);
        this.serverConnection = connection;
    }

    @Override
    public void close() throws Exception {
        closed = true;
        closeSocket(socket);
        super.close();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        if (inputStream2 == null) {
            // A server reads from the client accepted in execute and stored in socket; a client
            // reads from the connection's own socket.
            Socket s = server ? socket : connection.socket;
            if (s == null) throw new IOException("Socket not available");
            inputStream2 = s.getInputStream();
        }
        return inputStream2;
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        if (outputStream2 == null) {
            Socket s = server ? socket : connection.socket;
            if (s == null) throw new IOException("Socket not available");
            outputStream2 = s.getOutputStream();
        }
        return outputStream2;
    }

    @Override
    public final void execute() throws IOException {
        if (server) {
            try {
                ensureServerSocket();

                final ServerSocket ss = connection.serverSocket;
                final ServerSocketChannel serverCh = serverConnection.serverChannel;

                if (ss == null) {
                    throw new IOException("ServerSocket is null");
                }

                // Each pass serves exactly one client, and failures inside it are caught so later
                // clients can still connect.
                while (!closed && !Thread.currentThread().isInterrupted()) {
                    if (ss.isClosed()) {
                        break;
                    }

                    Socket s = null;
                    try {
                        // With an open server channel, accept yields a SocketChannel whose socket
                        // is used; otherwise the plain ServerSocket accepts.
                        if (serverCh != null) {
                            if (serverCh != null && serverCh.isOpen()) {
                                SocketChannel clientCh = serverCh.accept();
                                if (clientCh == null) {
                                    throw new IOException("accept() returned null SocketChannel");
                                }

                                s = clientCh.socket();

                                String clientIp = s.getInetAddress().getHostAddress();
                                serverConnection.initClientChannel(clientCh);

                            } else {
                                s = ss.accept();
                                String clientIp = s.getInetAddress().getHostAddress();
                                serverConnection.initClientSocket(s);

                            }
                        } else {
                            s = ss.accept();
                            String clientIp = s.getInetAddress().getHostAddress();
                            serverConnection.initClientSocket(s);

                        }
                        // Set before closeStreams so the getters fetch this client's streams, not
                        // those cached from the previous client.
                        socket = s;
                        closeStreams();
                        receiveRequest();
                    } catch (Exception e) {
                        // a failed client does not stop the server loop
                        ss.getLocalPort();
                    } finally {
                        // Closes this client's channel and socket, releases the client channel in
                        // serverConnection and clears socket and the cached streams, whether or
                        // not receiveRequest succeeded.
                        closeSocket(s);
                    }
                }
            } catch (IOException e) {
                // Setup errors such as a missing server socket reach the caller, after the finally
                // block has closed the connection.
                throw e;
            } catch (Exception e) {
            } finally {
                try {
                    if (connection != null) connection.close();
                } catch (Exception e) {
                    // ignore
                }
            }

        } else {
            // Only an IOException is kept and rethrown after cleanup; other exceptions from
            // connecting or sendRequest stop here.
            IOException error = null;
            try {
                connectClient();
                closeStreams();
                sendRequest();
            } catch (IOException e) {

                error = e;
            } catch (Exception e) {

            } finally {
                // The client branch of closeSocket ignores its argument and closes the streams,
                // the channel and the connection.
                closeSocket(null);
            }

            if (error != null) throw error;
        }
    }

    /**
     * On the server side this closes only the given client and leaves the listening connection
     * open; on the client side it closes the whole connection. Errors while closing are swallowed
     * in both branches.
     */
    public final void closeSocket(Socket s) {
        if (server) {
            if (s != null && !s.isClosed()) {
                try {
                    SocketChannel ch = s.getChannel();
                    if (ch != null && ch.isOpen()) {
                        ch.close();
                    }
                } catch (Exception ignored) {}
                try {
                    s.close();
                } catch (IOException ignored) {}
            }

            // Runs even when s is null or already closed, so close can release the client channel
            // between clients.
            serverConnection.closeClientChannel();

            socket = null;
            closeStreams();
        } else {
            try {
                closeStreams();

                SocketChannel ch = getSocketChannel();
                if (ch != null && ch.isOpen()) {
                    ch.close();
                }

                if (connection != null) {
                    connection.close();
                }

                socket = null;
            } catch (Exception ignored) {}
        }
    }

    /**
     * Connects the client socket.
     */
    public final void connectClient() throws IOException {
        connection.start(appContext);
        // The client keeps the connection's socket in socket so that close can hand it to
        // closeSocket.
        socket = connection.socket;
    }

    /**
     * Starts the connection and throws unless it produced an open ServerSocket.
     */
    public final void ensureServerSocket() throws IOException {
        connection.start(appContext);
        ServerSocket ss = connection.serverSocket;
        if (ss == null || ss.isClosed()) {
            throw new IOException("ServerSocket not available");
        }
    }

    /**
     * Returns only an open channel; otherwise it logs and returns null.
     */
    public final SocketChannel getSocketChannel() {
        if (server) {
            SocketChannel ch = serverConnection.clientChannel;
            if (ch != null && ch.isOpen()) {
                return ch;
            }
            GLog.logMessage("transferData", "SocketChannel not available or closed (server)");
            return null;
        }

        SocketChannel ch = null;
        if (!connection.started) {
            GLog.logMessage("transferSocket", "getSocketChannel: Socket not built");
        } else if (connection.socket == null) {
            GLog.logMessage("transferSocket", "getSocketChannel: Socket not built");
        } else {
            ch = connection.channel;
            if (ch == null) {
                // When the connection has no channel yet, the socket's own channel, if it has one,
                // is stored on the connection so later calls reuse it.
                ch = connection.socket.getChannel();
                if (ch == null) {
                    GLog.logMessage("transferSocket", "getSocketChannel: SocketChannel not available");
                } else {
                    connection.channel = ch;
                }
            }
        }

        if (ch != null && ch.isOpen()) {
            return ch;
        }

        GLog.logMessage("transferData", "SocketChannel not available or closed (client)");
        return null;
    }

    /**
     * Each stream is closed separately, so a failure on one does not leave the other open, and
     * both fields are cleared either way.
     */
    public final void closeStreams() {
        try { if (inputStream2 != null) inputStream2.close(); } catch (Exception ignored) {}
        try { if (outputStream2 != null) outputStream2.close(); } catch (Exception ignored) {}
        inputStream2 = null;
        outputStream2 = null;
    }
}
