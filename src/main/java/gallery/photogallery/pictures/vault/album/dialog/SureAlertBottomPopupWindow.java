/*
 * Bottom popup that asks the user to confirm a delete. The constructor shows the top section,
 * hides the bottom one and styles the OK button in the primary color. setupViews labels that
 * button with the delete string, and setupListeners wires Cancel to dismiss the popup and OK to a
 * DispatchingClickListener with mode 13.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomHideNavigationPopupWindow;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import cleanup.Cleanable;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DeleteForSureDialogBinding;

public class SureAlertBottomPopupWindow extends BaseBottomHideNavigationPopupWindow<DeleteForSureDialogBinding> {
    /**
     * Callback for the confirm action; it is public and never assigned here, so the code that
     * creates the popup sets it.
     */
    public Cleanable confirmListener;

    public SureAlertBottomPopupWindow(View view) {
        super(view);

        // The binding is used right after super(view), so the base constructor must create it
        // before returning.
        binding.clTop.setVisibility(View.VISIBLE);
        binding.clBottom.setVisibility(View.GONE);

        binding.okButton.setTextColor(CompatUtil.getColor2(R.color.primaryColor));
        binding.okButton.setBackgroundResource(R.drawable.selector_dialog_positive_normal);
    }

    @Override
    public final void setupViews() {
        binding.okButton.setText(CompatUtil.getString2(R.string.delete));
    }

    @Override
    public final void setupListeners() {
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.okButton.setOnClickListener(new DispatchingClickListener(this,13));
    }
}
