/*
 * Supplies actions and views for StoryGuideActivity through a no-argument function chosen by kind.
 * Kind 0 toggles the pager between its first two pages, kind 1 binds the normal_item view into a
 * StoryItemBinding, and any other kind looks up the close ImageView.
 */
package gallery.photogallery.pictures.vault.album.activity.guide;

import android.widget.ImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.StoryItemBinding;

public final class StoryGuideButtonSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final StoryGuideActivity activity;

    public StoryGuideButtonSupplier(StoryGuideActivity storyGuideActivity, int kind) {
        this.kind = kind;
        this.activity = storyGuideActivity;
    }

    @Override
    public final Object invoke() {
        StoryGuideActivity storyGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean isShowing = StoryGuideActivity.isActive;
                // From page 0 it moves to 1, and from page 1 or any other page it goes to 0, so
                // repeated calls alternate between pages 0 and 1.
                if (storyGuideActivity.getViewPager().getCurrentItem() == 0) {
                    storyGuideActivity.getViewPager().setCurrentItem(1);
                } else {
                    storyGuideActivity.getViewPager().setCurrentItem(0);
                }
                // Kind 0 runs only for its side effect and returns Unit, while the other kinds
                // return the view they produce, so a caller must know which kind it holds.
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                boolean isShowing = StoryGuideActivity.isActive;
                return StoryItemBinding.bind(storyGuideActivity.findViewById(R.id.normal_item));
            }
            default: {
                boolean isShowing = StoryGuideActivity.isActive;
                return (ImageView) storyGuideActivity.findViewById(R.id.close);
            }
        }
    }
}
