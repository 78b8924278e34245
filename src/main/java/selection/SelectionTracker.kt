package selection

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The shapes picked with the partial-adjust tool: the list of entries and the index of the
 * current one (-1 for none). Each change is counted in [changes] for the views that observe it.
 */
class SelectionTracker {
    val entries = ArrayList<Any>()

    var currentIndex = -1

    val changes = MutableStateFlow(0)

    fun notifyChanged() {
        changes.value = changes.value + 1
    }
}
