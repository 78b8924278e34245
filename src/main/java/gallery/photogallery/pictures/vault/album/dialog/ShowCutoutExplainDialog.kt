/*
 * Shows a bottom-sheet dialog that explains two cutout modes on two swipeable tab pages and plays
 * an explanatory video through an ExoPlayer. initData creates the player and sets up the pager and
 * its tabs. playVideo loads a proxied URL into that player. The playback listener logs the end of
 * the video at most once per page, then posts a follow-up a second later. A playback error
 * registers a network listener that retries playback on reconnect and then removes itself;
 * onDestroy also removes it. Every analytics call goes through logEvent, which sends nothing for
 * type 19.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.dispatch9.ActionDispatcher
import app.analytics.AnalyticsLogger
import app.download.ResourceCache
import app.dispatch.CallbackDispatcher3
import androidx.core.content.ContextCompat as ColorResources
import androidx.media3.extractor.DefaultExtractorsFactory as ExtractorSet
import androidx.media3.common.util.Util as UserAgentUtil
import font.FontLoader as FontResources
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditPagerAdapter as TitledPagerAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.collage.PagerRunnable as PagerPostRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.collage.PagerRunnable as ViewPostRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.AiCutoutExplainFragment as CutoutFirstPageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.ManualCutOutExplainFragment as CutoutSecondPageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter as VideoActionListener
import gallery.photogallery.pictures.vault.album.activity.more.ExtractorProvider
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.utils.setGone
import com.applovin.impl.sdk.MainThreadTask

/**
 * Of the possible type values, only 19 changes behaviour in this class: it suppresses every
 * analytics event in logEvent.
 */
class ShowCutoutExplainDialog(val activity: FragmentActivity, val type: Int) :
    BaseBottomSheetDialog<DialogShowCutoutExplainBinding>(activity) {
    /**
     * Both the button and the image close the dialog. Once video playback is started, the image is
     * hidden, so only the button is left to close it.
     */
    override fun initViews() {
        binding.button.setOnClickListener { dismiss() }
        binding.imageView.setOnClickListener { dismiss() }
    }

    /**
     * Nullable because it is only created in initData. Every use goes through ?., so calls made
     * before initData do nothing instead of crashing.
     */
    @JvmField
    var player: ExoPlayer? = null
    override fun initData(bundle: Bundle?) {
        player = PlayerFactory.createPlayer(context, ActionDispatcher(this, 22))
        binding.cardView.post(CutoutExplainRunnable(this, DEFAULT_INT))
        if (firstSource.contains(
                StringDecoder.decodeString("", ""),
                ignoreCase = false
            )
        ) binding.frameLayout.setGone()
        binding.textureView.setOnClickListener(VideoActionListener(this, 25))
        // The tab titles decide how many pages exist. f is filled index by index, so each title
        // lines up with the fragment at the same position.
        val fragments: MutableList<String> = ArrayList()
        fragments.add(CompatUtil.getString2(R.string.remove_background))
        fragments.add(CompatUtil.getString2(R.string.overlay_cut_cutout))
        val f: MutableList<Fragment> = ArrayList()
        // With the two titles above, only indexes 0 and 1 occur. Any further title would get an
        // empty Fragment.
        fragments.forEachIndexed { idx, _ ->
            when (idx) {
                0 -> f.add(firstFragment)
                1 -> f.add(secondFragment)
                else -> f.add(Fragment())
            }
        }
        binding.viewPager.setAdapter(
            TitledPagerAdapter(fragments, f, activity, DEFAULT_INT + 1)
        )
        // A limit of 2 keeps both pages alive while either one is shown, so swiping back does not
        // recreate the explanation fragments.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.registerOnPageChangeCallback(CutoutPageListener(this))
        binding.tabLayout.setSelectedTabIndicator(R.drawable.indicator_line_select_3)
        binding.tabLayout.addOnTabSelectedListener(CutoutTabListener(this))
        // This must run after setAdapter, because attach reads the pager's adapter. autoRefresh is
        // true, so the tabs are rebuilt when the adapter's data changes.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true,
            CallbackDispatcher3(16, this, fragments)
        ).attach()
        binding.tabLayout.setTabRippleColor(null)
        binding.tabLayout.disableClickPosition = -1
        // DEFAULT_INT is 0, which Material's TabLayout treats as MODE_SCROLLABLE.
        binding.tabLayout.setTabMode(DEFAULT_INT)
        binding.viewPager.post(ViewPostRunnable(binding.viewPager, 13))
    }

    /**
     * Both fragments are created once with the dialog, so the pager always shows these same two
     * instances.
     */
    val firstFragment: CutoutFirstPageFragment = CutoutFirstPageFragment()
    val secondFragment: CutoutSecondPageFragment = CutoutSecondPageFragment()

    init {
        // Registered during construction, so the listener is in place before the dialog can be
        // shown for the first time.
        setOnDismissListener(MultiCaseDismissListener(this, 4))
    }

    /**
     * Hides the image first, then streams the proxied URL progressively over HTTP, with the app
     * name in the user agent. If player is still null, the media calls are skipped silently.
     */
    fun playVideo(str: String) {
        try {
            binding.imageView.setGone()
            val uri: Uri = Uri.parse(ResourceCache.toProxyUrl(str))
            val build: MediaItem = MediaItem.fromUri(uri)
            val defaultHttpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(UserAgentUtil.getUserAgent(context, CompatUtil.getString2(R.string.app_name)))
            val build2: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(defaultHttpDataSourceFactory, ExtractorProvider(ExtractorSet(), 18))
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(build)
            player?.setMediaSource(build2)
            player?.prepare()
            player?.playWhenReady = true
            player?.play()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Per-page flags that make the end-of-video event fire only once per page for the dialog's
     * lifetime, even if the video plays again.
     */
    @JvmField
    var firstPageShow: Boolean = false
    @JvmField
    var secondPageShow: Boolean = false
    /** The second page was opened once (logged once). */
    @JvmField
    var secondPageLogged: Boolean = false
    /**
     * Playback state 3 is Player.STATE_READY and 4 is Player.STATE_ENDED.
     */
    val playbackListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(i: Int) {
            if (i == 3) {
                binding.frameLayout.setGone()
            }
            if (i == 4) {
                // Page 0 is the first tab; every other page counts as the second.
                if (binding.viewPager.getCurrentItem() == DEFAULT_INT + 0) {
                    if (!firstPageShow) {
                        firstPageShow = true
                        logEvent(StringDecoder.decodeString("", ""))
                    }
                } else if (!secondPageShow) {
                    secondPageShow = true
                    logEvent(StringDecoder.decodeString("", ""))
                }
                try {
                    binding.rootView.postDelayed(
                        CutoutExplainRunnable(this@ShowCutoutExplainDialog, 1),
                        1000
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onPlayerError(playbackException: PlaybackException) {
            // wait for the network to come back before retrying playback
            val listeners = NetworkAvailable.listeners
            // The contains check stops the listener from being added twice when errors repeat
            // before the network comes back.
            if (!listeners.contains(networkStatusChangedListener)) {
                listeners.add(networkStatusChangedListener)
            }
        }
    }

    /**
     * This runs on focus gain and on focus loss. Whenever the player exists and is not playing, it
     * is set to play when ready and the image is hidden.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (player != null && !player!!.isPlaying()) {
            player?.playWhenReady = true
            binding.imageView.setGone()
        }
    }
    var hasPendingPlay = false
    val networkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() = Unit
            // prepare is called again because a player that has failed must be prepared before it
            // can play. The listener then unregisters itself, so one reconnect causes one retry.
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                player?.prepare()
                player?.playWhenReady = true
                player?.play()
                NetworkAvailable.removeListener(this)
            }
        }

    /**
     * Decoded once, when the dialog is constructed.
     */
    val firstSource: String = StringDecoder.decodeString("", "")
    val secondSource: String = StringDecoder.decodeString("", "")

    /**
     * Removing the listener here stops the shared listener list from holding on to this dialog
     * after it is destroyed, in case no reconnect ever arrived.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NetworkAvailable.removeListener(networkStatusChangedListener)
    }

    /** The dismiss listener's name for [logEvent]. */
    fun reportEvent(str: String) = logEvent(str)

    /**
     * All analytics in this dialog pass through here, including the calls from show, from the
     * playback listener and from reportEvent.
     */
    fun logEvent(str: String ) {
        if (type == 19) return
        AnalyticsLogger.logEditCutout(str)
    }

    /**
     * Zeroing the parent's padding assumes rootView already has a parent view; a null parent would
     * make the cast throw.
     */
    override fun show() {
        ((binding.rootView.parent) as View).setPadding(0, 0, 0, 0)
        super.show()
        binding.viewPager.post(PagerPostRunnable(binding.viewPager, 3))
        binding.separatorView.post(MainThreadTask(this, 20))
        logEvent(StringDecoder.decodeString("", ""))
    }

    companion object {
        const val DEFAULT_INT: Int = 0


        /**
         * JvmStatic lets Java callers call this directly on the class. It applies Roboto medium, a
         * fixed colour resource and 16sp text to the given view.
         */
        @JvmStatic
        fun styleTextView(textView: TextView) {
            textView.setTypeface(FontResources.getFont(R.font.roboto_medium, textView.getContext()))
            textView.setTextColor(ColorResources.getColor(textView.getContext(), 2131100825))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }
}
