package gallery.photogallery.pictures.vault.album.ads.v2.splash

import android.os.Handler
import android.os.Looper

/** A splash step run after [delayMillis] on the main thread; [handler] can take it back before it runs. */
class DelayedTask(val runnable: Runnable, val delayMillis: Long) {
    fun start() {
        if (delayMillis > 0) handler.postDelayed(runnable, delayMillis)
        else runnable.run()
    }

    companion object {
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
