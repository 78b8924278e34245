package strings

import text.BuilderUtil

/** Builds log and file texts (BuilderUtil's steps under the names these callers use). */
object StringBuilderHelper {
    @JvmStatic
    fun appendDecodedAndInt(first: String, second: String, builder: StringBuilder, value: Any?): StringBuilder =
        BuilderUtil.appendValue(first, second, builder, value)

    @JvmStatic
    fun appendIntAndDecoded(builder: StringBuilder, value: Any?, first: String, second: String): StringBuilder =
        BuilderUtil.appendValue(builder, value, first, second)

    @JvmStatic
    fun appendAll(builder: StringBuilder, value: Any?, first: String, second: String): StringBuilder =
        appendIntAndDecoded(builder, value, first, second)

    /** [builder] with [separator] and [name] after it, as one text. */
    @JvmStatic
    fun appendTwo(builder: StringBuilder, separator: String, name: String): String =
        BuilderUtil.append(builder, separator, name)
}
