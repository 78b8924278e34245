/*
 * Grouping label keyed by a Long timestamp, with its item count.
 */
package app.grouping

class TimestampGroup(
    val timestamp: Long,
    num: Int
) : Group2(num) {

}
