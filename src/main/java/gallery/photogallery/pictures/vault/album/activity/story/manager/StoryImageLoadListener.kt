/*
 * Glide listener for one story page that hides the cover bitmap once the full image has loaded.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StoryImageLoadListener(val fragment: StoryImageFragment) : RequestListener<Drawable> {
   override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
      // Returning false leaves failure handling to Glide and the target.
      return false
   }

   override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
      // If the page has not yet resumed, the cover stays visible. Returning false still lets Glide
      // hand the resource to the target.
      if (fragment.resumed) {
         fragment.binding.secondImage.visibility = View.INVISIBLE
      }

      return false
   }
}
