package app.model2

import app.adjust.history.AdjustBase

class DrawStateHistory : AdjustBase<DrawState>(1) {
    public override fun currentStates(): List<DrawState> {
        return states
    }

    override fun appendState() {
        super.appendState()
        states.add(DrawState())
    }

    val states: ArrayList<DrawState> = arrayListOf(DrawState())
}
