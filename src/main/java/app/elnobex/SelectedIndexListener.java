/*
 * Stores the index of the most recently clicked dialog item in an AtomicInteger supplied by the
 * caller, so other code holding the same instance can read the choice later. Each click overwrites
 * the previous value.
 */
package app.elnobex;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class SelectedIndexListener implements DialogInterface.OnClickListener {
    public final AtomicInteger selected;

    public SelectedIndexListener( AtomicInteger atomicInteger) {
        this.selected = atomicInteger;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.selected.set(which);
    }
}
