/*
 * Grouping label pairing a time-group string and a city with a count.
 */
package app.grouping

class TimeCityGroup(
    val timeGroup: String,
    val city: String,
    num: Int
) : Group2(num) {
}
