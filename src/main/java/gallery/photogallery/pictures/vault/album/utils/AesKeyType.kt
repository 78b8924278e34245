package gallery.photogallery.pictures.vault.album.utils

/** Which build's keys a request is signed with. */
enum class AesKeyType {
    DEBUG,
    FIREBASE_DISTRIBUTION,
    RELEASE
}
