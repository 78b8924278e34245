/*
 * Channel transfer on its own fixed port that keeps the default 512 KiB buffers.
 */
package app.transfer4;

public final class PrimaryChannelTransfer extends ChannelSocketTransfer {

    public PrimaryChannelTransfer(boolean isServer, String host) {
        super(isServer, host);
    }

    @Override
    public int getPort() {
        return 60835;// 0xEDA3
    }
}
