package clock

import app.clock.TimestampStore
import com.selvovan.room.bean.MediumBean

/** The TimestampStore of one medium: its lastModified, under its path (as MultiTypeHandler is for a folder). */
class MediumTimestampStore(private val bean: MediumBean) : TimestampStore {
    override fun setTimestamp(timestamp: Long) {
        bean.lastModified = timestamp
    }

    override fun getTimestamp(): Long = bean.lastModified

    override fun getLabel(): String? = bean.path
}
