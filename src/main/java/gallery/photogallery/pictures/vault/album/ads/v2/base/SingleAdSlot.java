package gallery.photogallery.pictures.vault.album.ads.v2.base;

/** One ad source of a placement; its ad unit id is set before it loads. */
public interface SingleAdSlot extends AdViewHolder {
    void setKey(String key);
}
