package gallery.photogallery.pictures.vault.album.helper;

/**
 * Mutable holder for a single text value.
 */
public final class TextHolder {
    public String text;
}
