/*
 * Prepares an ExoPlayer, when invoked with it, to load one remote clip. It applies two player
 * settings and wraps the URL that RemoteS3ResourceManager resolves in a media item. It then builds
 * a media source from a data source, an extractor factory, a DRM session manager and a load-error
 * policy, hands that source to the player and calls prepare. Any exception while building is
 * caught and ignored, and the player is left without the new source.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.content.Context
import android.net.Uri
import androidx.media3.common.c0_2
import androidx.media3.common.w_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.a_2
import androidx.media3.exoplayer.drm.c_2
import androidx.media3.exoplayer.source.r_2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.remote.RemoteS3ResourceManager
import f0.b_2
import gallery.photogallery.pictures.vault.album.R
import l2.j
import q1.e0_2
import s1.k_2

internal class SubscriptionPlayerSetup(
  private val url: String,
  private val context: Context) : (ExoPlayer) -> Unit {
  override fun invoke(player: ExoPlayer) {
    player.f0(0)
    player.c(c0_2(1.2f))

    try {
      val mediaItem = w_2.b(
        Uri.parse(RemoteS3ResourceManager.getResourceUrl(url))
      )


      val userAgent = e0_2.H(context, CompatUtil.getString(R.string.app_name))
      val dataSource = k_2(context, userAgent)
      val extractorsFactory = j()
      val mediaExtractorFactory = b_2(extractorsFactory, 4)
      val drmLock = Any()
      val loadErrorHandlingPolicy = androidx.media3.exoplayer.upstream.a_2()
      // DRM session manager for the item's DRM configuration, if it has one
      val drmConfiguration = mediaItem.b.c
      val drmSessionManager: c_2 = if (drmConfiguration == null) {
        c_2.a
      } else {
        synchronized(drmLock) {
          var manager: c_2? = null
          if (!e0_2.a(drmConfiguration, null)) {
            manager = a_2.b(drmConfiguration)
          }
          // If no manager was assigned, the !! throws, and the catch below ends setup before the
          // player gets a source.
          manager!!
        }
      }
      val mediaSource = r_2(
        mediaItem,
        dataSource,
        mediaExtractorFactory,
        drmSessionManager,
        loadErrorHandlingPolicy,
        1048576
      )

      player.b(mediaSource)
      player.A(false)
      // prepare runs only after the source has been set, so loading starts with this clip.
      player.prepare()

    } catch (e: Exception) {
    }
  }
}
