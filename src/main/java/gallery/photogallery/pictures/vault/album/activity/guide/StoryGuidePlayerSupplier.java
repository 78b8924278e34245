/*
 * Provides StoryGuideActivity's player pieces by kind. Kind 0 restarts playback from the
 * beginning, kind 1 finds the video SurfaceView, and any other kind builds a new StoryPlayer for
 * the activity with a StoryGuideTextSupplier of kind 0 as its callback.
 */
package gallery.photogallery.pictures.vault.album.activity.guide;

import android.view.SurfaceView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer;

public final class StoryGuidePlayerSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuidePlayerSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isActive;
                // Both the seek position and the start position are reset to 0 before play, so
                // playback begins at the start rather than where it last stopped.
                storyGuideActivity.getPlayerController().seekTo(0L);
                storyGuideActivity.getPlayerController().setStartPosition(0L);
                storyGuideActivity.getPlayerController().play();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                boolean isShowing = StoryGuideActivity.isActive;
                return (SurfaceView) storyGuideActivity.findViewById(R.id.video);
            }
            default: {
                boolean isShowing = StoryGuideActivity.isActive;
                // Each call creates a fresh StoryPlayer, and its callback resumes playback only
                // while the pager shows page 1.
                return new StoryPlayer(storyGuideActivity, new StoryGuideTextSupplier(storyGuideActivity, 0));
            }
        }
    }
}
