/*
 * Turns a date label into a local-time range of epoch milliseconds for a counted group. The
 * instance method picks the year, month or day rule from how many dash-separated parts the label
 * has. The year rule sits in the companion, so it can also be called without a group. Any label
 * that does not parse yields the pair 0 to 0.
 */
package app.grouping

import java.util.Calendar

open class DateGroup(
    num: Int,
    val date: String
) : Group2(num) {
    /**
     * 以下date格式支持
     *
     * - date="",         无效标签
     *
     * - date="2022",     local time range "2022-01-01 00:00:00" to "2022-12-31 23:59:59"
     *
     * - date="2022-08",  local time range "2022-08-01 00:00:00" to "2022-08-31 23:59:59"
     *
     * - date="2022-08-28",   local time range "2022-08-28 00:00:00" to "2022-08-28 23:59:59"
     *
     */
    fun getTimeRange(): Pair<Long, Long> {
        // Splitting an empty label still gives one part, so "" falls into the year case, which
        // returns 0 to 0.
        val t = date.split("-")
        return when (t.size) {
            1 -> {
                parseDateRange(date)
            }

            2 -> {
                try {
                    if (t.size != 2) {
                        0L to 0L
                    } else {
                        val year: Int = t[0].toInt() // 2022
                        val month: Int = t[1].toInt() // 8

                        val cal = Calendar.getInstance()
                        // Calendar.set with date and time fields leaves milliseconds untouched, so
                        // clearing them first keeps the current time's milliseconds out of both
                        // ends.
                        cal.set(Calendar.MILLISECOND, 0)

                        cal.set(year, month - 1, 1, 0, 0, 0)
                        val startTime = cal.timeInMillis

                        // Month index month is the next month, and the lenient Calendar rolls 2022
                        // month 12 into January 2023, so one second back gives 2022-12-31
                        // 23:59:59.
                        cal.set(year, month, 1, 0, 0, 0)
                        val endTime = cal.timeInMillis - 1000 // 2022-08-31 23:59:59
                        startTime to endTime
                    }
                } catch (e: Exception) {
                    // A part that is not an integer, as in "2022-Aug", makes toInt throw, and the
                    // range collapses to 0 to 0.
                    0L to 0L
                }
            }

            3 -> {
                try {
                    if (t.size != 3) {
                        0L to 0L
                    } else {
                        val year: Int = t[0].toInt() // 2022
                        val month: Int = t[1].toInt() // 8
                        val day: Int = t[2].toInt() // 30

                        val cal = Calendar.getInstance()
                        cal.set(Calendar.MILLISECOND, 0)

                        cal.set(year, month - 1, day, 0, 0, 0)
                        val startTime = cal.timeInMillis

                        // The end is the start of the day's last second, 23:59:59.000.
                        cal.set(year, month - 1, day, 23, 59, 59)
                        val endTime = cal.timeInMillis // 2022-08-30 23:59:59
                        startTime to endTime
                    }
                } catch (e: Exception) {
                    0L to 0L
                }
            }

            else -> 0L to 0L
        }
    }

    override fun toString(): String {
        return "DateGroup(date='$date', num=$num)"
    }

    companion object {
        fun parseDateRange(dateText: String): Pair<Long, Long> {
            if (dateText.isEmpty()) {
                return 0L to 0L
            }

            return try {
                val year: Int = dateText.toInt() // 2022

                val cal = Calendar.getInstance()
                cal.set(Calendar.MILLISECOND, 0)

                cal.set(year, 0, 1, 0, 0, 0)
                val startTime = cal.timeInMillis

                cal.set(year + 1, 0, 1, 0, 0, 0)
                val endTime = cal.timeInMillis - 1000 // 2022-12-31 23:59:59

                startTime to endTime
            } catch (e: Exception) {
                0L to 0L
            }
        }
    }
}
