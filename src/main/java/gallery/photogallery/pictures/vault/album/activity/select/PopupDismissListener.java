package gallery.photogallery.pictures.vault.album.activity.select;

import android.widget.PopupWindow;

import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment;
import gallery.photogallery.pictures.vault.album.activity.story.FullAction;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerHolder;
import gallery.photogallery.pictures.vault.album.dialog.StoryMorePopup;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final int action;
    public final Object target;

    public PopupDismissListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        Object target = this.target;
        switch (action) {
            case 0:
                SelectPicActivity.resetDirectoryArrow((SelectPicActivity) target);
                return;
            case 1: {
                StoryPlayerHolder holder = ((StoryMorePopup) target).playerHolder;
                if (holder != null) {
                    String tag = StoryPlayerActivity.TAG;
                    holder.activity.getStoryModel().dispatch(new FullAction(false));
                }
                return;
            }
            default:
                SecurityQuestionBaseFragment.resetArrow((SecurityQuestionBaseFragment) target);
                return;
        }
    }
}
