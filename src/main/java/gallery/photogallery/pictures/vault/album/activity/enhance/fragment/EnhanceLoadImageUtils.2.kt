package gallery.photogallery.pictures.vault.album.activity.enhance.fragment

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun CoroutineScope.loadImageAsync(
  imageView: ImageView,
  url: String,
  placeholderName: String
): Deferred<Unit> = async {
  imageView.loadImage(url, placeholderName)
}
