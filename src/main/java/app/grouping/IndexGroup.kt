/*
 * Grouping label keyed by an integer index, with its item count.
 */
package app.grouping

class IndexGroup(
    num: Int,
    val index: Int
) : Group2(num)
