/*
 * Base type for grouping labels, holding only the item count num.
 */
package app.grouping

open class Group2(
    val num: Int
) {
}
