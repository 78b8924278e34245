/*
 * Kotlin no-argument function holding an owner and a reader flag, whose invoke either asks Jh for
 * a result or builds a connection timeout report for a Room coroutine pool. The report names the
 * connection type that timed out and appends the state of the writer pool and then the reader
 * pool.
 */
package app.dispatch9;

import android.database.SQLException;

import com.inmobi.media.Jh;

import base.UnitValue;
import kotlin.jvm.functions.Function0;

public final class PoolSupplier implements Function0 {
    public final int kind;
    public final Object owner;
    /**
     * In the timeout branch this flag only picks the word in the message; both pools are dumped
     * either way.
     */
    public final boolean isReader;

    public PoolSupplier(Object owner, boolean isReader, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.isReader = isReader;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns whatever Jh.a gives for the owner and flag, unchanged.
                return Jh.a((Jh) owner, isReader);
            default:
                androidx.room.coroutines.b_2 pool = (androidx.room.coroutines.b_2) owner;
                // The result is discarded; the call throws NullPointerException when the owner is
                // null.
                pool.getClass();
                String connectionType = isReader ? "reader" : "writer";
                StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + connectionType + " connection.");
                sb.append("\n\nWriter pool:\n");
                // Each pool appends its own state to the shared builder, so the writer section
                // always comes before the reader section.
                pool.b.d(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                pool.a.d(sb);
                String msg = sb.toString();
                try {
                    com.google.android.tools.e_2.H(5, msg);
                    throw null;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return UnitValue.INSTANCE;
        }
    }
}
