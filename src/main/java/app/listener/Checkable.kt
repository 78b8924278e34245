/*
 * Declares one query that reports whether an implementer is currently checked.
 */
package app.listener

interface Checkable {
    fun isChecked(): Boolean
}
