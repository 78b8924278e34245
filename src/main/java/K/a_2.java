/*
 * Immutable value object holding a JPEG quality, a rotation in degrees and the completer for a
 * caller's future. It exposes them through the accessors a(), b() and c() that h_2.a_2 declares,
 * and gives value-based equality, hashing and a readable string.
 */
package K;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class a_2 extends h_2.a_2 {
    public final int jpegQuality;
    public final int rotationDegrees;
    public final CallbackToFutureAdapter.Completer<Void> completer;

    public a_2(int jpegQuality, int rotationDegrees, CallbackToFutureAdapter.Completer<Void> completer) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
        this.completer = completer;
    }

    @Override
    public final CallbackToFutureAdapter.Completer<Void> a() {
        return this.completer;
    }

    @Override
    public final int b() {
        return this.jpegQuality;
    }

    @Override
    public final int c() {
        return this.rotationDegrees;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any h_2.a_2 through its accessors, so another implementation holding
        // the same three values counts as equal.
        if (obj instanceof h_2.a_2) {
            h_2.a_2 other = (h_2.a_2) obj;
            return this.jpegQuality == other.b() && this.rotationDegrees == other.c() && this.completer.equals(other.a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003 before the next one. Equal
        // objects always hash alike, provided the completer's hashCode agrees with its equals.
        return ((((this.jpegQuality ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.completer.hashCode();
    }

    @Override
    public final String toString() {
        return "PendingSnapshot{jpegQuality=" + this.jpegQuality + ", rotationDegrees=" + this.rotationDegrees + ", completer=" + this.completer + "}";
    }
}
