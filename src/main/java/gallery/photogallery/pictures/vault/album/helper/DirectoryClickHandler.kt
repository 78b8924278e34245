/*
 * A click listener that opens the medium list for one directory. It picks an activity that is
 * still alive and logs an analytics event chosen by fromUpgrade. It then posts the path on the
 * event bus and starts MediumListActivity with a bundle holding the FromDir type code, the name
 * and the path. Last, it finishes the activities that CallbackWrapper collected before the launch.
 */
package gallery.photogallery.pictures.vault.album.helper

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import app.lifecycle.AppLifecycleTracker

class DirectoryClickHandler(
    private val activity: Activity,
    private val path: String,
    private val name: String,
    private val fromUpgrade: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The tracked foreground activity is preferred when it is alive; otherwise the
        // constructor's activity is used, and the click is dropped if that one is gone too.
        val target = AppLifecycleTracker.currentActivity?.takeIf { CompatUtil.isActivityAlive(it) } ?: activity
        if (!CompatUtil.isActivityAlive(target)) {
            return
        }
        AnalyticsLogger.logToast(
            if (fromUpgrade) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "z0Extg3M")
        )
        // The list is taken before the new activity starts and finished only after the start call.
        val list = CallbackWrapper.collectActivities()
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(path)
        val bundle = Bundle().apply {
            putInt(CommonHelper.decodeString("", ""), MediumListType.FromDir.code)
            putString(CommonHelper.decodeString("", ""), name)
            putString(CommonHelper.decodeString("", ""), path)
            putString(CommonHelper.decodeString("", ""), name)
        }
        IntentUtils.startActivityWithBundle(target, MediumListActivity::class.java, bundle)
        // When the launching activity is itself about to be finished, its transition animation is
        // suppressed with 0, 0.
        if (list.isNotEmpty() && list.any { it == target }) {
            target.overridePendingTransition(0, 0)
        }
        CallbackWrapper.finishActivities(list)
    }
}
