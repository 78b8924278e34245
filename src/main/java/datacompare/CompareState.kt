package datacompare

import com.ga.editor.basecommon.liveeventbus.LiveEventBus

/** Tells the lists that the stored media changed (after a move or copy), so they load again. */
object CompareState {
    @JvmStatic
    fun markChanged() {
        LiveEventBus.getInstance().channel("data_refresh").post("data_refresh")
    }
}
