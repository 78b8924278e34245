/*
 * Supplies a callback or a view for StoryGuideActivity by kind. Kind 0 resumes playback when page
 * 1 is showing, and any other kind returns the home_label TextView.
 */
package gallery.photogallery.pictures.vault.album.activity.guide;

import android.widget.TextView;

import gallery.photogallery.pictures.vault.album.R;

public final class StoryGuideTextSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuideTextSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isActive;
                // Playback is tied to page 1, so a call while page 0 or any other page is current
                // does nothing and still returns Unit.
                if (storyGuideActivity.getViewPager().getCurrentItem() == 1) {
                    storyGuideActivity.getPlayerController().play();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                boolean isShowing = StoryGuideActivity.isActive;
                return (TextView) storyGuideActivity.findViewById(R.id.home_label);
            }
        }
    }
}
