package mediainfo

/** One medium's details for the property sheet; [dateTaken] is epoch millis as text, empty when unknown. */
class MediumInfo(
    @JvmField val name: String,
    @JvmField val path: String,
    @JvmField val isFavorite: Boolean,
    @JvmField val size: Long,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val detail: String,
    @JvmField val dateTaken: String,
)
