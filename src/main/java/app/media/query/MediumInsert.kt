package app.media.query

import androidx.sqlite.SQLiteConnection
import com.selvovan.room.bean.Medium

/**
 * Medium 相关的写操作类
 *
 * @param dao MediaDao 实例，用于访问其 replaceAdapter
 * @param medium 要写入的 Medium 数据对象
 * @param writeKind 写操作类型标识（0=返回 Unit, 其他=返回写入结果）
 */
class MediumInsert(
    val dao: MediaDao,
    val medium: Medium,
    val writeKind: Int
) : Function1<SQLiteConnection?, Any?> {
    /**
     * When writeKind is 0, the changed-row count is dropped and Unit is returned. Any other value
     * returns that result unchanged.
     */
    override fun invoke(p1: SQLiteConnection?): Any? {
        val sQLiteConnection =
            p1!!
        when (writeKind) {
            0 -> {
                dao.replaceAdapter.handle(sQLiteConnection, medium)
                return Unit
            }
            else -> {
                return dao.replaceAdapter.handle(sQLiteConnection, medium)
            }
        }
    }
}
