package com.applovin.impl

import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog

/**
 * An app task posted to run later (its package is where the build put it); [kind] picks the task,
 * [target] and [arg] are what it acts on. Kind 17: the splash handles an ad event ([arg]) once ready.
 * Kind 18: the cutout explainer plays the video of the page just selected ([arg]).
 */
class PostedTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            17 -> (target as SplashAdLogicHelper).handleAdEvent(arg as String)
            18 -> (target as ShowCutoutExplainDialog).playVideo(arg as String)
            else -> throw IllegalStateException("no task of kind $kind")
        }
    }
}
