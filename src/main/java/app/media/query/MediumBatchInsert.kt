package app.media.query

import androidx.sqlite.SQLiteConnection

/**
 * 相关的批量写操作类
 *
 * @param dao MediaDao 实例，用于访问其 listInsertAdapter 与 listWriteAdapter
 * @param items 要写入的数据列表
 * @param writeKind 写操作类型标识（0=使用 listInsertAdapter, 其他=使用 listWriteAdapter）
 */
class MediumBatchInsert(
    val dao: MediaDao,
    val items: List<Any?>,
    val writeKind: Int
) : Function1<SQLiteConnection?, Any?> {
    /**
     * Every writeKind returns Unit. When writeKind is 0, items go to listInsertAdapter.l; any
     * other value sends the same list to listWriteAdapter.r.
     */
    override fun invoke(p1: SQLiteConnection?): Any? {
        val sQLiteConnection =
            p1!!
        when (writeKind) {
            0 -> {
                dao.listInsertAdapter.l(sQLiteConnection, items)
                return Unit
            }
            else -> {
                dao.listWriteAdapter.r(sQLiteConnection, items)
                return Unit
            }
        }
    }
}
