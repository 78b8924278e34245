/*
 * Records that the picture at replacePosition is swapped for the file at newPath, and can turn the
 * picked file into a select-list item on demand.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.editbean

import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import java.io.File

data class ReplaceBean(@JvmField val replacePosition: Int, @JvmField val newPath: String, val lastDirectoryP: Int, val replacePath: String, @JvmField val parentPath: String) {
    /** The folder the new picture was picked from. */
    val folder: String get() = parentPath

    /** The picked picture as a select-list item. */
    val imageBean: ImageBean
        get() = MediumBean().apply {
            // A new MediumBean is built on every read, so file name, time and size reflect the
            // file as it is at that moment; java.io.File returns 0 for both when the file is
            // missing.
            val file = File(newPath)
            path = newPath
            // The qualifier is needed because inside apply a bare parentPath would refer to the
            // MediumBean's own property.
            parentPath = this@ReplaceBean.parentPath
            filename = file.name
            lastModified = file.lastModified()
            size = file.length()
            type = 1
        }.createImageBeanOne()

    /**
     * Mixes all five constructor properties with the usual multiplier 31, so values that the
     * generated equals treats as equal also share a hash code.
     */
    override fun hashCode(): Int {
        var result = newPath.hashCode()
        result = result * 31 + replacePath.hashCode()
        result = result * 31 + replacePosition.hashCode()
        result = result * 31 + lastDirectoryP.hashCode()
        return result * 31 + parentPath.hashCode()
    }

    /**
     * Lists newPath first, so the field order here differs from the constructor order.
     */
    override fun toString(): String =
        "ReplaceBean(newPath=$newPath, replacePath=$replacePath, replacePosition=$replacePosition, lastDirectoryP=$lastDirectoryP, parentPath=$parentPath)"
}
