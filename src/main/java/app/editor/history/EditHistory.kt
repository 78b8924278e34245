/*
 * Keeps every item plus a count of applied ones; add drops the undone tail before appending, undo
 * and redo only move that count, and each change publishes fresh undo/redo flags to stepState.
 */
package app.editor.history

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A linear undo/redo list. The first [baseCount] items are the starting state, which undo never
 * passes; [size] counts the applied items after them.
 */
class EditHistory<T>(private val baseCount: Int) {
    data class State(val canUndo: Boolean, val canRedo: Boolean)

    private var applied = 0
    private val state = MutableStateFlow(State(canUndo = false, canRedo = false))
    val stepState: StateFlow<State> get() = state

    var items: MutableList<Any?> = mutableListOf()
        set(value) {
            field = value
            // Replacing the list marks every item as applied, so nothing is left to redo.
            applied = value.size
            publish()
        }

    val size: Int get() = (applied - baseCount).coerceAtLeast(0)

    fun add(item: T) {
        // Drops the undone items so that a new edit ends the redo branch; for example, 5 items
        // with 3 applied shrink to 3, then grow to 4.
        while (items.size > applied) items.removeAt(items.size - 1)
        items.add(item)
        applied = items.size
        publish()
    }

    fun undo() {
        if (applied > baseCount) applied--
        publish()
    }

    fun redo() {
        if (applied < items.size) applied++
        publish()
    }

    @Suppress("UNCHECKED_CAST")
    fun currentSteps(): List<T> =
        items.subList(baseCount.coerceAtMost(applied), applied).map { it as T }

    fun snapshot(): List<T> = currentSteps().toList()

    private fun publish() {
        state.value = State(canUndo = applied > baseCount, canRedo = applied < items.size)
    }
}
