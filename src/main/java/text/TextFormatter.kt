package text

/** Tidies a name typed by the user: the spaces around it are dropped. */
object TextFormatter {
    @JvmStatic
    fun format(name: String): String = name.trim()
}
