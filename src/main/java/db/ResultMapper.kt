package db

import org.jetbrains.anko.db.MapRowParser

/**
 * @Desc: 结果映射器
 */
interface ResultMapper<out T> : MapRowParser<T> {
    /**
     * Declared out T, so ResultMapper<Sub> can serve as ResultMapper<Super>.
     */
    fun map(data: HashMap<*, *>): T

    /** A cursor row, read by parseList, is mapped the same way. */
    override fun parseRow(columns: Map<String, Any?>): T = map(HashMap(columns))
}
