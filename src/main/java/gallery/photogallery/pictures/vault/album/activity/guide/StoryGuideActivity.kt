/*
 * Sets up a guide screen for one story: a story card sized like the album's grid or list item, a
 * page viewer with a dot indicator and hint text, and a preview that is either video or a still
 * image. onCreate reads the ImageBean from the intent and finishes at once when it carries no
 * story. It then fills the card for the current layout mode, sizes the pager and picks the preview
 * path from the API level and free memory. The video path uses an ExoPlayer for one source and the
 * story player for a timeline built from another. onPause, onResume and onDestroy pause, resume
 * and release those players, and the companion flag isActive tells other code whether this screen
 * is alive.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import android.os.Build
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.viewbinding.ViewBinding
import adapter.GuidePagerAdapter
import appopen.ads.AppOpenAdChecker
import appcontext.AppContextHolder
import host.ActivityHost
import callback.PlayerSetupCallback
import click.ViewClickHandler
import com.applovin.impl.sdk.MainThreadTask
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.AlbumViewConfig
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.widget.viewpager.MyCutOutViewPage
import dispatch.ActionDispatcher
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeLineUseCase
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryGuideBinding
import gallery.photogallery.pictures.vault.album.databinding.StoryItemBinding
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.notification.StoryNotificationManager
import gallery.photogallery.pictures.vault.album.service.PrivateDataKeys
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.widget.DotIndicator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.PreferenceStore

class StoryGuideActivity : ActivityHost(), AppOpenAdChecker {
    private inner class PlayerListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Playback errors are ignored.
        }

        /**
         * Fires on every state change, so the surface is shown even before the player is ready;
         * the visibility check is read after that, and playback starts only at state 3, which is
         * Player.STATE_READY.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            surfaceView.setVisible()
            if (playbackState == 3 && surfaceView.isVisible) {
                player?.play()
            }
        }
    }

    /**
     * Returns false on every call, so this screen never reports itself as a place for an app-open
     * ad.
     */
    override fun canShowOpenAd(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var isActive = false
        val EXTRA_BEAN = CommonHelper.decodeString("", "")
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val rootBinding: ActivityStoryGuideBinding by lazy {
        ActivityStoryGuideBinding.inflate(layoutInflater)
    }
    var imageBean: ImageBean? = null
    /**
     * Computed once when the activity object is constructed, before onCreate runs; later used to
     * narrow the pager width.
     */
    val pageMargin = CompatUtil.getDimensionPixelSize(2131165640)
    var imageStory: ImageStory? = null
    // The story card is the one the guide's layout includes (ActivityStoryGuideBinding binds it there), in its ConstraintLayout.
    val storyBinding by lazy {
        StoryItemBinding.bind(rootBinding.root.findViewById(R.id.content_layout_guide))
    }
    /**
     * These lazy lookups find nothing until setContentView has run, so they must not be touched
     * before the first lines of onCreate.
     */
    val viewPager by lazy {
        findViewById<MyCutOutViewPage>(R.id.viewPager)
    }
    val surfaceView by lazy {
        findViewById<SurfaceView>(R.id.surfaceView)
    }
    val playerView by lazy {
        findViewById<StoryPlayerView>(2131362588)
    }
    val hintText by lazy {
        findViewById<TextView>(2131363070)
    }

    val fallbackImage by lazy {
        findViewById<ImageView>(R.id.iv_fallback)
    }
    val playerContainer by lazy {
        findViewById<FrameLayout>(R.id.fl_static_content)
    }
    val playerController by lazy {
        // Created on first use; onPause, onResume and onDestroy reach it through videoPlayer and
        // audioPlayer, so onDestroy creates it if nothing touched it earlier.
        StoryPlayer(this, StoryGuideTextSupplier(this, 0))
    }
    val playerListener: Player.Listener = PlayerListener()
    /**
     * True when the still image is shown instead of video; decided once in onCreate.
     */
    var isStaticCover = false
    var pagerWidth = 0
    var pagerHeight = 0
    var player: ExoPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootBinding.root)
        // A missing extra or one of another type yields null through the safe cast, which leads to
        // the early finish below.
        imageBean = intent.getSerializableExtra(EXTRA_BEAN) as? ImageBean
        imageStory = imageBean?.imageStory
        if (imageStory == null) {
            finish()
            return
        }
        // Set only after the story check, so a screen that finishes early never sets the flag.
        isActive = true
        hideActivitySystemBars(this)
        PreferenceStore.saveValue(true, CommonHelper.decodeString("", ""))

        if (AlbumViewConfig.layoutMode == 1) {
            val margin = CompatUtil.getDimensionPixelSize(2131165454)
            val gridP = CompatUtil.getDimensionPixelSize(2131165395)
            // The stored column count defaults to 3 when nothing is saved.
            val item = PreferenceStore.readValue(3, CommonHelper.decodeString("", ""))
            // Item width follows the number of grid columns (2, 3 or 4).
            var oi2 = if (item == 4) {
                (resources.displayMetrics.widthPixels - margin * 2 - gridP * 3) / 4
            } else if (item == 2) {
                (resources.displayMetrics.widthPixels - margin * 2 - gridP) / 2
            } else {
                (resources.displayMetrics.widthPixels - margin * 2 - gridP * 2) / 3
            }
            storyBinding.directoryItemGrid.root.setVisible()
            storyBinding.recentItemList.root.setGone()
            val layoutParams: ConstraintLayout.LayoutParams =
                storyBinding.rootView.layoutParams as ConstraintLayout.LayoutParams
            // For example, with a 1080 px screen, a margin of 16 and a gap of 8: four columns give
            // (1080-32-24)/4 = 256 px; two give (1080-32-8)/2 = 520; any other count uses the
            // three-column formula, (1080-32-16)/3 = 344.
            layoutParams.width = oi2
            storyBinding.directoryItemGrid.durationText.setTextSize(14f)
            // With two columns the card sits against the end edge. With four it starts after one
            // item and one gap; with the numbers above that is 16+256+8 = 280 px. Any other count
            // keeps the layout's own bias and margins.
            if (item == 2) {
                layoutParams.horizontalBias = 1f
                layoutParams.setMarginEnd(margin)
                storyBinding.directoryItemGrid.durationText.setTextSize(14f)
            } else if (item == 4) {
                layoutParams.horizontalBias = 0f
                layoutParams.setMarginStart(margin + oi2 + gridP)
                // Overrides the 14 set above, so only the four-column card uses the smaller
                // duration text.
                storyBinding.directoryItemGrid.durationText.setTextSize(10f)
            }
            storyBinding.rootView.setLayoutParams(layoutParams)
            storyBinding.directoryItemGrid.titleText.setText(CompatUtil.getString(2131886658))
            storyBinding.directoryItemGrid.countText.text =
                String.format(CommonHelper.decodeString("", ""), imageBean!!.storyCount)
            val imagePath: String = imageStory!!.cover
            ImageLoadHelper.loadPlainImage(storyBinding.directoryItemGrid.thumbnailImage, imagePath)
            storyBinding.directoryItemGrid.selectionImage.setVisible()
            storyBinding.directoryItemGrid.selectionImage.setBackgroundResource(2131231159)
            storyBinding.directoryItemGrid.durationText.setVisible()
            StoryTitleManager.loadTitle(
                this@StoryGuideActivity,
                imageStory!!,
                ActionDispatcher(this, 22)
            )
            storyBinding.directoryItemGrid.typeIcon.visibility = View.VISIBLE
            storyBinding.directoryItemGrid.typeIcon.setImageResource(2131232016)
            storyBinding.directoryItemGrid.lockIcon.setGone()
        } else {
            storyBinding.directoryItemGrid.root.setGone()
            storyBinding.recentItemList.root.setVisible()
            // The params are still ConstraintLayout params; only width and margins are changed, so
            // the MarginLayoutParams view is enough.
            val layoutParams: ViewGroup.MarginLayoutParams =
                storyBinding.rootView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.topMargin = CompatUtil.getDimensionPixelSize(2131165385)
            layoutParams.setMarginStart(CompatUtil.getDimensionPixelSize(2131165454))
            storyBinding.rootView.setLayoutParams(layoutParams)
            ImageLoadHelper.loadPlainImage(
                storyBinding.recentItemList.photoImage,
                imageStory!!.cover
            )
            storyBinding.recentItemList.titleText.setText(
                CompatUtil.getString(2131886658)
            )
            storyBinding.recentItemList.subtitleText.setText(
                String.format(
                    CommonHelper.decodeString("", ""), imageBean!!.storyCount
                )
            )
            storyBinding.recentItemList.selectIcon.setVisible()
            storyBinding.recentItemList.selectIcon.setBackgroundResource(2131231159)
            storyBinding.recentItemList.dateText.setVisible()
            StoryTitleManager.loadTitle(
                this,
                imageStory!!,
                StoryGuideCallback(this, 1)
            )
            storyBinding.recentItemList.iconImage.setVisible()
            storyBinding.recentItemList.iconImage.setImageResource(2131232016)
            storyBinding.recentItemList.coverImage.setGone()
        }

        pagerWidth = resources.displayMetrics.widthPixels - pageMargin
        // The height keeps a fixed ratio to the width, and toInt truncates: a 1040 px width gives
        // 1040 × 0.57416 = 597.1, so 597 px.
        pagerHeight = (pagerWidth * 0.57416f).toInt()
        // Posted to the root view's queue, so the task runs after onCreate returns rather than
        // during it.
        rootBinding.root.post(MainThreadTask(
            this, 14
        ))
        viewPager.setAdapter(
            GuidePagerAdapter(
                this, StoryGuideButtonSupplier(
                    this, 0
                )
            )
        )
        hintText.text = CompatUtil.getString(2131887198)
        // Bound after the adapter is set, so the indicator can read the page count.
        findViewById<DotIndicator>(R.id.dotIndicator).setViewPager(viewPager)
        viewPager.addOnPageChangeListener(StoryGuidePageListener(this))
        // The video preview needs API 28+ and at least 100 MB; otherwise a static image is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            isStaticCover = true
            surfaceView.setGone()
            playerView.setGone()
            playerContainer.setVisible()
            fallbackImage.setImageBitmap(
                getDrawable(2131232445)?.toBitmap()
            )
        } else if (MobileUtils.getAvailableMemory(AppContextHolder.getContext()) < 100L * 1024 * 1024) {
            isStaticCover = true
            surfaceView.setGone()
            playerView.setGone()
            playerContainer.setVisible()
            fallbackImage.setImageBitmap(
                getDrawable(2131232445)?.toBitmap()
            )
        } else {
            isStaticCover = false
            playerContainer.setGone()
            // This player exists only on the video path, so every later use goes through a
            // null-safe call.
            player = PlayerFactory.createPlayer(this, PlayerSetupCallback(this, 15))

            lifecycleScope.launch {
                // With no secondary source the coroutine ends, and the player stays created but is
                // never prepared.
                val localUrl = PrivateDataKeys.secondaryKey ?: return@launch
                try {
                    val mediaItem = MediaItem.fromUri(localUrl)

                    val mediaSource = ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(
                            this@StoryGuideActivity,
                            Util.getUserAgent(
                                this@StoryGuideActivity,
                                CompatUtil.getString(2131886185)
                            )
                        ),
                        DefaultExtractorsFactory()
                    ).createMediaSource(mediaItem)
                    // Builds a progressive source that reads the URI through a default data
                    // source. Any exception while building or preparing it is printed and
                    // swallowed, leaving the still-hidden container and an idle player.
                    player?.setMediaSource(mediaSource)
                    player?.prepare()
                    player?.playWhenReady = true
                    player?.play()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            if (imageStory != null) {
                // Launches only while the lifecycle scope's job is active; that scope is cancelled
                // when the activity is destroyed, which also stops a timeline setup still in
                // progress.
                lifecycleScope.takeIf { it.isActive }?.launch {
                    // With no primary source, no timeline is built, and playerController stays
                    // idle until onResume calls it.
                    val localUrl = PrivateDataKeys.primaryKey ?: return@launch
                    PlayTimeLineUseCase.setupVideoAndCreateTimeLine(
                        imageStory ?: return@launch, localUrl, this@StoryGuideActivity, playerController, StoryGuideCallback(this@StoryGuideActivity, 0)
                    )

                }
            }

        }
        hintText.setOnClickListener(GuideClickListener(this, 1))
        findViewById<View>(R.id.iv_back).setOnClickListener(ClickHandler(this, 1))
        findViewById<CardView>(R.id.cv_album).setOnClickListener(ViewClickHandler(this, 27))
        // Records an event and logs a message on every creation that reaches this point, that is,
        // only when a story was present.
        StoryNotificationManager.recordEvent(CommonHelper.decodeString("", ""))
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))

    }

    /**
     * The flag is cleared first, so code that checks it stops treating the screen as active before
     * teardown. Setting player to null turns any later player?.play() from the listener into a
     * no-op.
     */
    override fun onDestroy() {
        isActive = false
        super.onDestroy()
        playerController.videoPlayer.release()
        playerController.audioPlayer.release()
        player?.release()
        player = null

    }

    /**
     * Pauses through pauseAll only when the timeline video is actually playing.
     */
    override fun onPause() {
        super.onPause()
        if (playerController.videoPlayer.isPlaying) {
            playerController.pauseAll()
        }
    }

    /**
     * The timeline video is resumed only when the pager shows page index 1. The system bars are
     * hidden again because they can reappear while the activity is in the background.
     */
    override fun onResume() {
        super.onResume()
        if (!playerController.videoPlayer.isPlaying && viewPager.currentItem == 1) {
            playerController.playVideo()
        }
        hideActivitySystemBars(this)
    }

    /**
     * Runs on every focus change, gained or lost, so the bars are hidden again after dialogs or
     * other windows close.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideActivitySystemBars(this)
    }
}
