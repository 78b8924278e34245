package model

/** A picked file: its path and, for vault files, the name it is shown under. */
class MediaItem {
    var path: String = ""
    var name: String = ""
}
