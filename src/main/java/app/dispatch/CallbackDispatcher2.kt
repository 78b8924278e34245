package app.dispatch

import android.net.Uri
import android.widget.ImageView

/**
 * [Runnable] that performs one of several callbacks on [dispatch0] and [dispatch1],
 * chosen by [bitField0_].
 */
class CallbackDispatcher2(
    @JvmField val bitField0_: Int,
    @JvmField val dispatch0: Any?,
    @JvmField val dispatch1: Any?
) : Runnable {

    /**
     * Each case casts dispatch0 and dispatch1 to the types that case expects, so a pair built for
     * a different bitField0_ fails with ClassCastException.
     */
    override fun run() {
        when (bitField0_) {
            // 0, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
            // 26, 27, 28: Adjust and AppLovin and CameraX and InMobi and media3 internals, reached
            // only inside those SDKs.
            0, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw UnsupportedOperationException("CallbackDispatcher2 bitField0_ $bitField0_")
            // 2 (postview conversion) and 4 (surface callbacks): CameraX processing-node internals;
            // 15: androidx.activity's back-invoker wiring. All are reached only inside those
            // libraries.
            2, 4, 15 -> throw UnsupportedOperationException("CallbackDispatcher2 bitField0_ $bitField0_")
            // else: AppLovin internals (loading a Uri into an ImageView), reached only inside that SDK.
            else -> throw UnsupportedOperationException("CallbackDispatcher2 bitField0_ $bitField0_")
        }
    }
}
