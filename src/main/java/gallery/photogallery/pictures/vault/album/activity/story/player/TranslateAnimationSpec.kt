/*
 * Animation spec over a time span whose offset is fixed. Equality, hashing and toString therefore
 * depend only on the two times plus the constant 50.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

// Translation with a fixed offset of 50
class TranslateAnimationSpec(
    override val startTimeMs: Long,
    override val endTimeMs: Long,
) : TimedAnimation(startTimeMs, endTimeMs) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslateAnimationSpec) return false
        if (startTimeMs != other.startTimeMs) return false
        return endTimeMs == other.endTimeMs
    }

    override fun hashCode(): Int {
        // Seeding the hash with the constant offset keeps it consistent with equals, which
        // compares only the times.
        var result = 50f.hashCode()
        result = result * 31 + startTimeMs.hashCode()
        result = result * 31 + endTimeMs.hashCode()
        return result
    }

    override fun toString(): String =
        "TranslateAnimation(offset=50.0, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs)"
}
