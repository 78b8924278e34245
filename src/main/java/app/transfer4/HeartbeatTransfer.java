package app.transfer4;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.io.IOException;

public final class HeartbeatTransfer extends SocketTransfer {

    public HeartbeatTransfer(boolean isServer, String host) {
        super(isServer, host);
    }

    @Override
    public int getPort() {
        return 57432;// 0xE058
    }

    @Override
    public void configureBuffers(int sendBufferSize, int receiveBufferSize) throws IOException {
        GLog.logMessage(TAG, "no heartbeat mock timeout, use default = 10000");

        socket.setSoTimeout(10000);

        // 设置 TCP_NODELAY，禁用 Nagle 算法
        socket.setTcpNoDelay(true);

        // 设置 SO_KEEPALIVE，启用保活机制
        socket.setKeepAlive(true);

        // 设置 IPTOS_LOWDELAY 优化
        socket.setTrafficClass(0x10); // 设置 IP_TOS 为 IPTOS_LOWDELAY

        // 设置 Performance Preferences 优化（针对低延迟）
        // 参数说明：
        // - 设置延迟优化（0 = 默认，1 = 延迟最小化，2 = 可靠性最大化）
        // - 设置连接优化（0 = 默认，1 = 吞吐量最大化，2 = 延迟最小化）
        // - 设置带宽优化（0 = 默认，1 = 带宽最大化）
        socket.setPerformancePreferences(1, 2, 0); // 延迟最小化，吞吐量次之，无带宽优化
    }
}
