/*
 * Binds pictures into image views with Glide from coroutines. The first loadImageAsync gets a file
 * through ResourceCache and loads it only while the view's activity is alive. The extension
 * variant loads a URL and looks up its placeholder drawable by name.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun loadImageAsync(
    scope: CoroutineScope,
    imageView: ImageView,
    key: String,
    md5: String
) = scope.async {
    // Any Throwable from the download becomes null, and Glide then shows its fallback or error
    // drawable.
    val file: File? = try {
        ResourceCache.downloadFile(key, md5)
    } catch (e: Throwable) {
        null
    }

    val activity = ActivityUtil.getActivity(imageView.context)
    // Glide.with throws for a destroyed activity, so the load is skipped in that case.
    if (activity != null && !activity.isDestroyed) {
        Glide.with(imageView.context)
            .load(file)
            .placeholder(R.drawable.placeholder_image)
            .error(2131232094)
            .into(imageView)
    }
}

/**
 * On the JVM, the receiver compiles to a first CoroutineScope parameter. That matches the other
 * function's signature, so a distinct name is needed.
 */
@JvmName("loadImageUrlAsync")
fun CoroutineScope.loadImageAsync(
  imageView: ImageView,
  url: String,
  placeholderName: String
): Deferred<Unit> = async {
  imageView.loadImage(url, placeholderName)
}

/** Shows the picture at [url], with the drawable named [placeholderName] while it loads. */
private fun ImageView.loadImage(url: String, placeholderName: String) {
    // getIdentifier returns 0 when no drawable has this name.
    val placeholder = resources.getIdentifier(placeholderName, "drawable", context.packageName)
    Glide.with(context).load(url).placeholder(placeholder).into(this)
}
