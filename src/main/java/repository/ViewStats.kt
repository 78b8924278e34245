package repository

import app.media.query.MediumDao
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium

/**
 * The `media` rows the meta-info update works on: those whose capture time / duration
 * (isGetTakenTime) or address (has_address) is still unread, over the media DAO.
 */
class ViewStats private constructor() {
    private val dao: MediumDao get() = AppDatabase.getInstance().tagDao()

    /** Rows whose capture time or duration is still unread. */
    fun getPendingMetaMedia(): List<Medium> = dao.listAllEntities().filter { it.isGetTakenTime != 1 }

    /** Rows whose capture time or address is still unread. */
    fun getPendingMedia(): List<Medium> = dao.listAllEntities().filter { it.isGetTakenTime != 1 || it.has_address == 0 }

    /** Marks every row's meta info unread, so the next update reads it again. */
    fun resetMetaInfo() {
        val all = dao.listAllEntities()
        for (medium in all) {
            medium.isGetTakenTime = 0
            medium.hasLocation = 0
            medium.has_address = 0
        }
        dao.saveAll(all)
    }

    fun updateMedia(media: List<Medium>) {
        for (medium in media) dao.updateMedium(medium)
    }

    fun deleteByPath(path: String) = dao.deleteByPath(path)

    companion object {
        private val INSTANCE = ViewStats()

        @JvmStatic
        fun get(): ViewStats = INSTANCE
    }
}
