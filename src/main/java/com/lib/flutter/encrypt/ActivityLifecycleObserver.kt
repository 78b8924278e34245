/*
 * Application lifecycle callbacks that record the latest created or resumed activity in
 * ActivityTracker. When a FlutterAppApi is present, they report activity creation and resumption
 * to the Flutter side. Creation goes through androidActivityCreated, and resumption is sent on a
 * MessageChannel using FlutterAppApi.codec. The other lifecycle callbacks do nothing.
 */
package com.lib.flutter.encrypt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import un.MessageChannel
import zk.ServiceLocator

class ActivityLifecycleObserver(private val flutterApi: FlutterAppApi?) :
    Application.ActivityLifecycleCallbacks {

    private val disabled = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The tracker is set before every check, so excluded or unreported activities still become
        // the current activity.
        ActivityTracker.currentActivity = activity
        if (disabled) {
            return
        }
        val activityName = activity.javaClass.simpleName
        // An activity whose simple name equals this decoded name is tracked but never reported as
        // created.
        if (activity.javaClass.simpleName == ServiceLocator.decode("", "")) {
            return
        }

        if (flutterApi != null) {
            ServiceLocator.decode("", "")
            // The flag is true when the activity is being recreated with saved state. The reply
            // callback is empty.
            flutterApi.androidActivityCreated(activityName, savedInstanceState != null) {}
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        ActivityTracker.currentActivity = activity
        if (disabled) {
            return
        }

        if (flutterApi != null) {
            val activityName = activity.javaClass.simpleName
            ServiceLocator.decode("", "")
            val callback: () -> Unit = {}
            // Report the resumed activity to the Flutter side over its message channel
            val channelName = ServiceLocator.decode("", "")
            val codec = FlutterAppApi.codec
            // A new channel is built on each resume. It sends a one-element list holding the
            // activity name, and its reply runs the no-op callback.
            MessageChannel<Any?>(flutterApi.binaryMessenger, channelName, codec, null).send(listOf(activityName)) { callback() }
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
