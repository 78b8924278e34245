/*
 * A bottom sheet that touching outside cannot close. It wires two click listeners, a dismiss
 * listener and a text view filled from HTML. initListeners sets cancel behaviour and callbacks on
 * the base class's dialog. initData builds one string from the email and pass_change resources
 * plus resolved fragments, then renders it with Html.fromHtml.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import app.video.brightness.DialogDismissListener;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseSheetDialogNew;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import click.DialogClickListener;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.DialogSureForgetPassBinding;
import player.ExoPlayerHelper;

public class FrogetPassBottomPopupWindow extends BaseSheetDialogNew<DialogSureForgetPassBinding> {

    /**
     * Shares AlertSheetDialog's callback type, so one ConfirmListener implementation works for
     * both sheets.
     */
    public AlertSheetDialog.ConfirmListener confirmListener;
    public boolean pendingDismiss = false;

    public FrogetPassBottomPopupWindow(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void initListeners() {
        // A local copy means the null check and the setCanceledOnTouchOutside call use the same
        // reference.
        BottomSheetDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        ((DialogSureForgetPassBinding) binding).d.setOnClickListener(new DialogClickListener(this, 11));
        ((DialogSureForgetPassBinding) binding).f.setOnClickListener(new ForgetPassClickListener(this, 3));
        // The dismiss listener gets this instance, so its handler can read fields such as
        // pendingDismiss when the sheet closes.
        this.dialog.setOnDismissListener(new DialogDismissListener(this, 0));
    }

    @Override
    public final void initData() {
        String email = CompatUtil.getString(R.string.email);
        String change = CompatUtil.getString(R.string.pass_change);
        String spamChange = "";
        // Every match of the resolved text in pass_change is replaced with spamChange's current
        // value, and the result is stored back in spamChange.
        spamChange = change.replace(locator.ServiceLocator.resolve(spamChange, ""), spamChange);
        String everything = "";
        everything = ExoPlayerHelper.format(locator.ServiceLocator.resolve(everything, ""));
        // Resolved fragments sit between email, spamChange and everything. Html.fromHtml then
        // renders any markup in the joined string as styled text.
        String finalText = locator.ServiceLocator.resolve("", "")
                + email
                + locator.ServiceLocator.resolve("", "")

                + spamChange
                + locator.ServiceLocator.resolve("", "")

                + everything
                + locator.ServiceLocator.resolve("", "");
        ((DialogSureForgetPassBinding) binding).c.setText(Html.fromHtml(finalText));
    }
}
