/*
 * Holds the collage guide's state: the lazily inflated guide binding, the nullable ExoPlayer that
 * plays each page's video, and flags read by the page listener. prepareVideo routes the URL
 * through ResourceCache's proxy, builds a progressive media source and hands it to the player.
 * When player is null, only media is updated. A playback error registers
 * networkStatusChangedListener with NetworkAvailable, and on reconnection the player is prepared,
 * resumed and the listener removed. GuideAdapterCallback flips the guide pager between its two
 * pages.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils

import app.download.ResourceCache

import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageStateProvider
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageSupplier
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.CollageGuideBinding

import pending.PendingCallback

class GuideViewHelper(
    @JvmField
    val activity: EditorCollageActivity,
    @JvmField
    val binding: ActivityEditCollageBinding,
    @JvmField
    val collageConfig: CollageStateProvider,
    @JvmField
    val layoutConfig: CollageSupplier
) {

    init {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }

    /** On a playback error the guide video waits for the network and plays again once it is back. */
    val networkHelper = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // The contains check keeps repeated errors from registering the listener twice, so one
            // reconnection triggers one prepare.
            if (!NetworkAvailable.listeners.contains(networkStatusChangedListener)) {
                NetworkAvailable.listeners.add(networkStatusChangedListener)
            }
        }
    }

    /**
     * Every use goes through ?., so while this is null, prepareVideo and reconnection leave
     * playback untouched.
     */
    @JvmField
    var player: ExoPlayer? = null

    var pendingCallback: PendingCallback? = null

    val networkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() = Unit
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                player?.prepare()
                player?.playWhenReady = true
                // Unregisters itself so a single reconnection retries only once; a later error
                // registers it again.
                NetworkAvailable.removeListener(this)
            }
        }

    @JvmField
    var ready = false

    /**
     * Inflated on first access with the activity's inflater. Because the lazy is unsynchronized,
     * all access must stay on one thread. The page listener and GuideAdapterCallback both read it.
     */
    val guideBinding by lazy(LazyThreadSafetyMode.NONE) {
        CollageGuideBinding.inflate(activity.layoutInflater)
    }

    /**
     * Set to true by CollagePageChangeListener the first time a page other than 0 is shown.
     */
    @JvmField
    var hintShown = false

    /** Shows [title] as the guide page's title. */
    fun showTitle(title: String) {
        guideBinding.textView.text = title
    }

    var guideAdapter: adapter.GuidePagerAdapter? = null

    /** The guide video last prepared; a new player starts on it. */
    var media: MediaItem = MediaItem.EMPTY

    /**
     * Any exception from parsing or source creation is printed and swallowed. Because media is
     * assigned before the source is built, a later failure still leaves media holding the new
     * item.
     */
    fun prepareVideo(remoteUrl: String) {
        try {
            val mediaItem = MediaItem.fromUri(Uri.parse(ResourceCache.toProxyUrl(remoteUrl)))
            media = mediaItem
            CommonHelper.decodeString("", "")
            val userAgent = Util.getUserAgent(activity, CompatUtil.getString(2131886185))
            val dataSourceFactory = DefaultDataSourceFactory(activity, userAgent)
            // Loads the whole file progressively with the default retry policy, checking whether
            // to keep loading every 1,048,576 bytes.
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(MP4_SUPER_THRESHOLD)
                .createMediaSource(mediaItem)
            CommonHelper.decodeString("", "")
            // Replaces whatever the player held, prepares it and starts playback as soon as it is
            // ready.
            player?.setMediaSource(mediaSource)
            player?.prepare()
            player?.playWhenReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        private const val MP4_SUPER_THRESHOLD = 1024 * 1024

    }

}

/** Page tap of the collage guide: turns its pager to the other page. */
class GuideAdapterCallback(
    private val helper: GuideViewHelper,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val pager = helper.guideBinding.viewPager
        // Page 0 goes to 1 and any other page goes to 0, so repeated taps alternate between the
        // two.
        pager.currentItem = if (pager.currentItem == 0) 1 else 0
        return Unit
    }
}
