package text

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** StringBuilder steps of the log and file-name texts; a pair (s, key) is a hidden piece of text. */
object BuilderUtil {
    /** Appends the hidden text, then [value]. */
    @JvmStatic
    fun appendValue(s: String, key: String, builder: StringBuilder, value: Any?): StringBuilder =
        builder.append(CommonHelper.decodeString(s, key)).append(value)

    /** Appends [value], then the hidden text. */
    @JvmStatic
    fun appendValue(builder: StringBuilder, value: Any?, s: String, key: String): StringBuilder =
        builder.append(value).append(CommonHelper.decodeString(s, key))

    /** [builder] with [first] and [second] after it, as one text. */
    @JvmStatic
    fun append(builder: StringBuilder, first: Any?, second: Any?): String =
        builder.append(first).append(second).toString()

    /** [builder] with [value] and [suffix] after it, as one text. */
    @JvmStatic
    fun appendAndBuild(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun startBuilder(start: String?): StringBuilder = StringBuilder().append(start)

    @JvmStatic
    fun builderOf(start: String?): StringBuilder = startBuilder(start)
}
