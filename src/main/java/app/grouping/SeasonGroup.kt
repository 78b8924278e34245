/*
 * Grouping label keyed by a season-of-year string, with its count.
 */
package app.grouping

class SeasonGroup(
    num: Int,
    val seasonOfYear: String
) : Group2(num)
