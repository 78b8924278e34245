/*
 * Manages the video screen's playback-speed picker, which appears either as a side drawer or as a
 * bottom-sheet dialog. The init block sets the drawer scrim and lock mode, gives each speed-row
 * child a click listener and watches for the speed drawer closing so that resetSpeedState can log
 * analytics and clear the selection flags. toggleSpeedPanel picks one of the two surfaces and
 * first syncs it to the view model's current speed. Two one-shot flags let callers skip the next
 * reset or the next open log.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.AnalyticsLogger
import app.dispatch2.DispatchingCallback
import click.ActionClickListener
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.GalleryActivityVideoPlayBinding
import gallery.photogallery.pictures.vault.album.dialog.VideoSpeedBottomSheetDialog

class VideoPlayDrawerController(
    val activity: VideoPlayActivity,
    val binding: GalleryActivityVideoPlayBinding,
    val viewModel: VideoPlayViewModel
) {

    /**
     * Indicator views in row order, so index i here pairs with child i of speedLayout in
     * updateSpeedIcons.
     */
    val speedIcons = mutableListOf<View>()
    /**
     * One-shot flag: when true, the next close of the speed drawer skips resetSpeedState and
     * clears the flag.
     */
    @JvmField
    var skipNextDrawerClose = false
    /**
     * One-shot flag that suppresses the open log on the next toggleSpeedPanel call only.
     */
    var skipNextAnalytics = false
    /**
     * Counts as a selection in resetSpeedState next to the dialog's own flag, and is cleared on
     * every reset.
     */
    var hasCustomSpeed = false

    /**
     * Created with the speed held at construction time; selectSpeed refreshes it before each show.
     */
    val speedDialog = VideoSpeedBottomSheetDialog(
        activity,
        viewModel.playData.playbackSpeed,
        DispatchingCallback(this, 28)
    ).apply {
        setOnDismissListener(VideoSpeedDismissListener(this@VideoPlayDrawerController, this))
    }

    init {

        val scrimColor = ContextCompat.getColor(activity, R.color.black60)
        binding.drawerLayout.setScrimColor(scrimColor)
        binding.drawerLayout.setDrawerLockMode(1) // LOCK_MODE_LOCKED_CLOSED

        // Each listener carries its child index i, which matches the speed table in
        // updateSpeedIcons.
        binding.speedDrawer.speedLayout.let { row ->
            for (i in 0 until row.childCount) {
                row.getChildAt(i).setOnClickListener(ActionClickListener(i, 3, this))
            }
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerClosed(drawerView: View) {
                // Closes of any other drawer are ignored.
                if (drawerView == binding.speedDrawer.root) {
                    if (skipNextDrawerClose) {
                        skipNextDrawerClose = false
                    } else {
                        resetSpeedState()
                    }
                }
            }
        })

        // Order must follow the speedLayout children, because both are indexed with the same i.
        speedIcons.add(binding.speedDrawer.optionOne)
        speedIcons.add(binding.speedDrawer.optionTwo)
        speedIcons.add(binding.speedDrawer.optionThree)
        speedIcons.add(binding.speedDrawer.optionFour)
        speedIcons.add(binding.speedDrawer.optionFive)
    }

    /**
     * True while either speed surface is up.
     */
    val isOverlayVisible: Boolean
        get() = binding.drawerLayout.isDrawerOpen(binding.speedDrawer.root) || speedDialog.isShowing

    fun updateSpeedIcons(speed: Float) {

        binding.speedDrawer.speedLayout.let { row ->
            for (i in 0 until row.childCount) {
                val btn = row.getChildAt(i)
                // Fixed index-to-speed table. For example, 1.5f matches only index 3. The test is
                // an exact float compare, so 1.25f matches nothing and every indicator is hidden.
                val speedVal = when (i) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1f
                    3 -> 1.5f
                    4 -> 2f
                    else -> 1f
                }
                // A match only shows the indicator and leaves the button's background and
                // drawables unchanged.
                if (speed == speedVal) {

                    speedIcons[i].visibility = View.VISIBLE
                } else {
                    btn.setBackgroundResource(0)
                    speedIcons[i].visibility = View.INVISIBLE
                    (btn as? TextView)?.let {
                        it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Logs the session, then derives a method label from the dialog's hasChanged and hasSelection
     * flags plus hasCustomSpeed.
     */
    fun resetSpeedState() {
        AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        val dialog = speedDialog


        // The branches are checked in order, so a change combined with a selection takes the first
        // one; with no flags the label stays empty and no second log is written.
        val method = when {
            dialog.hasChanged && (dialog.hasSelection || hasCustomSpeed) -> CommonHelper.decodeString("", "")
            dialog.hasChanged -> CommonHelper.decodeString("", "")
            dialog.hasSelection || hasCustomSpeed -> CommonHelper.decodeString("", "")
            else -> ""
        }
        if (method.isNotEmpty()) {
            AnalyticsLogger.logVplay("vplay_speed_method_$method")
        }

        // The flags are cleared only after being read, so each session is reported once.
        dialog.hasChanged = false
        dialog.hasSelection = false
        hasCustomSpeed = false
    }

    fun toggleSpeedPanel() {
        val isLandscape = activity.resources.configuration.orientation ==
            android.content.res.Configuration.ORIENTATION_LANDSCAPE
        // The drawer path refreshes the indicators before opening, and the sheet path preselects
        // the current speed.
        if (viewModel.displayMode == 2 || isLandscape) {
            // displayMode 为 2 或横屏：使用 DrawerLayout
            updateSpeedIcons(viewModel.playData.playbackSpeed)
            binding.drawerLayout.openDrawer(binding.speedDrawer.root)
        } else {
            // 其余情况：使用 BottomSheet
            val currentSpeed = viewModel.playData.playbackSpeed
            speedDialog.selectSpeed(currentSpeed)
            speedDialog.show()
        }

        if (skipNextAnalytics) {
            skipNextAnalytics = false
        } else {
            AnalyticsLogger.logVplay(CommonHelper.decodeString("", ""))
        }
    }
}
