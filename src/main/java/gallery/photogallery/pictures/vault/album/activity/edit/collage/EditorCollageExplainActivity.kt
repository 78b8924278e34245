/*
 * Shows a two-page collage tutorial: a tab strip over a ViewPager2, with one guide video per page
 * that streams into one of two TextureViews. Picking a page cross-fades its panel in, points the
 * single shared ExoPlayer at that page's surface and restarts playback with the page's path. When
 * a video ends, the example and tutorial images appear a second later. A playback error waits for
 * the network to come back before retrying. Most helpers live in the companion object and take the
 * activity as an argument, reaching its viewBinding and fields directly.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.common.util.Util
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.mvpvm.BindViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.remote.RemoteS3ResourceManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import config.AppConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorAnimations
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CollageImageExplainFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CollageLayoutExplainFragment
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageExplainBinding
import gallery.photogallery.pictures.vault.album.utils.hide
import gallery.photogallery.pictures.vault.album.utils.show
import logging.DebugLog
import gallery.photogallery.pictures.vault.album.utils.ToastUtil

@BindViewModel(CollageViewModel::class)
class EditorCollageExplainActivity : BaseAppActivity<EmptyPresenter, EmptyViewModel, ActivityEditCollageExplainBinding>() {

    /**
     * The one player shared by both pages; created in initExoPlayer and released by
     * onCloseClicked. It is null before onInitViews runs, hence the safe calls everywhere.
     */
    var mExoPlayer: ExoPlayer? = null
    /**
     * Height in pixels that resizeFirstSurface last gave textureDemo.
     */
    private var initHeight = 0

    private val collageLayoutExplainFragment by lazy {
        createCollageLayoutExplainFragment()
    }

    private val collageImageExplainFragment by lazy {
        createCollageImageExplainFragment()
    }


    /**
     * Path of the video last chosen by onPageSelected, either pathCut or pathCut2.
     */
    private var vDpath = ""
    /**
     * Resolved on first use; page 0 plays it, page 1 plays pathCut2.
     */
    private val pathCut by lazy {
        createPathCut()
    }
    private val pathCut2 by lazy {
        createPathCut2()
    }

    /**
     * Each flag lets its DebugLog event fire at most once per activity instance, however often a
     * video ends or page 1 is opened.
     */
    private var hasSendAiFinished = false
    private var hasSendManualFinished = false
    private var hasSendManualEvent = false

    companion object {
        /** After the guide video ended: the example and the tutorial pictures show. */
        @JvmStatic
        fun runDelayed(activity: EditorCollageExplainActivity) {
            activity.viewBinding.imageExample.show()
            activity.viewBinding.imageTutorial.show()
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, EditorCollageExplainActivity::class.java))
        }

        // Shows the explanation panel of the page the pager is on.
        @JvmStatic
        fun showExplain(activity: EditorCollageExplainActivity) {
            activity.changePage(activity.viewBinding.vpGuideImage.currentItem)
        }

        private fun resetPagerPosition(pager: ViewPager2) {
            pager.setCurrentItem(0, false)
        }

        /** The pager's start position, as PagerRunnable 1 sets it. */
        @JvmStatic
        fun initExplainPager(pager: ViewPager2) = resetPagerPosition(pager)

        private fun createPathCut(): String {
            return AppConfig.decode("", "")
        }

        /** The path cut AdjustDispatchAction 1 hands on. */
        @JvmStatic
        fun getExplainResult(): String = createPathCut()

        private fun createPathCut2(): String {
            return AppConfig.decode("", "")
        }

        private fun createCollageLayoutExplainFragment(): CollageLayoutExplainFragment {
            return CollageLayoutExplainFragment()
        }

        private fun hideFirstPanel(activity: EditorCollageExplainActivity) {
            activity.viewBinding.layoutContent.hide()
        }

        private fun hideSecondPanel(activity: EditorCollageExplainActivity) {
            activity.viewBinding.layoutHeader.hide()
        }

        // Fits the first preview to the screen width at 343:338, limited by the panel height.
        private fun resizeFirstSurface(activity: EditorCollageExplainActivity) {
            // Example with a screen 1080 px wide and 32dp = 96 px: target 984, height 984*338/343
            // = 969 after integer division.
            val yourTargetWidth: Int = DimensionUtil.getScreenWidth(activity) - DimensionUtil.dp2px(32F)
            val parentParams = activity.viewBinding.layoutContent.layoutParams as ConstraintLayout.LayoutParams
            val params = activity.viewBinding.textureDemo.layoutParams
            params.width = yourTargetWidth
            yourTargetWidth.let {
                params.height = (it * 338) / 343
            }

            // If 969 exceeds the panel's declared height, the texture takes the panel's measured
            // height instead, and the width follows at 343:338. With a measured 800 px, the width
            // becomes 800*343/338 = 811.
            if (params.height > parentParams.height) {
                params.height = activity.viewBinding.layoutContent.height
                params.width = (params.height * 343) / 338
            }

            // Clamps again when deriving the width from the panel height made it wider than the
            // target, so neither side ends up larger than it may be.
            if (params.width > yourTargetWidth) {
                params.width = yourTargetWidth
                params.height = (params.width * 338) / 343
            }
            activity.initHeight = params.height
            // The panel is narrowed to the texture width and centred by pinning both sides to the
            // parent.
            parentParams.width = params.width
            parentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            parentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            activity.viewBinding.textureDemo.layoutParams = params
            activity.viewBinding.layoutContent.layoutParams = parentParams
        }

        // Sizes the second preview from the first one, minus the panel insets, keeping its ratio.
        private fun adjustSecondSurfaceLayout(activity: EditorCollageExplainActivity) {

            // Reads the params resizeFirstSurface set on textureDemo, so it has to run after that;
            // initDialog posts it right after that call.
            val layoutParams = activity.viewBinding.textureDemo.layoutParams
            val layoutParams2 = activity.viewBinding.textureVideo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.width = layoutParams.width
            layoutParams2.height = layoutParams.height - activity.resources.getDimension(R.dimen.dp_58).toInt()


            // Example: from 984x969 with dp_58 = 174 px the height is 795 and the ratio 0.808.
            // Removing dp_22 = 66 px gives a width of 918 and a height of 741 after truncation.
            val ms = layoutParams2.height.toFloat() / layoutParams2.width
            layoutParams2.width = layoutParams2.width - activity.resources.getDimension(R.dimen.dp_22).toInt()
            layoutParams2.height = (layoutParams2.width * ms).toInt()
            layoutParams2.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            activity.viewBinding.textureVideo.layoutParams = layoutParams2
        }

        private fun createCollageImageExplainFragment(): CollageImageExplainFragment {
            return CollageImageExplainFragment()
        }

        /**
         * Builds the tab for a position with its title from list, always in the unselected style.
         * The TabLayout listener switches it to the selected style once the tab is chosen.
         */
        fun configureTab(activity: EditorCollageExplainActivity, list: List<String>, tab: TabLayout.Tab, position: Int) {
            val customView = activity.getTabView()
            customView.findViewById<TextView>(R.id.tvTitle).apply {
                text = list[position]
                activity.showUnselectStyle(this)
            }
            tab.setCustomView(customView)
        }

        fun onCloseClicked(activity: EditorCollageExplainActivity, view: View) {

            // Logs a different event depending on which page was open when the user confirmed.
            if(activity.viewBinding.vpGuideImage.currentItem == 0){
                DebugLog.log(AppConfig.decode("",""))
            }else{
                DebugLog.log(AppConfig.decode("",""))
            }

            // The player is stopped and freed before finish, so the video does not keep decoding
            // while the exit animation olad_view_out runs.
            activity.mExoPlayer?.pause()
            activity.mExoPlayer?.release()
            activity.finish()
            activity.overridePendingTransition(0, R.anim.olad_view_out)

        }


    }


    /**
     * Reacts to playback state: it hides flContainer when the video is ready, and when it ends it
     * logs once per page and schedules the images to show.
     */
    private val exoPlayerListener = object : Player.Listener {

        override fun onVideoSizeChanged(value: VideoSize) {

        }

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                viewBinding.flContainer.hide()
            }

            if (state == Player.STATE_ENDED) {
                if(viewBinding.vpGuideImage.currentItem == 0){
                    // Page 0 uses hasSendAiFinished and page 1 uses hasSendManualFinished. Replays
                    // after the first end therefore log nothing.
                    if(!hasSendAiFinished){
                        hasSendAiFinished = true
                        DebugLog.log(AppConfig.decode("",""))
                    }
                }else{
                    if(!hasSendManualFinished){
                        hasSendManualFinished = true
                        DebugLog.log(AppConfig.decode("",""))
                    }
                }
                try {
                    // After a delay of one second the example and tutorial images are shown. If
                    // both are already visible, nothing changes.
                    viewBinding.rootView.postDelayed({
                        if (viewBinding.imageExample.isVisible && viewBinding.imageTutorial.isVisible) {

                        } else {
                            viewBinding.imageExample.show()
                            viewBinding.imageTutorial.show()
                        }
                    }, 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        // Registers networkStatusChangedListener, which retries playback once a connection
        // returns.
        override fun onPlayerError(error: PlaybackException) {
            error.message
            NetworkAvailable.addListener(this@EditorCollageExplainActivity, networkStatusChangedListener)
        }
    }

    private fun getTabView(): View {
        // Inflates the tab item layout without a parent; TabLayout attaches it through
        // setCustomView.
        return LayoutInflater.from(viewBinding.vpGuideImage.context).inflate(R.layout.item_fm_gallery_video, null)
    }

    private fun initDialog() {

        listOf(
            CompatUtil.getString(R.string.ai_collage),
            CompatUtil.getString(R.string.manual_collage)
        ).apply {
            // The labels list doubles as the page count: 0 is the AI collage page and 1 the manual
            // one. Both fragments are lazy singletons, so the adapter returns the same instance
            // each time.
            viewBinding.vpGuideImage.adapter = object : FragmentStateAdapter(this@EditorCollageExplainActivity) {
                override fun getItemCount(): Int {
                    return size
                }

                override fun createFragment(position: Int): Fragment {
                    return if (position == 0) collageLayoutExplainFragment else collageImageExplainFragment
                }
            }

            // Keeps both pages alive, so their fragments are not recreated while switching.
            viewBinding.vpGuideImage.offscreenPageLimit = 2

            viewBinding.vpGuideImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if(position == 0){
                        viewBinding.viewDivider.background = CompatUtil.getDrawable(R.drawable.shape_40p_black)
                        changePage(0)
                        // The surface is attached here only if its texture already exists.
                        // Otherwise PrimarySurfaceListener or SecondarySurfaceListener attaches it
                        // when the texture becomes available.
                        if (viewBinding.textureDemo.surfaceTexture != null) {
                            mExoPlayer?.setVideoSurface(Surface(viewBinding.textureDemo.surfaceTexture))
                        }
                    }else{
                        viewBinding.viewDivider.background = CompatUtil.getDrawable(R.drawable.shape_100p_white)
                        changePage(1)
                        if (viewBinding.textureVideo.surfaceTexture != null) {
                            mExoPlayer?.setVideoSurface(Surface(viewBinding.textureVideo.surfaceTexture))
                        }
                    }
                    // Playback starts on a later main-thread pass through post, after the surface
                    // and panel changes above have been queued.
                    val path = if (position == 0) pathCut else pathCut2
                    vDpath = path
                    viewBinding.viewDivider.post { startVideo(path) }
                    // Opening the manual page is logged only the first time.
                    if(position == 1){
                        if(!hasSendManualEvent){
                            hasSendManualEvent = true
                            DebugLog.log(AppConfig.decode("",""))
                        }

                    }
                }
            })

            viewBinding.tabLayout.setSelectedTabIndicator(R.drawable.shape_tab)

            viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        showSelectStyle(it.findViewById(R.id.tvTitle))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        showUnselectStyle(it.findViewById(R.id.tvTitle))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })


            // Passing true for autoRefresh rebuilds the tabs if the adapter's data changes. Each
            // tab's view comes from configureTab with this labels list.
            TabLayoutMediator(
                viewBinding.tabLayout, viewBinding.vpGuideImage, true
            ) { tab, position -> configureTab(this@EditorCollageExplainActivity, this, tab, position) }.attach()
            viewBinding.tabLayout.tabRippleColor = null
            viewBinding.tabLayout.disableClickPosition = -1
            // A value of 0 is TabLayout.MODE_SCROLLABLE.
            viewBinding.tabLayout.tabMode = 0

        }

        // Both sizing steps are posted so they run once the views have been laid out and their
        // sizes are known. The first preview is sized before the second because the second copies
        // its params.
        viewBinding.layoutContent.post { resizeFirstSurface(this) }
        viewBinding.layoutHeader.post { adjustSecondSurfaceLayout(this) }

        // Jumps to the first page without animation once the pager has been laid out.
        viewBinding.vpGuideImage.post { resetPagerPosition(viewBinding.vpGuideImage) }

    }

    private fun initExoPlayer() {
        val renderersFactory = DefaultRenderersFactory(this)
        // With decoder fallback on, ExoPlayer can try another decoder when the first one fails to
        // initialise.
        renderersFactory.setEnableDecoderFallback(true)
        ExoPlayer.Builder(this, renderersFactory)
            .build()
            .apply {
                addListener(exoPlayerListener)
                // Each TextureView gets its own listener bound to this player. Whichever surface
                // becomes available last is the one the player renders to until a page change
                // switches it.
                viewBinding.textureDemo.surfaceTextureListener = PrimarySurfaceListener(this@EditorCollageExplainActivity, this)
                viewBinding.textureVideo.surfaceTextureListener = SecondarySurfaceListener(this@EditorCollageExplainActivity, this)
                // Playback begins by itself as soon as startVideo prepares a source.
                playWhenReady = true
                mExoPlayer = this
            }
    }

    private fun initListener() {
        viewBinding.buttonConfirm.setOnClickListener { onCloseClicked(this,it) }
    }

    /**
     * Cross-fades between the two panels. The incoming one is made visible at alpha 0 and faded
     * in, while the outgoing one fades out and is hidden afterwards.
     */
    private fun changePage(position: Int) {
        if (position == 0) {
            viewBinding.layoutContent.show().also {
                viewBinding.layoutContent.alpha = 0F
                EditorAnimations.fadeIn(viewBinding.layoutContent)
                EditorAnimations.fadeOutThen(viewBinding.layoutHeader) { hideSecondPanel(this) }
            }
        } else {
            viewBinding.layoutHeader.alpha = 0F
            viewBinding.layoutHeader.show()
            EditorAnimations.fadeIn(viewBinding.layoutHeader)
            EditorAnimations.fadeOutThen(viewBinding.layoutContent) { hideFirstPanel(this) }
        }
    }

    /**
     * The selected tab shows at 24sp in the medium font and white. The unselected style below is
     * 18sp, regular and gray.
     */
    private fun showSelectStyle(view: TextView) {
        view.setTypeface(ResourcesCompat.getFont(view.context, R.font.be_vietnam_pro_medium))
        view.setTextColor(ContextCompat.getColor(view.context, R.color.basic_white))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }

    private fun showUnselectStyle(view: TextView) {
        view.setTypeface(ResourcesCompat.getFont(view.context, R.font.be_vietnam_pro_regular))
        view.setTextColor(ContextCompat.getColor(view.context, R.color.basic_gray))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    /**
     * Registered only from onPlayerError. On connection it prepares the current source again,
     * plays it and unregisters itself.
     */
    private val networkStatusChangedListener = object : NetworkUtils.OnNetworkStatusChangedListener {

        override fun onConnected(type: NetworkUtils.NetworkType) {
            mExoPlayer?.prepare()
            mExoPlayer?.playWhenReady = true
            mExoPlayer?.play()
            NetworkAvailable.removeListener(this)
        }

        override fun onDisconnected() {

        }
    }

    /**
     * Hides both images, then plays path streamed from the URL that RemoteS3ResourceManager
     * resolves for it. Any exception during setup is printed and playback is not started.
     */
    fun startVideo(path: String) {
        try {
            viewBinding.imageExample.hide()
            viewBinding.imageTutorial.hide()
            val mediaItem = MediaItem.fromUri(Uri.parse(RemoteS3ResourceManager.getResourceUrl(path)))
            val userAgent = Util.getUserAgent(this, CompatUtil.getString(R.string.app_name))
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            val extractorsFactory = DefaultExtractorsFactory()
            // The loader checks every 1048576 bytes (1 MiB) whether to keep loading.
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem)

            // setMediaSource replaces whatever the player was playing, so switching pages always
            // starts the new video from the beginning.
            mExoPlayer?.setMediaSource(mediaSource)
            mExoPlayer?.prepare()
            mExoPlayer?.playWhenReady = true
            mExoPlayer?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the video to textureDemo once its SurfaceTexture exists.
     */
    class PrimarySurfaceListener(
        private val activity: EditorCollageExplainActivity,
        private val player: ExoPlayer,
    ) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            val surface = Surface(activity.viewBinding.textureDemo.surfaceTexture)
            player.setVideoSurface(surface)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        /**
         * Returning false means the TextureView does not release the SurfaceTexture when it is
         * destroyed.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Same as PrimarySurfaceListener, but for textureVideo, the manual page's surface.
     */
    class SecondarySurfaceListener(
        private val activity: EditorCollageExplainActivity,
        private val player: ExoPlayer,
    ) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            val surface = Surface(activity.viewBinding.textureVideo.surfaceTexture)
            player.setVideoSurface(surface)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Colour 0 is transparent, so both system bars draw over the content with no scrim in
        // light or dark mode.
        enableEdgeToEdge(SystemBarStyle.auto(0, 0))

    }

    override fun getImmersionBarColor() = R.color.basic_black

    override fun initModelObserve() {

    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        DebugLog.log(AppConfig.decode("",""))

        // The player has to exist before initDialog, because the page callbacks and surface
        // listeners set up there use mExoPlayer.
        initExoPlayer()
        initDialog()
        initListener()

    }


    override fun registerLiveEventBus() {

    }

    /**
     * Runs on both gaining and losing focus. Whenever the player is not playing, it asks it to
     * resume and hides the images again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mExoPlayer != null && mExoPlayer?.isPlaying == false) {
            mExoPlayer?.playWhenReady = true
            viewBinding.imageExample.hide()
            viewBinding.imageTutorial.hide()
        }
    }

    /**
     * The body is empty and does not call super, so the back key does not close the screen; the
     * confirm button closes it through onCloseClicked.
     */
    override fun onBackPressed() {

    }

    override fun showToast(resId: Int) {
        // Shows the internet-connection warning toast with the warning icon and background.
        ToastUtil.show(R.drawable.ic_warning_color, R.drawable.round_warning_view_bg, CompatUtil.getString(R.string.check_your_internet_connection))
    }


}
