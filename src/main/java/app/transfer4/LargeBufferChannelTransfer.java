/*
 * Channel transfer on its own fixed port with 4 MiB send and receive buffers; both start methods
 * test for this type to choose channel-backed sockets.
 */
package app.transfer4;

public final class LargeBufferChannelTransfer extends ChannelSocketTransfer {

    public LargeBufferChannelTransfer(boolean isServer, String host) {
        super(isServer, host);
    }

    @Override
    public int getPort() {
        return 56932;// 0xDE64
    }

    @Override
    public int getSendBufferSize() {
        return 4 * 1024 * 1024;  // 4MB发送缓冲区
    }

    @Override
    public int getReceiveBufferSize() {
        return 4 * 1024 * 1024;  // 4MB receiving buffer
    }
}
