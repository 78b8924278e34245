/*
 * Implements b_2 and d_2 without a working member: construction succeeds and delegate yields null,
 * but every other getter and method throws NullPointerException.
 */
package app.database.wrapper

import androidx.room.d_2
import m2.a_2
import m2.b_2

class WrappedOpenHelper : b_2, d_2 {

    override val delegate: b_2?
        get() = null

    override val databaseName: String?
        get() = throw NullPointerException()
    override val writableDatabase: a_2
        get() = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun close() {
        throw NullPointerException()
    }
}
