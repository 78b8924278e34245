/*
 * Opens a TCP connection to an IP and port, making up to five attempts with a 1.5 s pause after
 * each failure. It connects either through a non-blocking SocketChannel or through a plain Socket.
 * The channel path polls finishConnect until a 5 s deadline and then returns the channel's socket
 * in blocking mode. The socket path uses the process's bound network when one is set, otherwise a
 * direct proxy-less socket, and connects with a 5 s timeout. Each failure is logged, and the fifth
 * is rethrown as an IOException wrapping its cause.
 */
package net.valroza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;

public final class SocketConnector {
    
    public static Socket connect(Context context, String ip, int port, boolean useSocketChannel) throws IOException {
        Socket socket = null;
        boolean isConnected = false;
        
        // Counts failed attempts in both branches; each branch throws once this reaches 5, so at
        // most five connects are tried.
        int attempts = 0;
        
        if (useSocketChannel) {
            SocketChannel socketChannel = null;
            while (true) {
                try {
                    socketChannel = SocketChannel.open();
                    socketChannel.configureBlocking(false); // Set non-blocking mode for connection attempt
                    SocketAddress remoteAddr = new InetSocketAddress(ip, port);
                    
                    // Attempt to connect
                    if (!socketChannel.connect(remoteAddr)) {
                        // If not immediately connected, poll for connection completion
                        long startTime = System.currentTimeMillis();
                        // finishConnect is rechecked every 1.5 s, at roughly 0, 1.5, 3, 4.5 and 6
                        // s, so an unfinished connect only times out at the check near 6 s.
                        while (!socketChannel.finishConnect()) {
                            if (System.currentTimeMillis() - startTime > 5000) { // 5 seconds timeout
                                socketChannel.close();
                                // This timeout is caught by the outer handler and counted as one
                                // failed attempt, so the connect is tried again.
                                throw new IOException("Connection timeout");
                            }
                            try {
                                Thread.sleep(1500); // Sleep to avoid busy waiting
                            } catch (InterruptedException e) {
                                socketChannel.close();
                                // Wrapped as an IOException, so the outer catch treats the
                                // interruption as a failed attempt and retries rather than
                                // stopping.
                                throw new IOException("Thread interrupted", e);
                            }
                        }
                    }
                    socketChannel.configureBlocking(true); // Restore blocking mode
                    socket = socketChannel.socket();
                    GLog.logMessage("Sockets", "connect with channel to " + ip + ":" + port + " successful. attempts=" + attempts);
                    return socket;
                } catch (IOException e) {
                    attempts++;
                    // The failed channel is closed before the loop opens a fresh one; a close
                    // error is ignored so the retry logic still runs.
                    if (socketChannel != null) {
                        try {
                            socketChannel.close();
                        } catch (IOException ignored) {
                        }
                    }
                    GLog.logMessage("Sockets", "tryConnectWithChannel: Connection failed. Exception: " + e.getMessage() + "Attempt " + attempts + " of 5");
                    
                    // Because attempts starts at 0, the fifth failure throws; the first four sleep
                    // 1.5 s and loop.
                    if (attempts >= 5) {
                        throw new IOException("Failed to connect after 5 attempts", e);
                    } else {
                        try {
                            Thread.sleep(1500); // Sleep for a short duration before retrying
                        } catch (InterruptedException ex) {
                            throw new IOException("Thread interrupted during retry delay", ex);
                        }
                    }
                }
            }
        } else {
            while (!isConnected) {
                try {
                    ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
                    // A socket from the process's bound network is routed over that network;
                    // otherwise Proxy.NO_PROXY gives a direct connection that ignores proxy
                    // settings.
                    Network bound = cm.getBoundNetworkForProcess();
                    if (bound != null) {
                        socket = bound.getSocketFactory().createSocket();
                    } else {
                        socket = new Socket(Proxy.NO_PROXY);
                    }
                    GLog.logMessage("Sockets", "try connect to " + ip + ":" + port + ",attempts=" + attempts);
                    // Waits at most 5 s; a timeout surfaces as an IOException and counts as a
                    // failed attempt.
                    socket.connect(new InetSocketAddress(ip, port), 5000);
                    isConnected = true;
                    GLog.logMessage("Sockets", "connect to " + ip + ":" + port + " successful. attempts=" + attempts);
                    isConnected = true;
                } catch (IOException e) {
                    attempts++;
                    GLog.logMessage("Sockets", "tryConnect: Connection failed. Exception: " + e.getMessage());
                    GLog.logMessage("Sockets", "tryConnect: Connection failed. Attempt " + attempts + " of 5");
                    if (attempts >= 5) {
                        throw new IOException("Failed to connect :" + port + " after 5 attempts", e);
                    } else {
                        try {
                            Thread.sleep(1500); // Sleep for a short duration before retrying
                        } catch (InterruptedException ex) {
                            throw new IOException("Thread interrupted during retry delay", ex);
                        }
                    }
                }
            }
        }
        // Reached only from the socket branch, because the channel branch either returns or throws
        // inside its endless loop.
        if (socket != null && socket.isConnected()) {
            return socket;
        } else {
            throw new IOException("Failed to connect to " + ip + ":" + port);
        }
    }
}
