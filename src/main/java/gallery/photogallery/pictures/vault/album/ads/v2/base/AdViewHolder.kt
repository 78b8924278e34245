package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.content.Context
import android.view.ViewGroup

interface AdViewHolder {

    val isLoaded: Boolean

    fun attachToContainer(parent: ViewGroup?)

    fun destroy(activity: Context?)
}
