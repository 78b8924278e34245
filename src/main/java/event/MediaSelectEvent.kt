package event

/** Posted when an item is ticked or unticked in the preview, so the list behind it follows: its position, path and new state. */
class MediaSelectEvent(
    @JvmField val position: Int,
    @JvmField val path: String?,
    @JvmField val isSelect: Boolean,
)
