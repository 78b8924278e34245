/*
 * Grouping label keyed by a night-of-day string, with its count.
 */
package app.grouping

class NightGroup(
    num: Int,
    val nightOfDay: String
) : Group2(num) {
}
