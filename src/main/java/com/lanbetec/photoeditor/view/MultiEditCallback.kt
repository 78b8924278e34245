package com.lanbetec.photoeditor.view

import android.app.Activity
import gallery.photogallery.pictures.vault.album.kotlin.sharePathsIntent

/** A step run on the main thread, chosen by [kind]: 2 shares the [paths] from [activity] (the [authority] names the share provider). */
class MultiEditCallback(
    private val paths: ArrayList<String?>,
    private val kind: Int,
    private val activity: Activity,
    private val authority: String,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> activity.sharePathsIntent(ArrayList(paths.filterNotNull()), authority)
        }
    }
}
