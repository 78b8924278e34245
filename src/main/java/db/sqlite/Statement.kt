package db.sqlite

/** A prepared statement of a Room connection; bind indexes start at 1, column indexes at 0. */
typealias Statement = androidx.sqlite.SQLiteStatement
