package app.media.stats

/** What MediaFileUtils.getMediaInfo reads of a media file: size, name, folder, extension, and a video's frame and duration. */
class MediaInfo {
    var width = 0
    var height = 0
    /** Milliseconds as text; empty when it can't be read. */
    var duration = ""
    var extension = ""
    var parentPath: String? = null
    var size = 0L
    var name = ""
}
