/*
 * Shared, stateless click listener that does nothing, so dismissing the dialog is the only effect
 * of the press.
 */
package app.elnobex;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
