package gallery.photogallery.pictures.vault.album.activity.edit

import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import java.io.File

/**
 * The saved photo as the gallery lists it: the medium's fields, with size and modification time
 * read again from the file; null when the file is gone.
 */
fun Medium.toMediumBean(): MediumBean? {
    val file = path?.let { File(it) } ?: return null
    if (!file.exists()) return null
    return MediumBean().also {
        it.path = path
        it.parentPath = parentPath
        it.filename = filename
        it.folderName = folderName
        it.takenTime = takenTime
        it.lastModified = file.lastModified()
        it.lastModifiedDay = lastModifiedDay
        it.size = file.length()
        it.type = type
        it.videoDuration = videoDuration
        it.deleteTS = deleteTS
        it.originalPath = originalPath
    }
}
