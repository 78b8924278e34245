/*
 * Output buffer whose recycle() always throws NullPointerException.
 */
package decoder;

public final class NullOutputBuffer extends DecoderOutputBuffer {
    @Override
    public final void recycle() {
        throw null;
    }
}
