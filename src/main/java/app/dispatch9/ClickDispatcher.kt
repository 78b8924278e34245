package app.dispatch9

import android.view.View
import app.base.ActivityOverlay
import com.inmobi.media.Xg

class ClickDispatcher(private val callback: (View) -> Unit, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> Xg.a(callback, view)
            1 -> Xg.f(callback, view)
            else -> {
                callback.invoke(view)
                ActivityOverlay.mainHandler.post(AppStartupRunnable(2))
            }
        }
    }
}
