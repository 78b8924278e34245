package app.media.query

import androidx.sqlite.SQLiteConnection
import com.selvovan.room.bean.Medium

/**
 * 相关的批量写操作类
 *
 * @param dao MediaDao 实例，用于访问其 insertAdapter 与 deleteAdapter
 * @param items 要写入的数据列表
 * @param writeKind 写操作类型标识（0=插入, 其他=删除）
 */
class MediumBatchInsert(
    val dao: MediaDao,
    val items: List<Any?>,
    val writeKind: Int
) : Function1<SQLiteConnection?, Any?> {
    /**
     * Every writeKind returns Unit. When writeKind is 0, items are inserted; any
     * other value deletes them.
     */
    override fun invoke(p1: SQLiteConnection?): Any? {
        val sQLiteConnection =
            p1!!
        when (writeKind) {
            0 -> {
                dao.insertAdapter.insert(sQLiteConnection, items as List<Medium>)
                return Unit
            }
            else -> {
                dao.deleteAdapter.handleMultiple(sQLiteConnection, items as List<Medium>)
                return Unit
            }
        }
    }
}
