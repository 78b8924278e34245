/*
 * Holds a BaseEditModeModel and a MorePopupMenu together in two final fields so they can be passed
 * around as one object.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;

public final class EditModeDialogHolder {
    public final BaseEditModeModel editModel;
    public final MorePopupMenu dialog;

    public EditModeDialogHolder(BaseEditModeModel editModel, MorePopupMenu dialog) {
        this.editModel = editModel;
        this.dialog = dialog;
    }
}
