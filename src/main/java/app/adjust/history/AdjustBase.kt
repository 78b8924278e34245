package app.adjust.history

import com.lanbetec.photoeditor.step.StepState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A history of edit states with a cursor: push after an undo drops the redo branch, and [state]
 * says whether undo and redo are possible. Subclasses hold the list and its first entry.
 */
abstract class AdjustBase<T> (option : Int) {
    var position: Int = 0

    val state = MutableStateFlow(StepState(false, false))

    /** The entries, oldest first. */
    abstract fun getHistory(): MutableList<T>

    @get:JvmName("historyList")
    private val history: MutableList<T>
        get() = getHistory()

    /**
     * Example: 3 entries at position 1 enable both undo and redo.
     */
    fun updateUndoRedoState() {
        state.value = StepState(position > 0, position < history.lastIndex)
        onStateChanged()
    }

    /** Called after every move of the cursor or change of the entries. */
    open fun onStateChanged() {}

    /**
     * Drops every entry after position, so a new push discards the redo branch. With 5 entries at
     * position 2, entries 3 and 4 go.
     */
    open fun truncateHistory() {
        if (history.lastIndex > position) {
            history.subList(position + 1, history.size).clear()
        }
    }

    /**
     * With 5 entries at position 2, history is cut to 3, the new entry lands at index 3 and
     * position becomes 3.
     */
    fun push(any: T) {
        truncateHistory()
        history.add(any)
        position += 1
        updateUndoRedoState()
    }

    /**
     * Stops at 0. On an empty history the lookup throws IndexOutOfBoundsException.
     */
    fun undo(): T {
        if (position > 0) {
            position -= 1
        }
        updateUndoRedoState()
        return history[position]
    }

    /**
     * Stops at the last index, so a redo at the end returns the current entry again.
     */
    fun redo(): T {
        if (position < history.lastIndex) {
            position += 1
        }
        updateUndoRedoState()
        return history[position]
    }

    /** The entry at the cursor. */
    fun currentState(): T = history[position]

    open fun clearHistory() {
        history.clear()
        position = 0
        updateUndoRedoState()
    }
}
