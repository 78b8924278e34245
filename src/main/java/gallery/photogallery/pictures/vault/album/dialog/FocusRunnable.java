/*
 * Gives the folder-name dialog's input field focus, but only when the field exists and the
 * dialog's activity is still alive.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.text.TextUtils;
import android.widget.EditText;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.SystemUtil;

public final class FocusRunnable implements Runnable {
    public final FolderNameDialog dialog;

    public FocusRunnable(FolderNameDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void run() {
        FolderNameDialog dialog = this.dialog;
        EditText input = dialog.binding.inputEdit;
        if (input == null) {
            return;
        }
        if (!CompatUtil.isActivityAlive(dialog.activity)) {
            return;
        }

        // In portrait the field is made focusable and focused by hand, with the cursor moved to
        // the end of any existing text; in landscape a shared helper does the focusing.
        if (SystemUtil.isPortrait(dialog.activity)) {
            EditText editText = dialog.binding.inputEdit;
            if (editText != null) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        } else {
            SystemUtil.focusEditText(dialog.binding.inputEdit);
        }
    }
}
