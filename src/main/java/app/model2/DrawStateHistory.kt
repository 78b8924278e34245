/*
 * Lists DrawState entries, seeded with one blank state; clearHistory appends a fresh blank one
 * after the base class's own clearing.
 */
package app.model2

import app.adjust.history.AdjustBase

class DrawStateHistory : AdjustBase<DrawState>(1) {
    public override fun getHistory(): MutableList<DrawState> {
        return states
    }

    override fun clearHistory() {
        super.clearHistory()
        states.add(DrawState())
    }

    val states: ArrayList<DrawState> = arrayListOf(DrawState())
}
