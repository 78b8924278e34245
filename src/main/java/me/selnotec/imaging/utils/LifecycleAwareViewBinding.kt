/*
 * Observes a lifecycle only to unregister itself when ON_DESTROY arrives; it ignores every other
 * event and neither holds nor clears a binding.
 */
package me.selnotec.imaging.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class LifecycleAwareViewBinding<F : Fragment, V : ViewBinding>() : LifecycleEventObserver {


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }

}
