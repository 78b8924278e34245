/*
 * Keeps one linear undo/redo list of adjust entries with a cursor, plus per-key copies of that
 * list and cursor so each piece can keep its own history. Construction seeds the list with one
 * NONE entry. newStep wraps the filters in a state object and hands the entry to pushStep.
 * pushStep drops any redo branch, appends the entry, advances the cursor, publishes the new state
 * and stores a snapshot under selectedKey. undo and redo only move the cursor and record it for
 * selectedKey. Observers read undoRedoState and currentStep.
 */
package app.adjust.history

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.StepState
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlinx.coroutines.flow.MutableStateFlow

class HistoryManager {

    // 变量必须在初始化之前 否则不会赋值
    var steps: MutableList<HistoryEntry> = mutableListOf()
    /**
     * Index in steps of the current entry; 0 is the seeded NONE entry.
     */
    var cursor: Int = 0
    /**
     * Key under which pushStep, undo and redo record snapshots and cursors. reset sets it to the
     * first entry of keys.
     */
    var selectedKey = 0

    val undoRedoState = MutableStateFlow(StepState(false, false))

    /**
     * Each value is a separate list built by toMutableList or copySteps, never the live steps
     * list, so later pushes leave older snapshots unchanged.
     */
    val stepsByKey = linkedMapOf<Int, MutableList<HistoryEntry>>()
    val cursorByKey = linkedMapOf<Int, Int>()
    /**
     * Only read here: reset and current give each listed key a fresh copy of the steps.
     */
    val keys = arrayListOf<Int>()
    /**
     * findStepByIndex compares each entry's index against this value.
     */
    var targetIndex: Int = 0
    // The per-piece history under the names the collage screen reads.
    val pieceKeys: ArrayList<Int> get() = keys
    val currentIndices: Map<Int, Int> get() = cursorByKey
    val pieceSteps: Map<Int, MutableList<HistoryEntry>> get() = stepsByKey
    val currentIndex: Int get() = cursor
    val pieceHistory: HistoryManager get() = this
    val stackMap: MutableMap<Int, MutableList<HistoryEntry>> get() = stepsByKey
    val indexMap: MutableMap<Int, Int> get() = cursorByKey
    var currentId: Int
        get() = selectedKey
        set(value) { selectedKey = value }
    val pieceIds: ArrayList<Int> get() = keys
    /**
     * Builds a new list of copied entries from the live steps, not from a stored snapshot.
     */
    fun newStack(): MutableList<HistoryEntry> = copySteps()

    /**
     * Must run before currentStep is initialised, which reads steps[cursor]. Initialisers run in
     * declaration order, so steps must be declared above this block.
     */
    init {
        addInitialStep(null)
    }

    /** The entry at the cursor; updateUndoRedoState sets it after every move. */
    val currentStep = MutableStateFlow(steps[cursor])

    //创建一个新的步骤
    fun newStep(
        optionType: AdjustOptionType,
        mutableMapOf: Map<DepthTypeOptions, FilterProperty>,
        index: Int,
        depthOption: DepthTypeOptions,
        defaultFilterIndex: Int = 0,
        savedStates: SparseArray<Parcelable>? = null
    ): HistoryEntry {
        val entry: HistoryEntry
        // CURVE and HSL get their own state types, and HSL starts with an empty model list. Every
        // other option becomes an AdjustStep that holds index. The entry's own index is
        // defaultFilterIndex, not index.
        when (optionType) {
            AdjustOptionType.CURVE -> {
                entry = HistoryEntry(
                    optionType,
                    CurveFilterState(
                        depthOption,
                        mutableMapOf
                    ),
                    defaultFilterIndex,
                    savedStates
                )
            }

            AdjustOptionType.HSL -> {
                entry = HistoryEntry(
                    optionType,
                    HslFilterState(
                        mutableMapOf,
                        depthOption,
                        hslModelList = emptyList<HSlModel>()
                    ),
                    defaultFilterIndex,
                    savedStates
                )
            }
            else -> {
                entry = HistoryEntry(
                    optionType,
                    AdjustStep(optionType, mutableMapOf, index, depthOption),
                    defaultFilterIndex,
                    savedStates
                )
            }
        }
        //记录步骤
        pushStep(entry)
        return entry
    }

    //记录步骤
    fun pushStep(step: HistoryEntry) {
        // Example: with 4 entries and cursor 1, the list is cut to its first 2 entries, the new
        // entry is appended and cursor becomes 2, so the two undone entries are lost.
        if (cursor < steps.size - 1) {
            steps = steps.subList(0, cursor + 1).toMutableList()
        }
        steps.add(step)
        cursor++
        updateUndoRedoState()
        //记录图集步骤
        stepsByKey.put(selectedKey, steps.toMutableList())
        // The list above is stored under selectedKey as a snapshot, not the live list. The cursor
        // is stored under selectedKey.
        cursorByKey.put(selectedKey, cursor)
    }

    //初始化步骤
    fun reset() {
        // Empties everything, reseeds one NONE entry and gives each key its own copy with cursor
        // 0. Exceptions are swallowed, leaving whatever state had been reached.
        try {
            steps.clear()
            stepsByKey.clear()
            cursorByKey.clear()
            addInitialStep(null)
            for (key in keys) {
                stepsByKey[key] = copySteps()
                cursorByKey[key] = 0
            }
            // With no keys, the selected key falls back to 0.
            selectedKey = if (keys.isEmpty()) 0 else keys[0]
            cursor = 0
            updateUndoRedoState()
        } catch (e: Exception) {
        }
    }

    //copy 步骤
    fun copySteps(): ArrayList<HistoryEntry> {
        // Each entry gets a state copied through FilterState.copy; a null state stays null.
        // savedStates is not carried into the copies.
        val list = arrayListOf<HistoryEntry>()
        for (step in steps) {
            val clone = step.state?.copy()
            list.add(HistoryEntry(step.optionType, clone, step.index))
        }
        return list
    }

    //展示当前最新步骤
    fun current(): HistoryEntry {
        // Reseeds an emptied list like reset does, but leaves selectedKey unchanged when there are
        // no keys.
        try {
            if (steps.isEmpty()) {
                addInitialStep(null)
                if (keys.isNotEmpty()) {
                    for (key in keys) {
                        stepsByKey[key] = copySteps()
                        cursorByKey[key] = 0
                    }
                    selectedKey = keys[0]
                }
                cursor = 0
            }
        } catch (e: Exception) {
        }
        return steps[cursor]
    }

    fun findStepByIndex(): HistoryEntry? {
        // 循环查找
        for (i in cursor downTo 0) {
            if (steps[i].index == targetIndex) {
                return steps[i]
            }
        }
        return null
    }

    /**
     * Appends rather than replaces, so callers clear steps first. A null property falls back to
     * FilterPropertyWithPart.
     */
    fun addInitialStep(mutableMapOf: FilterProperty?) {
        val entry = HistoryEntry(
            AdjustOptionType.NONE, AdjustStep(
                AdjustOptionType.NONE,
                mutableMapOf ?: FilterPropertyWithPart()
            )
        )
        steps.add(entry)
    }

    //恢复步骤
    fun redo(): HistoryEntry {
        // At the last entry the cursor stays put and the same entry is returned again. Only the
        // cursor is recorded for the key, not a new snapshot.
        if (cursor < steps.lastIndex) {
            cursor++
        }
        updateUndoRedoState()
        cursorByKey[selectedKey] = cursor
        return steps[cursor]
    }

    //狠退步骤
    fun undo(): HistoryEntry {
        // At cursor 0 nothing moves and the first entry is returned. Any exception yields an empty
        // NONE entry.
        try {
            if (cursor > 0) {
                cursor--
            }
            val historyEntry = steps[cursor]
            updateUndoRedoState()
            cursorByKey[selectedKey] = cursor
            return historyEntry
        } catch (e: Exception) {
            return HistoryEntry()
        }
    }

    //更新当前步骤状态
    fun updateUndoRedoState() {
        val canUndo = cursor > 0
        val canRedo = cursor < steps.lastIndex
        val mutableStateFlow = undoRedoState
        val stepState = StepState(canUndo, canRedo)
        mutableStateFlow.value = stepState
        // Reads steps[cursor], so the cursor must be in range whenever this runs.
        currentStep.value = steps[cursor]
    }
}
