/*
 * Runs a delayed step on an AdjustPartGuideHelper, chosen by index. Index 0, which pager setup
 * posts 300 ms later, hides the second frame while the guide is showing and starts auto-scroll
 * once. Any other index calls resetViews.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.widget.FrameLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class DelayedHideRunnable implements Runnable {
    public final int index;
    public final AdjustPartGuideHelper target;

    public DelayedHideRunnable(AdjustPartGuideHelper adjustPartGuideHelper, int i) {
        this.index = i;
        this.target = adjustPartGuideHelper;
    }

    @Override
    public final void run() {
        AdjustPartGuideHelper adjustPartGuideHelper = this.target;
        int i = this.index;
        switch (i) {
            case 0:
                if (adjustPartGuideHelper.isShowing) {
                    FrameLayout frameLayout = adjustPartGuideHelper.getBinding().secondFrame;
                    CommonHelper.decodeString("", "");
                    ViewKtKt.setGone(frameLayout);
                    // The autoScrollEnabled flag makes this start happen once: a later run finds
                    // it set and does not post autoScrollTask again, so this path queues only one
                    // 2000 ms auto-scroll.
                    if (!adjustPartGuideHelper.autoScrollEnabled) {
                        adjustPartGuideHelper.autoScrollEnabled = true;
                        adjustPartGuideHelper.handler.postDelayed(adjustPartGuideHelper.autoScrollTask, 2000L);
                    }
                    break;
                }
                break;
            default:
                adjustPartGuideHelper.resetViews();
                break;
        }
    }
}
