package gallery.photogallery.pictures.vault.album.ads

/** Where one rewarded ad is in its life. */
enum class AdStatus {
    IDLE,
    LOADING,
    LOADED,
    STARTING,
}
