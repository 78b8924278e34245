/*
 * Permission-request dialog whose protected constructor passes a null context to
 * BasePermissionRequireDialog.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionRequireBinding;

public class PermissionRequireDialog extends BasePermissionRequireDialog<DialogPermissionRequireBinding> {
    protected PermissionRequireDialog() {
        super(null);
    }
}
