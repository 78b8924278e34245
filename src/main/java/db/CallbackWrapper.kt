package db

/** A piece of a table definition that writes itself as SQL. */
interface CallbackWrapper {
    fun toSql(): String
}
