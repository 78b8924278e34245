/*
 * Holds the outcome of a computation, either a value or a throwable, with the other field left
 * null by whichever constructor is used.
 */
package app.async3;

import java.util.Arrays;

public final class Result2<V> {
    public final Throwable throwable;
    public final V value;

    public Result2(V value) {
        this.value = value;
        this.throwable = null;
    }

    /**
     * Two results match when this value is non-null and equals the other's value, or when both
     * throwables are non-null and their toString texts are equal. An object of another class never
     * matches.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result2)) {
            return false;
        }
        Result2 result = (Result2) obj;
        V v = this.value;
        if (v != null && v.equals(result.value)) {
            return true;
        }
        Throwable th = this.throwable;
        if (th == null || result.throwable == null) {
            return false;
        }
        return th.toString().equals(result.throwable.toString());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, this.throwable});
    }

    public Result2(Throwable th) {
        this.throwable = th;
        this.value = null;
    }
}
