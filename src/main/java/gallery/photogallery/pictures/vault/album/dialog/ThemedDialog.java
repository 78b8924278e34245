/*
 * Dialog subclass that only passes a context and a theme resource on to Dialog.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int i) {
        super(context, i);
    }
}
