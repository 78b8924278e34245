/*
 * Gives every Activity lifecycle callback an empty body, so a subclass registered with the
 * Application writes only the hooks it needs.
 */
package com.ga.editor.basecommon.mvpvm

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity生命周期监听
 */
open class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * Final, like paused, save-state and destroyed, so subclasses can react only to started,
     * resumed and stopped.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    final override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }

}
