/*
 * Bit-mask flags, where hasFlag is true only when every bit of its argument is set.
 */
package decoder;

public abstract class FlagHolder {
    public int flags;

    public final void addFlag(int addFlag) {
        this.flags |= addFlag;
    }

    public final boolean hasFlag(int hasFlag) {
        return (this.flags & hasFlag) == hasFlag;
    }
}
