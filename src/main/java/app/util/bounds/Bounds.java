/*
 * Mutable integer edges plus padding; width() is right minus left, e.g. 50 - 10 = 40.
 */
package app.util.bounds;

public final class Bounds {
    public int left;

    public int top;

    public int right;

    public int bottom;

    public int padding;

    public final int width() {
        return this.right - this.left;
    }
}
