package strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Builds log and file texts: a value next to a hidden piece of text (the pair [first], [second]). */
object StringBuilderHelper {
    @JvmStatic
    fun appendDecodedAndInt(first: String, second: String, builder: StringBuilder, value: Any?): StringBuilder =
        builder.append(CommonHelper.decodeString(first, second)).append(value)

    @JvmStatic
    fun appendIntAndDecoded(builder: StringBuilder, value: Any?, first: String, second: String): StringBuilder =
        builder.append(value).append(CommonHelper.decodeString(first, second))

    @JvmStatic
    fun appendAll(builder: StringBuilder, value: Any?, first: String, second: String): StringBuilder =
        appendIntAndDecoded(builder, value, first, second)

    /** [builder] with [separator] and [name] after it, as one text. */
    @JvmStatic
    fun appendTwo(builder: StringBuilder, separator: String, name: String): String =
        builder.append(separator).append(name).toString()
}
