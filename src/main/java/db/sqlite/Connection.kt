package db.sqlite

/**
 * The connection Room hands to each DAO block. Statements returned by prepare are AutoCloseable
 * too, so close each one as well as the connection.
 */
typealias Connection = androidx.sqlite.SQLiteConnection
