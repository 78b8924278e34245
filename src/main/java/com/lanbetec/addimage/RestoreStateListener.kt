/*
 * Saves restored view states on the manager. When the current step has a compose, it copies them
 * into the current step history, restores layers from the image cache and then queues the sticker
 * source bitmap update.
 */
package com.lanbetec.addimage

import android.os.Parcelable
import android.util.SparseArray

import androidx.core.util.forEach

internal class RestoreStateListener(
    private val manager: AddImageManager
) : (SparseArray<Parcelable>) -> Unit {

    override fun invoke(states: SparseArray<Parcelable>) {
        manager.savedHierarchyState = states
        manager.stepManager.current?.let { step ->
            step.compose?.let { compose ->
                val stepHistory = manager.stepHistory.current
                // Clearing first leaves only the restored keys, with no stale entries from earlier
                // states.
                stepHistory.states.clear()
                states.forEach { key, value ->
                    stepHistory.states.put(key, value)
                }
                manager.restoreLayers(manager.imageCache)
                manager.runInContinueScope {
                    manager.updateStickerOwnerSrcBitmap(compose)
                }
            }
        }
    }
}
