/*
 * Runnable that acts on a ViewPager2 given at construction, with the action id choosing the work
 * done on each run.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import androidx.viewpager2.widget.ViewPager2;

import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog;

public final class PagerRunnable implements Runnable {
    public final int actionId;
    public final ViewPager2 decodeString;

    public PagerRunnable(ViewPager2 viewPager2, int i) {
        this.actionId = i;
        this.decodeString = viewPager2;
    }

    @Override
    public final void run() {
        ViewPager2 viewPager2 = this.decodeString;
        // Ids 0 and 1 hand the pager to static setup methods of two activities; id 2 and every
        // other id both jump to page 0 with smoothScroll set to false, so no scroll animation
        // plays.
        switch (this.actionId) {
            case 0:
                EditorCollageActivity.initTabPager(viewPager2);
                return;
            case 1:
                EditorCollageExplainActivity.initExplainPager(viewPager2);
                return;
            case 2:
                viewPager2.setCurrentItem(0, false);
                return;
            default:
                int i = ShowCutoutExplainDialog.DEFAULT_INT;
                viewPager2.setCurrentItem(0, false);
                return;
        }
    }
}
