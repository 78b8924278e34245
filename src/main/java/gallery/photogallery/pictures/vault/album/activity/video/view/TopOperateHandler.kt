/*
 * Handles messages on the given looper: a message whose what is 64 posts a DispatchRunnable built
 * from the view and 11 onto the view's videoTexture.
 */
package gallery.photogallery.pictures.vault.album.activity.video.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dispatch11.DispatchRunnable

internal class TopOperateHandler(val view: TopOperateView, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 64) {
            view.contentBinding.videoTexture.post(DispatchRunnable(view, 11))
        }
    }
}
