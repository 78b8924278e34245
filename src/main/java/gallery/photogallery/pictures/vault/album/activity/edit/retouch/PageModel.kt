/*
 * A serializable page holding a title, a subtitle and an icon resource.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PageModel(
    var title: String, var subTitle: String, var icon: Int
) : Serializable
