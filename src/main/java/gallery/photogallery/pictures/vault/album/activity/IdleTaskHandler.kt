/*
 * Runs deferred work when the main thread's message queue goes idle, using kind to choose between
 * main-view setup, splash view-model work and recent-data caching for the target object.
 */
package gallery.photogallery.pictures.vault.album.activity

import android.os.MessageQueue
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import app.dispatch9.TaskRunner2
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.viewmodel.SplashViewModel

class IdleTaskHandler(val target: Any, val kind: Int) :
    MessageQueue.IdleHandler {

    /**
     * The returned Boolean tells MessageQueue whether to keep this handler (true) or remove it
     * (false). Kinds 0 and the default pass on whatever the forwarded call returns.
     */
    override fun queueIdle(): Boolean {
        return when (kind) {
            0 -> MainActivity.forwardOnInitMainViews(target as MainActivity)
            1 -> {
                val t = target as SplashAdLogicHelper
                // Throws if the helper's activity is null.
                val model = ViewModelProvider(t.activity!!).get(SplashViewModel::class.java)
                ThreadUtils.getExecutor(-1).execute(TaskRunner2(model))
                // Returning false means the splash task is scheduled only once.
                false
            }

            else -> AllImageFragment.relayCacheRecentData(target as AllImageFragment)
        }
    }
}
