/*
 * Runnable that works on a VideoPlayActivity according to kind. Kind 0 runs its
 * view-initialisation callback.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView;
import gallery.photogallery.pictures.vault.album.databinding.GalleryActivityVideoPlayBinding;

public final class VideoPlayTopViewRunnable implements Runnable {
    public final int kind;
    public final VideoPlayActivity activity;

    public VideoPlayTopViewRunnable(VideoPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoPlayActivity.initViewsCallback(this.activity);
                return;
            // Any kind other than 0 shows a fixed resource string as a top-view toast at the
            // vertical position from getToastY, with the two boolean flags passed as written.
            default:
                VideoPlayActivity videoPlayActivity = this.activity;
                TopOperateView topOperateView = ((GalleryActivityVideoPlayBinding) videoPlayActivity.getViewBinding()).topOperateView;
                String strString2 = CompatUtil.getString2(2131887086);
                TopOperateView.Companion.showToast(strString2, videoPlayActivity.getToastY(), true, false);
                return;
        }
    }
}
