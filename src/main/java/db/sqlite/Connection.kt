package db.sqlite

/**
 * Statements returned by prepare are AutoCloseable too, so close each one as well as the
 * connection.
 */
interface Connection : AutoCloseable {
    fun prepare(sql: String): Statement
}
