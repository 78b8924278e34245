/*
 * Builds one-parameter bundles for screen and choice events and hands each one to the event
 * logger's dispatch. Each activity, identified by its hash code, is reported at most once.
 */
package app.analytics2

import android.os.Bundle
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import java.util.HashMap

object ScreenEventTracker {
    private val countKey = CommonHelper.decodeString("", "")
    /**
     * Maps an activity's hash code to the first state id reported for it.
     */
    val activityStates = HashMap<Int, Int>()
    @JvmStatic
    fun logStart() {
        val bundle = Bundle().apply {
            putString(countKey, CommonHelper.decodeString("", ""))
        }
        EventLogger.dispatch(bundle)
    }
    @JvmStatic
    fun logResume() {
        val bundle = Bundle().apply {
            putString(countKey, CommonHelper.decodeString("", ""))
        }
        EventLogger.dispatch(bundle)
    }
    /**
     * An entry outside 0 to 2 still dispatches, with an empty bundle.
     */
    fun logChoice(entry: Int) {
        val bundle = Bundle()
        when (entry) {
            0 -> {
                bundle.putString(countKey, CommonHelper.decodeString("", ""))
            }
            1 -> {
                bundle.putString(countKey, CommonHelper.decodeString("", ""))
            }
            2 -> {
                bundle.putString(countKey, CommonHelper.decodeString("", ""))
            }
        }
        EventLogger.dispatch(bundle)
    }
    fun trackActivity(activity: BaseAppActivity<*, *, *>, stateId: Int) {
        // A repeat call for the same activity returns here even when it passes a different state,
        // so the first recorded state wins.
        val existing = activityStates[activity.hashCode()]
        if (existing != null) {
            return
        }

        activityStates[activity.hashCode()] = stateId

        val bundle = Bundle()
        // A state other than 0 or 1 is still recorded, and it is dispatched with an empty bundle.
        when (stateId) {
            0 -> {
                bundle.putString(countKey, CommonHelper.decodeString("", ""))
            }
            1 -> {
                bundle.putString(countKey, CommonHelper.decodeString("", ""))
            }
        }

        EventLogger.dispatch(bundle)
    }

}
