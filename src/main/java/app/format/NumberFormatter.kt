package app.format

/** Writes counts as the text values of event parameter maps. */
class NumberFormatter {
    companion object {
        fun format(value: Int): String = value.toString()
    }
}
