/*
 * Bottom sheet on the DialogSure layout that adds only a public DelegatingCallback field and sets
 * up no views or listeners of its own.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import app.bridge.DelegatingCallback;

import gallery.photogallery.pictures.vault.album.databinding.DialogSureBinding;

public class DeleteForeverConfirmDialog extends BaseBottomSheetHideNavigationDialog<DialogSureBinding> {

    public DelegatingCallback content;

    public DeleteForeverConfirmDialog(Context context) {
        super(context);
    }
}
