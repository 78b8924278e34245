package app.clock

import com.selvovan.room.bean.DirectoryBean

/**
 * The TimestampStore of a folder entry; kind 0, the only kind built, holds a DirectoryBean and
 * stores its lastModified under its path.
 */
class MultiTypeHandler(@JvmField val value: Any?, @JvmField val kind: Int) : TimestampStore {
    override fun setTimestamp(timestamp: Long) {
        (value as DirectoryBean).lastModified = timestamp
    }

    override fun getTimestamp(): Long = (value as DirectoryBean).lastModified

    override fun getLabel(): String? = (value as DirectoryBean).path
}
