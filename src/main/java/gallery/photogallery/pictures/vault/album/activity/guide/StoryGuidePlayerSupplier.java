package gallery.photogallery.pictures.vault.album.activity.guide;

import android.view.SurfaceView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer;

public final class StoryGuidePlayerSupplier implements wf.a_2 {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuidePlayerSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override // wf.a_2
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isShowing;
                storyGuideActivity.getPlayerController().seekTo(0L);
                storyGuideActivity.getPlayerController().setStartPosition(0L);
                storyGuideActivity.getPlayerController().play();
                return if_.d_2.a;
            }
            case 1: {
                boolean isShowing = StoryGuideActivity.isShowing;
                return (SurfaceView) storyGuideActivity.findViewById(R.id.video);
            }
            default: {
                boolean isShowing = StoryGuideActivity.isShowing;
                return new StoryPlayer(storyGuideActivity, new StoryGuideTextSupplier(storyGuideActivity, 0));
            }
        }
    }
}
