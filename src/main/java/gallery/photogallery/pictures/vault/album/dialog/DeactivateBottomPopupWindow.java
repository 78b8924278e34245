/*
 * Bottom popup anchored to a view that shows a formatted deactivate message. It overrides the base
 * class's view and listener setup hooks, sending the cancel button and the outer layout to
 * dispatching listeners with action codes 15 and 3.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomHideNavigationPopupWindow;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.dispatch.TaskDispatcher2;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogDeactivateBinding;

public class DeactivateBottomPopupWindow extends BaseBottomHideNavigationPopupWindow<DialogDeactivateBinding> {

    public TaskDispatcher2 listener;

    public DeactivateBottomPopupWindow(View target) {
        super(target);
    }

    @Override
    public final void setupViews() {
        // deactivate_sentence_1 is used as a format pattern whose placeholder is filled with the
        // slider1 string.
        binding.title.setText(String.format(CompatUtil.getString2(R.string.deactivate_sentence_1), CompatUtil.getString2(R.string.slider1)));
    }

    @Override
    public final void setupListeners() {
        binding.cancelButton.setOnClickListener(new DispatchingClickListener(this, 15));
        // Both listeners are given this window, so the code they dispatch to can reach the public
        // listener field.
        binding.sweetAlertDialogLayout.setOnClickListener(new gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener(this, 3));
    }
}
