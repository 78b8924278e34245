package app.styleable;

import gallery.photogallery.pictures.vault.album.R;

/** Attributes of GalleryView: 0 animDuration, 1 saveText, 2 saveTextColor, 3 saveTextSize. */
public final class GalleryStyleable {
    public static final int[] attributes = R.styleable.GalleryView;

    private GalleryStyleable() {
    }
}
