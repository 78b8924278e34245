package gallery.photogallery.pictures.vault.album.ads.v2.base

interface SingleAdSlot : AdViewHolder {
    var key: String?
}
