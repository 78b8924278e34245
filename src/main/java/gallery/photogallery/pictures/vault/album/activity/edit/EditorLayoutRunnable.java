/*
 * When run, it either updates an EditorActivity popup's position (type 0) or checks whether a
 * collage guide's stacked bars fit on screen. If they do not fit, it posts a LayoutRunnable to the
 * guide's scroll container.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import app.click.LayoutRunnable;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EditorLayoutRunnable implements Runnable {
    public final int type;
    // An EditorActivity for type 0, otherwise a GuideViewHelper.
    public final Object target;

    public EditorLayoutRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EditorActivity.updatePopupPosition((EditorActivity) this.target);
                return;
            default:
                {
                    GuideViewHelper helper = (GuideViewHelper) this.target;
                    // Heights come from getHeight, which is zero until the views have been laid
                    // out, so this must run after layout.
                    int topHeight = helper.getGuideBinding().topBar.getHeight();
                    int contentHeight = helper.getGuideBinding().contentPanel.getHeight() + topHeight;
                    int bottomHeight = helper.getGuideBinding().bottomBar.getHeight() + contentHeight;
                    // Example: a top bar of 100, a content panel of 800, a bottom bar of 150 and
                    // 122 dp at 3x density (366 px) need 1416 px. A 1920 px screen with a 72 px
                    // status bar leaves 1848 px, so nothing is posted.
                    int requiredHeight = DimensionUtil.dpToPx(122.0F) + bottomHeight;
                    EditorCollageActivity activity = helper.activity;
                    int availableHeight = DimensionUtil.getScreenHeight(activity) - DimensionUtil.getStatusBarHeight(activity);
                    CommonHelper.decodeString("", "");
                    // The panels do not fit on screen, so adjust the layout afterwards.
                    if (requiredHeight > availableHeight) {
                        helper.getGuideBinding().scrollContainer.post(new LayoutRunnable(availableHeight, 3, helper));
                    }
                    return;
                }
        }
    }
}
