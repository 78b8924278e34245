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



    /**
     * Every instance adds its own process observer; isTracking is shared by all of them.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                isTracking = false
            }
        })
    }

}
