/*
 * Keeps one shared, mutable Activity reference and an initialized flag for the whole process.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.annotation.SuppressLint
import android.app.Activity

@SuppressLint("StaticFieldLeak")
object ActivityHolder {
    var activity: Activity? = null
    var initialized: Boolean = false
}
