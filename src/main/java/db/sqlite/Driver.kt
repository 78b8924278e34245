/*
 * Opens a database connection for a given path.
 */
package db.sqlite

interface Driver {
    fun open(path: String): Connection
}
