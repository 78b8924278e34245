// Stand-in for a minified media3 internal value holder (androidx.media3.common.F_2) that the
// served media3 artifacts do not hold under this name; it only carries the value read as c.
package androidx.media3.common;

public final class F_2 {
    public final Object c;

    public F_2(Object c) {
        this.c = c;
    }
}
