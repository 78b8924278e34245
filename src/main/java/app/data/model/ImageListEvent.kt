package app.data.model

import model.MediaItem

/** The media picked for sharing or editing and their merged mime types, posted on LiveEventBus under this class's name. */
class ImageListEvent(val selectedItems: List<MediaItem>, val mimeTypes: List<String>) {
    val items: List<MediaItem> get() = selectedItems
}
