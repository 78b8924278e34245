/*
 * Observes an integer for the collage selection container: mode 0 forwards it to
 * onDecreaseSelectEvent, and any other mode forwards it to onIncreaseSelectEvent, together with
 * the fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select;

import androidx.lifecycle.Observer;

public final class CollageIntObserver implements Observer {

    public final int mode;

    public final CollageSelectContainerFragment fragment;

    public CollageIntObserver(CollageSelectContainerFragment collageSelectContainerFragment, int mode) {
        this.mode = mode;
        this.fragment = collageSelectContainerFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        // Unboxing throws on a null value, so the observed source must emit only non-null
        // integers.
        int intValue = (Integer)value;
        CollageSelectContainerFragment collageSelectContainerFragment = this.fragment;
        switch (mode) {
            case 0:
                CollageSelectContainerFragment.onDecreaseSelectEvent(collageSelectContainerFragment, intValue);
                return;
            default:
                CollageSelectContainerFragment.onIncreaseSelectEvent(collageSelectContainerFragment, intValue);
                return;
        }
    }
}
