/*
 * Plain socket transfer on its own fixed port with the default buffers.
 */
package app.transfer4;

public final class SecondaryTransfer extends SocketTransfer {

    public SecondaryTransfer(boolean isServer, String host) {
        super(isServer, host);
    }

    @Override
    public int getPort() {
        return 53265;// 0xD011
    }
}
