/*
 * Grouping label keyed by a month-of-year string, with its count.
 */
package app.grouping

class MonthGroup(
    num: Int,
    val monthOfYear: String
) : Group2(num) {
}
