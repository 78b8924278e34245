/*
 * A single dismiss listener for three popups, chosen by action, with target cast to the type that
 * action expects. An action of 0 resets the directory arrow of a SelectPicActivity, 1 handles a
 * StoryPopupMenu, and any other value resets the arrow of a SecurityQuestionBaseFragment. A target
 * of the wrong type throws ClassCastException on dismiss.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.widget.PopupWindow;

import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment;
import gallery.photogallery.pictures.vault.album.activity.story.FullAction;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity;
import gallery.photogallery.pictures.vault.album.dialog.StoryPopupMenu;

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
                // For the story menu it clears isShowing and sends FullAction(false) to the story
                // view model. It then runs the menu's listener only when one is set.
                StoryPopupMenu menu = (StoryPopupMenu) target;
                menu.isShowing = false;
                menu.activity.getStoryViewModel().sendAction(new FullAction(false));
                if (menu.listener != null) {
                    menu.listener.run();
                }
                return;
            }
            default:
                SecurityQuestionBaseFragment.resetArrow((SecurityQuestionBaseFragment) target);
                return;
        }
    }
}
