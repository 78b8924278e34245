/*
 * Observes a string for the collage selection container: mode 0 forwards it to
 * onClearSelectionEvent, and any other mode forwards it to onResetSelectEvent, together with the
 * fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select;

import androidx.lifecycle.Observer;

public final class CollageSelectObserver implements Observer {

    public final int mode;

    public final CollageSelectContainerFragment fragment;

    public CollageSelectObserver(CollageSelectContainerFragment collageSelectContainerFragment, int mode) {
        this.mode = mode;
        this.fragment = collageSelectContainerFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        CollageSelectContainerFragment collageSelectContainerFragment = this.fragment;
        switch (mode) {
            case 0:
                // The String cast lets null through unchanged; a value of any other type throws
                // ClassCastException.
                CollageSelectContainerFragment.onClearSelectionEvent(collageSelectContainerFragment, (String) value);
                return;
            default:
                CollageSelectContainerFragment.onResetSelectEvent(collageSelectContainerFragment, (String) value);
                return;
        }
    }
}
