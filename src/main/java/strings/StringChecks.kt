/*
 * Compares two texts for equality, with or without regard to letter case.
 */
package strings

object StringChecks {
    /**
     * With ignoreCase true, "Photo" matches "PHOTO"; with false, the characters must be identical.
     */
    fun matches(text: String, other: String, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
