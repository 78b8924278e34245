/*
 * Exposes a lock object and a volatile, initially null CommonHelper slot as JVM static fields.
 */
package app.state

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object ServiceHolder {
    @JvmField
    val lock = Any()
    @Volatile
    @JvmField
    var instance: CommonHelper? = null
}
