package app.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import gallery.photogallery.pictures.vault.album.MyApp
import java.util.HashSet

/**
 * The object keeps Activity and Application references in static fields for the whole process
 * lifetime.
 */
@SuppressLint("StaticFieldLeak")
object AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var currentActivity: Activity? = null

    /** The field as Java callers read it through a getter. */
    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity
    // Its getter is named apart so that getApplication() below can be static for Java callers.
    @get:JvmName("getMyApp")
    lateinit var application: MyApp

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun appContext(): Application = application

    /** The activity in front, else the application. */
    @JvmStatic
    fun currentContext(): Context = currentActivity ?: application

    @JvmStatic
    fun getCurrentContext(): Context = currentContext()

    // The application context, read as appContext, getAppContext() or getContext().
    @JvmStatic
    val appContext: Application
        get() = application

    @JvmStatic
    fun getContext(): Application = application

    @JvmStatic
    fun isAlive(activity: Activity?): Boolean {
        // A null activity, a destroyed one and a finishing one all count as not alive.
        return activity != null && !activity.isDestroyed && !activity.isFinishing
    }

    @JvmStatic
    fun applyConfiguration(context: Context) {
        // This returns without doing anything until the lateinit application is assigned. Without
        // the isInitialized check, reading application would throw.
        if (context.resources == null ||
            context.resources.configuration == null ||
            !::application.isInitialized
        ) return

        application.baseContext.resources?.updateConfiguration(
            context.resources.configuration,
            context.resources.displayMetrics
        )
    }
    @JvmField
    val activities = arrayListOf<Activity?>()

    init {
        HashSet<Activity>()
    }

    /**
     * Activities are added here and removed on destroy, so the list holds only created,
     * undestroyed activities.
     */
    /** A screen that enters itself when it starts; it is kept once, like a created one. */
    @JvmStatic
    fun register(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * The reference is cleared only if the stopped activity is still the current one. When
     * activity B starts before activity A stops, A's stop must not wipe B.
     */
    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

}
