/*
 * Bottom sheet bound to DialogPrivateFolderMoreBinding; its protected constructor hands a null
 * context to BaseBottomSheetDialog.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import gallery.photogallery.pictures.vault.album.databinding.DialogPrivateFolderMoreBinding;

public class PrivateFolderMoreDialog extends BaseBottomSheetDialog<DialogPrivateFolderMoreBinding> {
    protected PrivateFolderMoreDialog() {
        super(null);
    }
}
