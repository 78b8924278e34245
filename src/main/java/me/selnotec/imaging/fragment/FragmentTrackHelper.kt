package me.selnotec.imaging.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class FragmentTrackHelper : DefaultLifecycleObserver {

    val trackKeys: MutableList<Any> = mutableListOf()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Keys survive a resume that follows the app returning from background; any other resume
        // clears them.
        if (isTracking) {
            trackKeys.clear()
        }
        isTracking = true
    }


    companion object{
        /**
         * 应用进入后台时置为false
         */
        var isTracking = true
    }

    private val processObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            isTracking = false
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
    }



    /**
     * Every instance adds its own process observer while its owner lives; isTracking is shared by
     * all of them. Added here, not at construction, so a helper attached to a new view lifecycle
     * observes again after onDestroy removed it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
    }

}
