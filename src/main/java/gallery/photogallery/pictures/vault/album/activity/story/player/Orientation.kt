package gallery.photogallery.pictures.vault.album.activity.story.player

/** The side a slide transition moves in from. */
enum class Orientation { LEFT }
