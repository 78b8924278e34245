/*
 * A bottom popup that wires up two click targets and builds no views of its own. actionButton
 * dismisses the popup. descriptionText is handled by a DispatchingClickListener that is given this
 * popup and the code 1.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomHideNavigationPopupWindow;

import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.ToSettingLayoutBinding;

public class ClearSelectItemBottomPopupWindow extends BaseBottomHideNavigationPopupWindow<ToSettingLayoutBinding> {
    public SelectPicActivity.ActivityRef clearListener;

    /**
     * There are no views to prepare here; all behaviour is set up in setupListeners.
     */
    @Override
    public final void setupViews() {
    }

    @Override
    public final void setupListeners() {
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicActivity.ActivityRef activityRef = ClearSelectItemBottomPopupWindow.this.clearListener;
                ClearSelectItemBottomPopupWindow.this.dismiss();
            }
        });
        // The listener receives this popup along with the code 1.
        this.binding.descriptionText.setOnClickListener(new DispatchingClickListener(this, 1));
    }

    public ClearSelectItemBottomPopupWindow(View contentView) {
        super(contentView);
    }
}
