/*
 * Bottom popup that shows the feedback-quit layout and wires its quit and submit buttons to
 * listener objects, each given this popup and an integer code; the public quitListener field holds
 * a FeedbackQuitListener for callers to set.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomHideNavigationPopupWindow;

import callback.FeedbackQuitListener;
import gallery.photogallery.pictures.vault.album.adapter.SubmitClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogFeedQuitBinding;

public class FeedBackQuitBottomPopupWindow extends BaseBottomHideNavigationPopupWindow<DialogFeedQuitBinding> {

    public FeedbackQuitListener quitListener;

    public FeedBackQuitBottomPopupWindow(View contentView) {
        super(contentView);
    }

    /**
     * Overridden with an empty body, so this popup adds no work at this hook.
     */
    @Override
    public final void onSetupComplete() {
    }

    @Override
    public final void bindListeners() {
        binding.btnQuit.setOnClickListener(new QuitClickListener(this, 0));
        binding.btnSubmit.setOnClickListener(new SubmitClickListener(this, 5));
    }

}
