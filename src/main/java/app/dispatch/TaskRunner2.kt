package app.dispatch

import android.widget.ImageView
import android.graphics.drawable.Drawable


/** Runnable that performs one of several deferred actions, chosen by [kind], on [target] with [argument]. */
class TaskRunner2(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        val arg: Any? = argument
        when (kind) {
            // 0, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 18, 20, 21, 22, 23, 26, 27, 28: Adjust and
            // AppLovin and CameraX and InMobi and media3 internals, reached only inside those SDKs.
            0, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 18, 20, 21, 22, 23, 26, 27, 28 -> throw UnsupportedOperationException("TaskRunner2 kind $kind")
            // 1 to 4 (CameraX capture and GL-renderer bookkeeping), 17 (Play services task calls),
            // 19 (media3 PlayerView) and 24, 25 (androidx.window backends): library internals that
            // nothing in the app builds.
            1, 2, 3, 4, 17, 19, 24, 25 -> throw UnsupportedOperationException("TaskRunner2 kind $kind")
            16 -> {
                val imageView = target as ImageView
                imageView.setImageDrawable(arg as Drawable?)
            }
            // else: AppLovin internals, reached only inside that SDK.
            else -> throw UnsupportedOperationException("TaskRunner2 kind $kind")
        }
    }
}
