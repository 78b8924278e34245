/*
 * Describes a fade between periods over a time range, with alpha running from 0 to 1 and prePeriod
 * null when nothing comes before nextPeriod. As a TimeRange it can sit in PlayTimeline.transitions
 * beside slide transitions. equals and hashCode are written by hand over the same fields, so two
 * fades with equal times and periods are equal and hash alike.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

class FadeTransitionAnimation(
    override val startTimeMs: Long,
    override val endTimeMs: Long,
    val prePeriod: PlayPeriod?,
    val nextPeriod: PlayPeriod
) : TimeRange(startTimeMs, endTimeMs) {

    /**
     * Initial alpha, always 0 (transparent).
     */
    val startAlpha: Float get() = 0f

    /**
     * Final alpha, 1 (opaque).
     */
    val endAlpha: Float = 1f

    /**
     * Alphas are compared with Float.compareTo rather than ==. The periods use PlayPeriod's
     * data-class equality, which covers only its constructor fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeTransitionAnimation) return false
        if (startAlpha.compareTo(other.startAlpha) != 0) return false
        if (endAlpha.compareTo(other.endAlpha) != 0) return false
        if (startTimeMs != other.startTimeMs) return false
        if (endTimeMs != other.endTimeMs) return false
        if (prePeriod != other.prePeriod) return false
        return nextPeriod == other.nextPeriod
    }

    override fun hashCode(): Int {
        var result = startAlpha.hashCode()
        result = 31 * result + endAlpha.hashCode()
        result = 31 * result + startTimeMs.hashCode()
        result = 31 * result + endTimeMs.hashCode()
        result = 31 * result + (prePeriod?.hashCode() ?: 0)
        result = 31 * result + nextPeriod.hashCode()
        return result
    }

    override fun toString(): String =
        "FadeTransitionAnimation(startAlpha=$startAlpha, endAlpha=$endAlpha, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs, prePeriod=$prePeriod, nextPeriod=$nextPeriod)"
}
