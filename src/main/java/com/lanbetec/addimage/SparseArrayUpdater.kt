/*
 * Stores a new sparse array of parcelable states on the manager and copies it into the compose
 * step found at the history's current index. It then hands the manager's source bitmap to the
 * sticker view and updates the sticker owner in the continue scope.
 */
package com.lanbetec.addimage

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.step.EditType

class SparseArrayUpdater(val manager: AddImageManager) : (SparseArray<Parcelable>) -> Unit {
    override fun invoke(param: SparseArray<Parcelable>) {
        manager.sparseArray = param
        val history = manager.editHistory

        history.findStepOfType(EditType.COMPOSE, history.currentIndex)?.composeOperation?.let { editStep ->
            // 用当前的状态替换步骤中保存的状态
            val step = manager.stepManager.currentStep().composeOperation ?: editStep
            // Clearing first drops any ids that are missing from the new array.
            step.composeState.clear()
            val array = manager.sparseArray
            val size = array.size()
            for (i in 0 until size) {
                val id = array.keyAt(i)
                val state = array.valueAt(i)
                step.composeState.put(id, state)
            }

            // With no source bitmap, the sticker refresh is skipped, but the state copy above is
            // kept.
            val editBitmap = manager.getSourceBitmap() ?: return@let
            manager.stickerView.setSourceBitmap(editBitmap)
            manager.runInContinueScope { manager.updateStickerOwnerSrcBitmap(editStep) }
        }
    }
}
