package gallery.photogallery.pictures.vault.album.activity.story.player

class MediaClip {
    var orientation = Orientation.LEFT
    var transitionDurationMs = 0L

    /**
     * The URI or URI string of the media to be used as an input.
     */
    var uri: String = ""

    var durationMs: Long = 0

    var displayDurationMs: Long = 0

    /**
     * The start position of the trimmed media.
     */
    var startPositionMs: Long = 0

    /**
     * The end position of the trimmed media.
     */
    var endPositionMs: Long = 0

    var zoomStart: Float = 0f

    var zoomEnd: Float = 0f
    var transitionType = TransitionType.NONE
}
