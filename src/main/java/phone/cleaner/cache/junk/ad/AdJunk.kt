/*
 * Mutable result row holding a found folder's path, size and display name, defaulting to empty and
 * zero.
 */
package phone.cleaner.cache.junk.ad

data class AdJunk(
    var path: String = "",
    var size: Long = 0,
    var name: String = ""
)
