/*
 * Pairs a pattern path with a checked flag and a name, taken as the first piece of the path split
 * by the string from CommonHelper.decodeString.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

data class BgPatternDetailItem(
    var isChecked: Boolean,
    val path: String,
) {
    val name = path.split(*arrayOf(CommonHelper.decodeString("", ""))).first()

    /**
     * Equality and hashCode both include the mutable isChecked. Toggling it changes both, so don't
     * flip it while the item is held in a hash-based set or used as a map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BgPatternDetailItem) return false
        if (isChecked != other.isChecked) return false
        if (path != other.path) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return (isChecked.hashCode() * 31 + path.hashCode()) * 31 + name.hashCode()
    }

    override fun toString(): String =
        "BgPatternDetailItem(isChecked=$isChecked, path=$path, name=$name)"
}
