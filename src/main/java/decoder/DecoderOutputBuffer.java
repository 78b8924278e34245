/*
 * Output buffer with flags, a timestamp and a decode-only mark, which clear() resets before reuse.
 */
package decoder;

public abstract class DecoderOutputBuffer extends FlagHolder {
    public long timeUs;
    public boolean decodeOnly;

    public void clear() {
        this.flags = 0;
        this.timeUs = 0L;
        this.decodeOnly = false;
    }

    public abstract void recycle();
}
