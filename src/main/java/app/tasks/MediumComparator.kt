package app.tasks

import com.selvovan.room.bean.Medium

/** Orders media for a story by when they were taken; kind 2, the one used, puts the newest first. */
class MediumComparator(val kind: Int) : Comparator<Medium> {
    override fun compare(first: Medium, second: Medium): Int = when (kind) {
        2 -> second.takenTime.compareTo(first.takenTime)
        else -> first.takenTime.compareTo(second.takenTime)
    }
}
