package com.applovin.impl

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog

/** The app's own posted lambdas with two captured values (not AppLovin's), chosen by [kind]. */
class PostedPairTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // The folder list changed: let the host screen's pending scroll see the new layout.
            17 -> {
                val recyclerView = first as RecyclerView
                val activity = (second as UnlockResultFolderDialog).activity
                activity.asyncScrollToPosition.onScrolled(recyclerView)
            }
            // The star ripple starts its next round.
            20 -> {
                (first as ValueAnimator).start()
                (second as ValueAnimator).start()
            }
            // 26: CameraX session-config update, reached only inside that library.
            26 -> throw UnsupportedOperationException("PostedPairTask kind $kind")
            else -> throw IllegalStateException("no PostedPairTask runnable of kind $kind")
        }
    }
}
