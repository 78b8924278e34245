/*
 * Looks up one of two views in StoryGuideActivity by kind. Kind 0 returns the viewPager as a
 * MyCutOutViewPage, and any other kind returns the ad_layout FrameLayout.
 */
package gallery.photogallery.pictures.vault.album.activity.guide;

import android.widget.FrameLayout;

import com.ga.editor.basecommon.widget.viewpager.MyCutOutViewPage;

import gallery.photogallery.pictures.vault.album.R;

public final class StoryGuideViewSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuideViewSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isActive;
                // findViewById runs on every call, so the lookup is repeated each time, and the
                // cast fails if the viewPager view is not a MyCutOutViewPage.
                return (MyCutOutViewPage) storyGuideActivity.findViewById(R.id.viewPager);
            }
            default: {
                boolean isShowing = StoryGuideActivity.isActive;
                return (FrameLayout) storyGuideActivity.findViewById(R.id.ad_layout);
            }
        }
    }
}
