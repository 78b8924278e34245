package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.KeyEvent;

import androidx.viewpager2.widget.ViewPager2;

/**
 * When posted as a Runnable, it shows the crop guide (type 0) or refreshes the layout (type 1) on
 * an EditorActivity. For any other type it moves a ViewPager2 to page 0 without a smooth-scroll
 * animation.
 */
public final class EditorDelayedAction implements Runnable {
    public final int type;
    // An EditorActivity for types 0 and 1, otherwise a ViewPager2.
    public final KeyEvent.Callback target;

    public EditorDelayedAction(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EditorActivity.showCropGuide((EditorActivity) this.target);
                return;
            case 1:
                EditorActivity.refreshLayout((EditorActivity) this.target);
                return;
            default:
                ((ViewPager2) this.target).setCurrentItem(0, false);
                return;
        }
    }
}
