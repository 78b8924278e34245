package gallery.photogallery.pictures.vault.album.activity.story.player

/** How a clip comes in over the one before it: not at all, by fading, or by sliding. */
enum class TransitionType { NONE, ALPHA, TRANSLATE }
