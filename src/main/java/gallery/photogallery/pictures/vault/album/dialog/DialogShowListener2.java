/*
 * Show listener shared by two kinds of dialog, with the mode choosing how the untyped target is
 * cast. Mode 0 treats it as a NumberPickerDialog and posts its value updater on the input field
 * 150 ms after the dialog appears. Any other mode treats it as an AlertDialog and makes both
 * action buttons' backgrounds transparent.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;
import android.graphics.Color;

import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final int mode;

    public final Object target;

    public DialogShowListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface di) {
        switch (mode) {
            case 0:
                NumberPickerDialog dialog = (NumberPickerDialog) target;
                DialogNumberPickerBinding binding = dialog.binding;
                // When the picker has no binding, nothing is scheduled.
                if (binding != null) {
                    binding.inputEdit.postDelayed(dialog.valueUpdater, 150L);
                }
                return;
            default:
                androidx.appcompat.app.AlertDialog dialog2 = (androidx.appcompat.app.AlertDialog) target;
                // AlertDialog creates its buttons when it is shown, so getButton is called here,
                // in onShow.
                dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.TRANSPARENT);
                dialog2.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.TRANSPARENT);
                return;
        }
    }
}
