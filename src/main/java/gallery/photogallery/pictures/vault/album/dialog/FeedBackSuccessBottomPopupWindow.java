/*
 * Bottom popup on the feedback-success layout. It does no view setup and only attaches a click
 * listener to the layout and a dismiss listener to the popup's dialog. Both are built with this
 * window, so they can reach the DataSource2 listener.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomPopupWindow;

import source.DataSource2;

import gallery.photogallery.pictures.vault.album.activity.ActivityDismissListener;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogFeedSuccessBinding;

public class FeedBackSuccessBottomPopupWindow extends BaseBottomPopupWindow<DialogFeedSuccessBinding> {

    public DataSource2 listener;

    public FeedBackSuccessBottomPopupWindow(View target) {
        super(target);
    }

    @Override
    public final void setupViews() {

    }

    @Override
    public final void setupListeners() {
        binding.sweetAlertDialogLayout.setOnClickListener(new GuideClickListener(this, 21));
        dialog.setOnDismissListener(new ActivityDismissListener(this, 1));
    }
}
