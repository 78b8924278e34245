/*
 * Deferred task for PreviewImageFragment: index 0 adds the zoomable view if the fragment is
 * visible, and every other index reports that saving has finished.
 */
package gallery.photogallery.pictures.vault.album.fragment;

public final class PreviewRunnable implements Runnable {
    public final int index;
    public final PreviewImageFragment fragment;

    public PreviewRunnable(PreviewImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void run() {
        switch (index) {
            case 0: {
                PreviewImageFragment.addZoomableViewIfVisible(fragment);
                break;
            }
            default: {
                PreviewImageFragment.notifySaveFinished(fragment);
                break;
            }
        }
    }
}
