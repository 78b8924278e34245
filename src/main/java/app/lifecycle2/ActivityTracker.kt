/*
 * Lifecycle callbacks record the most recently created or resumed activity in CurrentActivity and
 * forward events to the ThreadDispatcher held in reporter. Creation runs a task tagged with the
 * activity's class name and whether it is being restored. Resumption sends a DataRequest built
 * from the dispatcher's context and shared config. The other lifecycle events are ignored.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.dispatch5.SettingsProvider
import app.dispatch5.ValueSupplier
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.request.DataRequest

class ActivityTracker(@JvmField val reporter: ThreadDispatcher) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // This is set before the name check, so an activity that skips reporting still becomes
        // current.
        CurrentActivity.current = activity
        val className = activity.javaClass.simpleName
        if (activity.javaClass.simpleName == CommonHelper.decodeString("", "")) return
        // The flag is true only when the activity is recreated from a saved state bundle.
        reporter.runTask(className, bundle != null) { ValueSupplier(16).invoke() }
    }

    override fun onActivityResumed(activity: Activity) {
        CurrentActivity.current = activity
        val dispatcher = reporter
        val className = activity.javaClass.simpleName
        CommonHelper.decodeString("", "")
        val provider = SettingsProvider(21)
        val key = CommonHelper.decodeString("", "")
        val factory = ThreadDispatcher.getConfig()
        val component = dispatcher.appContext
        // Builds the request for the resumed activity and hands it to the dispatcher
        DataRequest(component, key, factory, null).send(listOf(className), CallbackWrapper { provider.invoke() })
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
