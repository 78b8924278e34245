package language

/** One row of the language list: the language's index, its shown name, and whether it is the one in use. */
data class LanguageItem(val index: Int, val name: String, val selected: Boolean)
