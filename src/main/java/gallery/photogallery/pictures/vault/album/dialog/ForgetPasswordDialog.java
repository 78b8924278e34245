/*
 * Bottom sheet whose two buttons are wired in the constructor to action-coded listeners. Each
 * listener is built with this dialog, so it can reach the ConfirmCallback and flag fields. The
 * callback type comes from LockerForgetPasswordActivity.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity;
import gallery.photogallery.pictures.vault.album.databinding.DialogSureForgetPassBinding;

public class ForgetPasswordDialog extends BaseBottomSheetHideNavigationDialog<DialogSureForgetPassBinding> {

    public LockerForgetPasswordActivity.ConfirmCallback callback;

    public boolean flag;

    public static final int DEFAULT_VALUE = 0;

    public ForgetPasswordDialog(Context context) {
        super(context);
        // Listeners are set in the constructor right after super, so they rely on binding being
        // ready by then.
        binding.button1.setOnClickListener(new gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener(this, 7));
        binding.button2.setOnClickListener(new gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter(this, 20));
    }
}
