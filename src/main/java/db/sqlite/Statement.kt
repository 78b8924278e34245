package db.sqlite

interface Statement : AutoCloseable {
    fun bindBlob(index: Int, value: ByteArray)
    /**
     * Unlike the other bind methods, this one takes the value before the index.
     */
    fun bindDouble(value: Double, index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindNull(index: Int)
    fun step(): Boolean

    // Reads the first column as a boolean flag.
    fun getBoolean(): Boolean = getLong(0) != 0L
    fun getDouble(index: Int): Double
    fun getLong(index: Int): Long
    fun getText(index: Int): String
    fun isNull(index: Int): Boolean
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
    fun reset()
}
