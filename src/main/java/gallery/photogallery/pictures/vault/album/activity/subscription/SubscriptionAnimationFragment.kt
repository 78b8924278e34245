/*
 * Shows one subscription feature page. Its texts are chosen by position, a Glide cover image sits
 * on top, and an ExoPlayer taken from SubscriptionDefaults.players at that position renders into a
 * TextureView. The listener is attached in onInitViews and removed in onDestroyView. onResume
 * binds the texture and prepares the player, and onPause rewinds and stops it. When a video ends,
 * the host is notified and the player is reset. A playback error waits for network before
 * restarting. The cover stays visible until the first frame renders.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ItemSubscriptionDescBannerBinding
import gallery.photogallery.pictures.vault.album.utils.ScreenUtils
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.launch

class SubscriptionAnimationFragment : BaseFragment<EmptyPresenter, EmptyViewModel, ItemSubscriptionDescBannerBinding>() {

    companion object {
        /** The fragment's player listener (ends or resets the video), for the screen's value supplier. */
        @JvmStatic
        fun createPlayerListener(fragment: SubscriptionAnimationFragment): Player.Listener = fragment.playerListener

        private val ARG_URL = CommonHelper.decodeString("", "")

        private val ARG_POSITION = CommonHelper.decodeString("", "")

        init {
            CommonHelper.decodeString("", "")
        }
    }

    private var mediaUrl: String? = null
    private var position: Int = 0
    /**
     * The player is not created here. The fragment adds and removes its listener and stops the
     * player but never releases it.
     */
    private var player: ExoPlayer? = null
    /**
     * Set only when the host context implements DownloadEvents; otherwise end-of-video notices go
     * nowhere.
     */
    private var listener: DownloadEvents? = null

    /**
     * True when the binding is gone or the fragment is detached. Every view-touching path returns
     * early on true.
     */
    private fun isBindingInvalid(): Boolean {
        if (viewBinding != null && isAdded) return false
        CommonHelper.decodeString("", "")
        return true
    }

    /**
     * Registered only after a playback error. On connecting, it reloads the cover, prepares and
     * resumes the player, then removes itself, so it runs once per error.
     */
    private val networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {}
        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            loadCoverImage()
            player?.prepare()
            player?.playWhenReady = true
            player?.play()
            NetworkAvailable.removeListener(this)
        }
    }

    /**
     * Lazy so that one instance is added in onInitViews and the same instance is removed in
     * onDestroyView; removeListener needs the identical object.
     */
    private val playerListener by lazy {
        object : Player.Listener {

            override fun onPlaybackStateChanged(state: Int) {
                // 4: playback has ended
                if (state == 4) {
                    // Runs in lifecycleScope, so the callback and the reset happen on the main
                    // thread and are skipped once the fragment is destroyed.
                    lifecycleScope.launch {
                        listener?.onVideoEnded()
                        resetPlayer()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                val lifecycle = viewLifecycleOwner
                NetworkAvailable.addListener(lifecycle, networkListener)
            }

            /**
             * Hiding the cover here lets the video replace it. onPause, onResume and onConnected
             * show the cover again.
             */
            override fun onRenderedFirstFrame() {
                if (isBindingInvalid()) return
                CommonHelper.decodeString("", "")
                viewBinding.imageView.setVisibleOrGone(false)
                CommonHelper.decodeString("", "")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DownloadEvents) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaUrl = arguments?.getString(ARG_URL)
        // With no arguments, position falls back to 0, which selects both the texts and the player
        // index.
        position = arguments?.getInt(ARG_POSITION) ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.removeListener(playerListener)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        loadCoverImage()
        // Positions other than 0, 1 or 2 keep the layout's default texts.
        when (position) {
            0 -> {
                viewBinding.secondTextView.text = resources.getString(R.string.brighten_up_photos_in_one_tap)
                viewBinding.firstTextView.text = resources.getString(R.string.auto_enhance)
            }
            1 -> {
                viewBinding.secondTextView.text = resources.getString(R.string.mobile_closeup_improve_faces_in_photos)
                viewBinding.firstTextView.text = resources.getString(R.string.face_beauty)
            }
            2 -> {
                viewBinding.secondTextView.text = resources.getString(R.string.body_reshaper_tools_edit_the_size_or_scale)
                viewBinding.firstTextView.text = resources.getString(R.string.body_retouch)
            }
        }

        // Aspect type 1 gets a fully opaque child view and a container stretched to full height.
        // Every other type dims the child view to half.
        when (ScreenUtils.getScreenAspectType(requireContext())) {
            1 -> {
                viewBinding.childView.alpha = 1f
                CommonHelper.decodeString("", "")
                // The throw fires only if the container has no layout params yet.
                val layoutParams = viewBinding.containerLayout.layoutParams ?: throw NullPointerException(CommonHelper.decodeString("", ""))
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                viewBinding.containerLayout.layoutParams = layoutParams
            }
            else -> {
                viewBinding.childView.alpha = 0.5f
            }
        }

        // An index past the list leaves player null, so every player call below becomes a no-op.
        player = SubscriptionDefaults.players.getOrNull(position)
        player?.addListener(playerListener)
    }

    override fun onPause() {
        super.onPause()
        loadCoverImage()
        // Rewinding on pause means the next resume plays from the start instead of mid-clip.
        resetPlayer()
    }

    override fun onResume() {
        super.onResume()
        loadCoverImage()
        if (isBindingInvalid()) return
        // The texture view is bound before prepare on each resume, so frames go to this page's
        // view.
        this.player?.setVideoTextureView(viewBinding.textureView)
        this.player?.playWhenReady = true
        this.player?.prepare()
    }

    private fun loadCoverImage() {
        if (isBindingInvalid()) return
        CommonHelper.decodeString("", "")
        viewBinding.imageView.setVisibleOrGone(true)
        CommonHelper.decodeString("", "")
        Glide.with(requireContext()).asBitmap().load(mediaUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(CompatUtil.getDrawableRes(R.drawable.icon_vertical_substitute))
            .into(viewBinding.imageView)
    }

    /**
     * Order matters: seek to 0 and stop keep the position at the start. Clearing playWhenReady
     * means a later prepare does not autoplay until onResume or onConnected sets it again.
     */
    private fun resetPlayer() {
        player?.seekTo(0L)
        player?.pause()
        player?.playWhenReady = false
        player?.stop()
    }
}
