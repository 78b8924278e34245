/*
 * Holds one SimilarListActivity, returned unchanged by both getters; setAdapter hands one to the
 * list adapter as its listener field.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

public final class OuterActivityRef {
    public final SimilarListActivity activity;

    public OuterActivityRef(final SimilarListActivity activity) {
        this.activity = activity;
    }

    public SimilarListActivity getActivity() {
        return activity;
    }

    public SimilarListActivity getOuter() {
        return activity;
    }
}
