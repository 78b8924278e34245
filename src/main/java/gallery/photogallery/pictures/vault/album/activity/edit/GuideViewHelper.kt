package gallery.photogallery.pictures.vault.album.activity.edit

import android.net.Uri

import androidx.media3.common.u_2
import androidx.media3.datasource.d_2
import androidx.media3.exoplayer.drm.b_2
import androidx.media3.exoplayer.source.p_2
import androidx.media3.exoplayer.upstream.a_2
import androidx.media3.exoplayer.y_2

import com.ga.editor.basecommon.baseUtil.CompatUtil

import app.download.ResourceCache

import extractors.ExtractorProvider

import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageStateProvider
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageSupplier
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.CollageGuideBinding

import media.UserAgentUtil

import pending.PendingCallback

class GuideViewHelper(
    val activity: EditorCollageActivity,
    val binding: ActivityEditCollageBinding,
    val collageConfig: CollageStateProvider,
    val layoutConfig: CollageSupplier
) {

    init {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }

    val networkHelper = CollageNetworkHelper(this)

    var player: y_2? = null

    var pendingCallback: PendingCallback? = null

    val networkStatusChangedListener = NetworkStatusChangedListener(this)

    var ready = false

    val guideBinding by lazy(LazyThreadSafetyMode.NONE) {
        CollageGuideBinding.inflate(activity.layoutInflater)
    }

    var hintShown = false

    fun prepareVideo(remoteUrl: String) {
        try {
            val mediaItem = u_2.b(Uri.parse(ResourceCache.getProxyUrl(remoteUrl)))
            CommonHelper.decodeString("", "")
            val userAgent = UserAgentUtil.getUserAgent(activity, CompatUtil.getString(2131886185))
            val dataSourceFactory = d_2(activity, userAgent)
            val defaultExtractorsFactory = ExtractorProvider()
            val source = InstructionsCallback(defaultExtractorsFactory, 18)
            val loadErrorHandlingPolicy = a_2()
            mediaItem.b.javaClass
            mediaItem.b.javaClass
            mediaItem.b.javaClass
            val defaultDrmSessionManagerProvider = b_2.a
            val mediaSource = p_2(mediaItem, dataSourceFactory, source, defaultDrmSessionManagerProvider, loadErrorHandlingPolicy, MP4_SUPER_THRESHOLD)
            CommonHelper.decodeString("", "")
            player?.b(mediaSource)
            player?.prepare()
            player?.n(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        private const val MP4_SUPER_THRESHOLD = 1024 * 1024

    }

}
