/*
 * Listens for lifecycle events and sets the given registry's f flag to true on ON_START and back
 * to false on ON_STOP, while every other event leaves it unchanged.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * The registry comes from the constructor rather than from the owner argument, so events from any
 * owner toggle this same registry.
 */
class SavedStateStartObserver(
    val savedStateRegistry: SavedStateRegistry
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Saving state is allowed only between ON_START and ON_STOP.
        if (event == Lifecycle.Event.ON_START) {
            savedStateRegistry.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.f = false
        }
    }
}
