package text

/** StringBuilder steps of the list texts (the same steps as BuilderUtil, under the names these callers use). */
object StringAppender {
    /** Appends the hidden text (s, key), then [value]. */
    @JvmStatic
    fun appendDecoded(s: String, key: String, builder: StringBuilder, value: Any?): StringBuilder =
        BuilderUtil.appendValue(s, key, builder, value)

    /** [builder] with [value] and [suffix] after it, as one text. */
    @JvmStatic
    fun join(value: Any?, suffix: String, builder: StringBuilder): String = BuilderUtil.appendAndBuild(value, suffix, builder)
}
