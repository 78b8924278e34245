package strings

import text.BuilderUtil

/** StringBuilder steps of the debug texts (BuilderUtil's steps under the names these callers use). */
object StringHelper {
    @JvmStatic
    fun appendWithPrefix(s: String, key: String, builder: StringBuilder, value: Any?): StringBuilder =
        BuilderUtil.appendValue(s, key, builder, value)

    @JvmStatic
    fun appendWithSuffix(builder: StringBuilder, value: Any?, s: String, key: String): StringBuilder =
        BuilderUtil.appendValue(builder, value, s, key)

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
