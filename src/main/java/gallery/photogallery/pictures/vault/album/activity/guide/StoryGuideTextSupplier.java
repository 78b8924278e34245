package gallery.photogallery.pictures.vault.album.activity.guide;

import android.widget.TextView;

import gallery.photogallery.pictures.vault.album.R;

public final class StoryGuideTextSupplier implements wf.a_2 {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuideTextSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override // wf.a_2
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isShowing;
                if (storyGuideActivity.getViewPager().getCurrentItem() == 1) {
                    storyGuideActivity.getPlayerController().play();
                }
                return if_.d_2.a;
            }
            default: {
                boolean isShowing = StoryGuideActivity.isShowing;
                return (TextView) storyGuideActivity.findViewById(R.id.home_label);
            }
        }
    }
}
