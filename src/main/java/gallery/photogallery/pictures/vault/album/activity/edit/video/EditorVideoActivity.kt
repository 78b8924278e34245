/*
 * Trims one video file and saves the chosen span. The companion start helpers check device RAM,
 * earlier Glide failures and estimated storage before launching. Inside, the view model's playback
 * controller plays the file on a surface while a two-thumb range bar sets the trim start and end,
 * and a position indicator scrubs frames. Playback state, trim state, frames, thumbnails,
 * undo/redo flags and save results arrive as observed values and are routed to view handlers in
 * initModelObserve. Saving picks VideoExporter for spans under 20 s and FfmpegVideoProcessor
 * otherwise, then opens a result page, returns an activity result, or finishes.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video

import interstitial.InterstitialAdManager
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.VideoSize
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appopen.ads.AppOpenAdChecker
import app.video.clip.VideoClipCommand
import com.bumptech.glide.Glide
import com.selvovan.room.bean.Medium
import com.selvovan.util.TimeFormatUtils
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.ga.editor.basecommon.widget.seekbar.RangeSeekBar
import com.ga.editor.basecommon.widget.seekbar.insight.InsightRangeSeekBar
import com.google.common.collect.ImmutableList
import app.util4.RemoteConfig
import app.base.BaseApplication
import app.base.ToggleListener
import app.base.ToastHelper
import app.dispatch.AppUtils
import gallery.frame.FrameImageModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorVideoBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.dialog.LowBaseDialog
import gallery.photogallery.pictures.vault.album.utils.ImageUtils
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoPlaybackController
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessCallback
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel
import app.logging.Logger2
import app.dispatch5.PathUtil
import prefs.PreferenceStore
import process.VideoProcessRunner
import rangebar.OnRangeChangedListener
import rangebar.SeekThumb
import app.seekbar.RangeSeekBarListener
import app.seekbar.StateRoundDrawable
import app.util2.formatFileSize
import strings.StringFormatter
import app.analytics2.ScreenEventTracker
import videoexport.VideoExporter
import videoprocess.FfmpegVideoProcessor
import java.io.File
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.Observer
import java.util.concurrent.Future
import kotlin.jvm.internal.FunctionAdapter

@ViewModelBinding(
    VideoProcessViewModel::class
)
/**
 * As the PlaybackListener it receives onIsPlayingChanged, onProgressChanged, onPlayerError and
 * onVideoSizeChanged. As the click listener, onClick serves the preview image, the save button and
 * the thumbnail container.
 */
class EditorVideoActivity : BaseAppActivity<EmptyPresenter, VideoProcessViewModel, ActivityEditorVideoBinding>(), AppOpenAdChecker, VideoPlaybackController.PlaybackListener, View.OnClickListener {

    companion object {
        /** The exit confirmation (LazyCreator 14). */
        @JvmStatic
        fun createBackDialog(activity: EditorVideoActivity): DeleteDialog = activity.createBackDialog()

        /**
         * One hour in milliseconds. calculateMaxTimeWidth uses it to decide whether the time label
         * needs an hour field.
         */
        private const val HOUR_PER_MS = 3600000L
        /**
         * Shortest allowed trim span in milliseconds. setPlayInfo divides it by the duration to
         * get the range bar's minimum interval.
         */
        private const val MIN_REQUIRED_DURATION = 500
        /**
         * The intent extra keys are computed once at class load. The start helpers and onCreate
         * must use these same constants so the extras round-trip.
         */
        private val intentImagePathKey = CommonHelper.decodeString("", "")
        private val comeFromKey = CommonHelper.decodeString("", "")
        private val isFromThirdKey = CommonHelper.decodeString("", "")
        private val START_ANIM_TYPE = CommonHelper.decodeString("", "")
        /**
         * Values of the START_ANIM_TYPE extra. Only SLIDE_IN_LEFT_OUT changes the exit animation
         * in applyExitTransitionIfNeeded.
         */
        private const val START_ANIM_TYPE_NONE = 0
        private const val START_ANIM_TYPE_SLIDE_IN_LEFT_OUT = 1

        /**
         * Compares a minimum RAM threshold in megabytes with the device's total memory. When the
         * device falls short it shows a non-cancelable LowBaseDialog and returns true. The
         * threshold comes from a local preference when the debug flag is set, and from remote
         * config otherwise. It falls back to 300 when the config value is empty or any lookup or
         * toInt throws. With a null activity the method still returns true but shows nothing.
         */
        @JvmStatic
        fun isLowMemory(activity: Activity?): Boolean {
            val i = try {
                if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                    PreferenceStore.getInt(300, "v1254_min_ram_edit_video")
                } else {
                    BaseApplication.getInstance()
                    val configValue = RemoteConfig.getConfigValue("v1254_min_ram_edit_video", "300")
                    if (!TextUtils.isEmpty(configValue)) configValue.toInt() else 300
                }
            } catch (e: Exception) {
                300
            }
            val totalMemory = MobileUtils.getTotalMemory(BaseApplication.getInstance())
            // Total memory is divided by 1024 twice, so it is compared in megabytes. The dialog
            // gets the threshold multiplied back to bytes so both sizes use the same units.
            if (i > totalMemory / 1024 / 1024) {
                val dialog = if (activity != null) {
                    LowBaseDialog(
                        activity,
                        formatFileSize(activity, "", totalMemory),
                        formatFileSize(activity, "", i.toLong() * 1024 * 1024),
                        true
                    )
                } else {
                    null
                }
                dialog?.cancelable = false
                dialog?.finishOnAction = false
                dialog?.show()
                return true
            }
            return false
        }

        /**
         * Estimates an output size as file length × 500 / duration in ms and reports whether it
         * exceeds available storage. A duration of zero or less is read from the file's metadata
         * instead. If that read fails or yields nothing, the estimate stays 0 and the result is
         * false. Example: a 100 MB file lasting 10 000 ms gives 100 MB × 500 / 10 000 = 5 MB,
         * which is then compared with free space.
         */
        fun isTooLargeForMemory(duration: Long, path: String): Boolean {
            var duration = duration
            val availableStorage = MemoryUtils.getAvailableStorage()
            val file = File(path)
            val fileSizeInBytes = file.length()
            if (duration <= 0) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(path)
                    val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    retriever.release()
                    duration = if (durationStr != null) {
                        durationStr.toLong()
                    } else {
                        0L
                    }
                } catch (e: Exception) {
                    duration = 0L
                }
            }
            var gifSize = 0L
            if (duration > 0) {
                gifSize = fileSizeInBytes * 500 / duration
            }
            val gv = gifSize / 1024 / 1024
            val d = availableStorage / 1024 / 1024
            return gifSize > availableStorage
        }

        /**
         * Launch entry point with its checks in this order: the RAM threshold, a recorded Glide
         * load failure for the path (shows a toast), then the storage estimate (shows
         * LowBaseDialog with free space and file size). Any failing check returns without starting
         * the activity. isLowMemory runs before the null check, so a null activity can still make
         * the RAM test return early.
         */
        @JvmOverloads
        @JvmStatic
        fun start(
            activity: Activity?,
            imagePath: String,
            videoDuration: Long,
            comeFrom: Int = 26,
            isFromThird: Boolean = false,
            extras: Bundle? = null
        ) {
            if (isLowMemory(activity)) return
            if (activity == null) return
            // A path whose Glide load failed earlier is rejected before any file size or metadata
            // work is done.
            if (BaseGlideUtil.failedGifLoads[imagePath] != null) {
                ToastHelper.showOnce(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern,
                    CompatUtil.getString2(R.string.video_edit_loading_failed))
                return
            }
            val tooLargeForMemory = isTooLargeForMemory(
                videoDuration,
                imagePath
            )
            if (tooLargeForMemory) {
                val freeSize = formatFileSize(
                    activity, "", MemoryUtils.getAvailableStorage()
                )
                val fileSize = formatFileSize(
                    activity, "", File(imagePath).length()
                )
                LowBaseDialog(activity, freeSize, fileSize, false).show()
                return
            }
            // The pop-in transition is used only for comeFrom 26, 27 or 15, and only below Android
            // 13 (TIRAMISU). An int extra of 1 or 0 records whether it was applied.
            val needAop =
                (comeFrom == 26 || comeFrom == 27 || comeFrom == 15) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            val intent = Intent(activity, EditorVideoActivity::class.java)
                .putExtra(intentImagePathKey, imagePath)
                .putExtra(comeFromKey, comeFrom)
                .putExtra(isFromThirdKey, isFromThird)
                .putExtra(CommonHelper.decodeString("", ""),
                    if (needAop) 1 else 0
                )
            // putExtras copies after the fixed extras, so a caller key that matches one set above
            // replaces it.
            if (extras != null) {
                intent.putExtras(extras)
            }
            activity.startActivity(intent)
            if (needAop) {
                activity.overridePendingTransition(R.anim.actionbar_b_pop_in, R.anim.bottombar_pop_out)
            }
        }

        /**
         * Same checks as start, but it also adds a true boolean extra and launches with request
         * code 109. Below Android 13 it applies the pop-in transition for every comeFrom value.
         */
        @JvmStatic
        fun startForResult(
            activity: Activity?,
            imagePath: String,
            videoDuration: Long,
            comeFrom: Int,
            isFromThird: Boolean,
            extras: Bundle?
        ) {
            if (isLowMemory(activity)) return
            if (activity == null) return
            if (BaseGlideUtil.failedGifLoads[imagePath] != null) {
                ToastHelper.showOnce(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern,
                    CompatUtil.getString2(R.string.video_edit_loading_failed))
                return
            }
            val tooLargeForMemory = isTooLargeForMemory(
                videoDuration,
                imagePath
            )
            if (tooLargeForMemory) {
                val freeSize = formatFileSize(
                    activity, "", MemoryUtils.getAvailableStorage()
                )
                val fileSize = formatFileSize(
                    activity, "", File(imagePath).length()
                )
                LowBaseDialog(activity, freeSize, fileSize, false).show()
                return
            }
            val needAop = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            val intent = Intent(activity, EditorVideoActivity::class.java)
                .putExtra(intentImagePathKey, imagePath)
                .putExtra(comeFromKey, comeFrom)
                .putExtra(isFromThirdKey, isFromThird)
                .putExtra(CommonHelper.decodeString("", ""), true)
                .putExtra(CommonHelper.decodeString("", ""),
                    if (needAop) 1 else 0
                )
            if (extras != null) {
                intent.putExtras(extras)
            }
            activity.startActivityForResult(intent, 109)
            if (needAop) {
                activity.overridePendingTransition(R.anim.actionbar_b_pop_in, R.anim.bottombar_pop_out)
            }
        }

        /**
         * Fragment variant of startForResult. It resolves the host activity first and returns when
         * the fragment is detached. Request code 109 is delivered to the fragment's result
         * callback rather than the activity's.
         */
        @JvmStatic
        fun startForResult(
            fragment: Fragment,
            imagePath: String,
            videoDuration: Long,
            comeFrom: Int,
            isFromThird: Boolean,
            extras: Bundle?
        ) {
            val activity: Activity = fragment.activity ?: return
            if (isLowMemory(activity)) return

            if (BaseGlideUtil.failedGifLoads[imagePath] != null) {
                ToastHelper.showOnce(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern,
                    CompatUtil.getString2(R.string.video_edit_loading_failed))
                return
            }
            val tooLargeForMemory = isTooLargeForMemory(
                videoDuration,
                imagePath
            )
            if (tooLargeForMemory) {

                val freeSize = formatFileSize(
                    activity, "", MemoryUtils.getAvailableStorage()
                )
                val fileSize = formatFileSize(
                    activity, "", File(imagePath).length()
                )
                LowBaseDialog(activity, freeSize, fileSize, false).show()
                return
            }

            val needAop = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            val intent = Intent(activity, EditorVideoActivity::class.java)
                .putExtra(intentImagePathKey, imagePath)
                .putExtra(comeFromKey, comeFrom)
                .putExtra(isFromThirdKey, isFromThird)
                .putExtra(CommonHelper.decodeString("", ""), true)
                .putExtra(CommonHelper.decodeString("", ""),
                    if (needAop) 1 else 0
                )
            if (extras != null) {
                intent.putExtras(extras)
            }
            fragment.startActivityForResult(intent, 109)
            if (needAop) {
                activity.overridePendingTransition(R.anim.actionbar_b_pop_in,
                    R.anim.bottombar_pop_out
                )
            }
        }
    }

    /**
     * Created in onCreate. onTouchEvent feeds it unconsumed touches so a single tap can deactivate
     * the range thumbs.
     */
    private lateinit var mGestureDetector: GestureDetectorCompat

    /**
     * Set from the intent in onCreate, with an empty string when the extra is missing.
     * isInvalidFile then rejects it in both initModelObserve and onInitViews.
     */
    private var mFilePath = ""

    /**
     * Set when the first frame bitmap arrives and cleared by initVideoPreview. showVideoPreview
     * reveals the preview only while it is true.
     */
    private var mPreviewLoaded = false
    /**
     * True while a range thumb or the indicator is being dragged. Through isOperationDisabled it
     * blocks back presses, clicks, taps and the save and undo/redo actions.
     */
    private var mIsTracking = false

    /**
     * The hadClick flags let the undo and redo click events fire once per enablement. The
     * StateChanged flags mark a disabled-to-enabled transition so setRollbackViewState logs the
     * enable event once and then clears them.
     */
    private var hadClickUndo = false
    private var hadClickRedo = false
    private var undoStateChanged = false
    private var redoStateChanged = false

    private val sdPermissionDialogShow = SdcardPermissionHelper()
    var isFromThird = false

    /**
     * Read from the intent with default 15. It sets the view model's process mode and the module
     * name in the show event. It also decides whether a successful save opens the result page (22
     * or 27).
     */
    var comeFrom = 15

    /**
     * Last value written to timeText, relative to the trim start. updateVideoCurrentTime skips the
     * text update when the value is unchanged, and onPlayerError resets it to 0.
     */
    private var mCurrentTimeMs = 0L

    /**
     * Finishes through a coroutine on the lifecycle scope, so nothing runs once the lifecycle is
     * destroyed. The finish still goes through the override below, including its ad request.
     */
    private fun gotoNewVideoPage(videoPath: String) {
        lifecycleScope.launch {
            this@EditorVideoActivity.finish()
        }
    }

    private var startAnimType = START_ANIM_TYPE_NONE

    var isPrivate = false

    /**
     * The slide-out animation is applied only when the activity is closing, not while it starts
     * another activity. The startActivity overrides set isLaunchingNewActivity, and onResume
     * clears it.
     */
    private fun applyExitTransitionIfNeeded() {
        if (isLaunchingNewActivity) return
        if (startAnimType == START_ANIM_TYPE_SLIDE_IN_LEFT_OUT) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        }
    }

    /**
     * Set by the exit dialog's confirm handler before the player is released.
     * EditorVideoDeleteListener checks it in its own back handler.
     */
    var hasSendBackDialogOkEvent: Boolean = false
    /**
     * Built on first use by onBackPressed. The lazy is not synchronized; its only reader runs on
     * the main thread.
     */
    private val backDialog: DeleteDialog by lazy(LazyThreadSafetyMode.NONE) { createBackDialog() }

    /**
     * The listener holds both the dialog and this activity, so confirming can release the player,
     * dismiss the dialog and finish the activity.
     */
    private fun createBackDialog(): DeleteDialog {
        return DeleteDialog(this).apply {
            setTitleText(CompatUtil.getString2(R.string.mvp_save_changes_title))
            showContent(CompatUtil.getString2(R.string.mvp_save_changes_message), CompatUtil.getString2(R.string.mvp_save_changes_message))

            listener = EditorVideoDeleteListener(this, this@EditorVideoActivity)
        }

    }

    /**
     * Measures the widest time label the duration can produce, so timeText keeps a fixed width
     * during playback. Under one hour it measures a fixed sample string. Otherwise it formats a
     * duration whose hour field has at least two digits, one more than needed for two-digit hours
     * and longer. Example: 5 h gives 1 digit, raised to 2, so it measures 100 hours. 250 h gives 3
     * digits and measures 1000 hours.
     */
    private fun calculateMaxTimeWidth(duration: Long, paint: Paint): Int {
        return if (duration < HOUR_PER_MS) {
            paint.measureText(CommonHelper.decodeString("", "")).toInt()
        } else {
            val digitsPerHour = max((duration / HOUR_PER_MS).toString().length, 2)
            val maxHourMs = 10.0.pow(digitsPerHour).toLong() * HOUR_PER_MS
            ceil(paint.measureText(getFormatTime(maxHourMs))).toInt()
        }
    }

    /**
     * Second gate before saving, for private media. On Android 10 or lower, a private item whose
     * original path is on the SD card with no persisted tree URI shows the SD card sheet and drops
     * the callback. Otherwise the callback runs at once. The sheet's reset re-enables the title
     * text, which is the control that starts the save.
     */
    private fun checkPrivateStoragePermission(medium: Medium, callback: () -> Unit) {
        if (medium.isPrivate && PathUtil.isSdCardPath(medium.originalPath) && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
            sdPermissionDialogShow.showSdcardSheet(this, object : ToggleListener {
                override fun reset() {
                    viewBinding.titleText.isEnabled = true
                }

                override fun onToggled(show: Boolean) {
                }

            })
            return
        }
        callback.invoke()

    }

    /**
     * First gate before saving. It applies the same SD card test to the medium's current path.
     * When the sheet is toggled and the activity is still alive, it moves on to the private check.
     * Both branches hand the view model's medium to that check.
     */
    private fun checkStoragePermission(medium: Medium, callback: () -> Unit) {
        if (!TextUtils.isEmpty(medium.path) && PathUtil.isSdCardPath(medium.path) && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
            sdPermissionDialogShow.showSdcardSheet(this, object : ToggleListener {
                override fun onToggled(show: Boolean) {
                    if (CompatUtil.isActivityAlive(this@EditorVideoActivity)) {
                        checkPrivateStoragePermission(viewModel!!.medium, callback)
                    }
                }
            })
            return
        }
        checkPrivateStoragePermission(viewModel!!.medium, callback)
    }

    /**
     * The position indicator drawn on the range bar: a rounded shape in the primary color, with
     * width and height taken from dimension resources.
     */
    private fun createSeekbarIndicator(): Drawable {
        val indicator = GradientDrawable()
        indicator.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        indicator.cornerRadius = resources.getDimension(R.dimen.dimen_6)
        indicator.setSize(
            resources.getDimensionPixelSize(R.dimen.dimen_dp_3),
            resources.getDimensionPixelSize(R.dimen.ic_widget_edit_purple)
        )
        return indicator
    }

    /**
     * Launches from a third party finish directly. Other launches request an interstitial ad
     * first, and the real finish happens in finishAndExit from the ad callback.
     */
    override fun finish() {
        if (isFromThird) {
            super.finish()
            return
        }
        val adKey = CommonHelper.decodeString("", "")
        setRecreateNeedFinish(true)
        InterstitialAdManager.requestAd(adKey, false) { finishAndExit() }
    }

    /**
     * Calls the base finish, bypassing the ad request above, and then applies the exit animation.
     * overridePendingTransition must follow finish to affect the closing transition.
     */
    private fun finishAndExit() {
        super.finish()
        applyExitTransitionIfNeeded()
    }

    /**
     * Fits the view model's reported size against the surface's current width and height. A null
     * size is ignored.
     */
    private fun fitVideoOnSize(size: Size?) {
        if (size == null) return
        fitVideoViewPort(size.width, size.height, viewBinding.videoSurface.width, viewBinding.videoSurface.height)
    }

    /**
     * Letterboxes the video inside maxWidth×maxHeight while keeping its aspect ratio, and sizes
     * the preview image to match. It also derives the start, end and thumbnail sizes the view
     * model uses. It returns unchanged if any dimension is zero or negative, such as before
     * layout. Example: 1920×1080 in a 1080×1500 view gives ratio 1.78 > 0.72, so the result is
     * width 1080, height 607.
     */
    private fun fitVideoViewPort(
        videoWidth: Int,
        videoHeight: Int,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (videoWidth <= 0 || videoHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return
        }
        val videoRatio = videoWidth / videoHeight.toFloat()
        val viewRatio = maxWidth / maxHeight.toFloat()
        val viewParams = viewBinding.videoSurface.layoutParams
        // Videos relatively wider than the view fill its width. Taller or equal ratios fill its
        // height.
        if (videoRatio > viewRatio) {
            viewParams.width = maxWidth
            viewParams.height = (maxWidth / videoRatio).toInt()
        } else {
            viewParams.width = (maxHeight * videoRatio).toInt()
            viewParams.height = maxHeight
        }
        viewBinding.videoSurface.layoutParams = viewParams
        val shareButtonParams = viewBinding.shareButton.layoutParams
        shareButtonParams.width = viewParams.width
        shareButtonParams.height = viewParams.height
        viewBinding.shareButton.requestLayout()

        var previewWidth = viewParams.width
        var previewHeight = viewParams.height
        // the encoder needs even dimensions
        viewModel!!.startWidth = (if ((previewWidth % 2) == 0) previewWidth else previewWidth + 1)
        viewModel!!.startHeight = (if ((previewHeight % 2) == 0) previewHeight else previewHeight + 1)

        // For the end size, the preview width is capped at 720 px and the height scaled by the
        // same factor before computeEvenSize fits the video into it. Example: 1080×607 has scale
        // 1.5 and becomes 720×404.
        val maxPreviewWidth = 720
        val scale = previewWidth / maxPreviewWidth.toFloat()
        if (scale > 1.0f) {
            previewWidth = maxPreviewWidth
            previewHeight = (previewHeight / scale).toInt()
        }
        val newSize = ImageUtils.computeEvenSize(videoWidth, videoHeight, previewWidth, previewHeight)
        viewModel!!.endWidth = (newSize.width)
        viewModel!!.endHeight = (newSize.height)
        // Only strictly landscape videos get the landscape thumbnail dimensions. Portrait and
        // square videos get the other pair.
        if (videoWidth > videoHeight) {
            viewModel!!.thumbWidth = viewModel!!.app.resources.getDimensionPixelSize(R.dimen.dimen_unified_spacing_firth)
            viewModel!!.thumbHeight = viewModel!!.app.resources.getDimensionPixelSize(R.dimen.dimen_unified_spacing_third)
        } else {
            viewModel!!.thumbWidth = viewModel!!.app.resources.getDimensionPixelSize(R.dimen.dimen_unified_spacing_third)
            viewModel!!.thumbHeight = viewModel!!.app.resources.getDimensionPixelSize(R.dimen.dimen_unified_spacing_fifth_half_origin)
        }
        // Reveals the preview now if the first frame has already arrived; otherwise
        // onFirstFrameReady does it later.
        showVideoPreview()
    }

    /**
     * Negative times are clamped to 0 before formatting, so a label never shows a negative value.
     */
    private fun getFormatTime(ms: Long): String {
        return TimeFormatUtils.formatDuration(this, if (ms < 0) 0 else ms, 2)
    }


    /**
     * Registered as a field initializer, as the activity result API requires before the activity
     * starts. It receives the result page's outcome.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onVideResultBack(it)
    }

    /**
     * Sends the saved path, the source dimensions and the thumbnail size to
     * EditorVideoResultActivity. Its answer comes back through onVideResultBack.
     */
    private fun gotoResultPage(videoPath: String) {
        val originWidth = viewModel!!.sourceWidth
        val originHeight = viewModel!!.sourceHeight
        val scaledSize = Size(viewModel!!.thumbWidth, viewModel!!.thumbHeight)
        val intent = Intent(this, EditorVideoResultActivity::class.java)
        intent.putExtra(CommonHelper.decodeString("", ""), videoPath)
        intent.putExtra(CommonHelper.decodeString("", ""), originWidth)
        intent.putExtra(CommonHelper.decodeString("", ""), originHeight)
        intent.putExtra(CommonHelper.decodeString("", ""), scaledSize.width)
        intent.putExtra(CommonHelper.decodeString("", ""), scaledSize.height)
        this.resultLauncher.launch(intent)
    }

    /**
     * Shows a decoded frame in the preview image. The image is made visible only while the player
     * is not playing; a null bitmap is ignored.
     */
    private fun showPreviewBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        viewBinding.shareButton.setImageBitmap(bitmap)
        if (viewBinding.shareButton.visibility != View.VISIBLE && !viewModel!!.playbackController.isPlaying) {
            viewBinding.shareButton.setVisible()
        }
    }

    /**
     * Puts decoded thumbnails into the strip. An existing adapter has its primary list replaced in
     * place: if the list grew, only the new positions are notified, otherwise all are. Example:
     * after 10 placeholders, a first batch of 4 notifies positions 0–3, and a later batch of 7
     * notifies 4–6. With no adapter yet, a new one is created with no placeholders. Null or empty
     * lists are ignored.
     */
    private fun updateThumbnails(bitmaps: List<Bitmap>?) {
        if (bitmaps.isNullOrEmpty()) return
        var adapter = viewBinding.thumbnailList.adapter

        if (adapter is ThumbnailAdapter) {
            val thumbs = adapter.primaryBitmaps
            val lastSize = thumbs.size
            thumbs.clear()
            thumbs.addAll(bitmaps)

            if (lastSize < thumbs.size) {
                adapter.notifyItemRangeChanged(lastSize, thumbs.size - lastSize)
            } else {
                adapter.notifyItemRangeChanged(0, thumbs.size)
            }
        } else {
            val newList = ArrayList<Bitmap>()
            newList.addAll(bitmaps)
            adapter = ThumbnailAdapter(newList, arrayListOf())
            viewBinding.thumbnailList.adapter = adapter
        }
    }

    /**
     * Takes the range bar's on-screen rectangle out of system back gestures on Android 10 and
     * later, so a thumb drag near the screen edge is not read as navigation. onInitViews posts
     * this call so the layout has real bounds.
     */
    fun excludeSystemGesture() {
        val excludeRects = ArrayList<Rect>()
        val rect = Rect()
        viewBinding.rangeSeekLayout.getGlobalVisibleRect(rect)
        excludeRects.add(rect)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setSystemGestureExclusionRects(excludeRects)
        }
    }

    /**
     * Pads the top of the trim container by the status bar height, keeping its other paddings, and
     * returns the insets unconsumed.
     */
    private fun applyTopInset(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val superStatusBar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        viewBinding.trimContainer.setPadding(
            viewBinding.trimContainer.paddingLeft,
            superStatusBar,
            viewBinding.trimContainer.paddingRight,
            viewBinding.trimContainer.paddingBottom
        )
        return windowInsets
    }

    /**
     * Set by the startActivity overrides and cleared in onResume. While it is true, the exit slide
     * animation is skipped.
     */
    private var isLaunchingNewActivity = false

    /**
     * Maps the controller's playback state codes to the UI. 2 keeps the screen on and hides the
     * save button and preview image. 3 releases the screen and shows the save button, logging only
     * if it was hidden. 1 and 4 go to onVideoReady and onVideoEnded. 0, null and other values
     * change nothing.
     */
    private fun handlePlayerState(stateValue: Int?) {
        when (stateValue) {

            2 -> {
                window?.decorView?.keepScreenOn = true
                viewBinding.saveButton.setInvisible()
                if (viewBinding.shareButton.visibility == View.VISIBLE) {
                    viewBinding.shareButton.setInvisible()
                }
            }

            1 -> onVideoReady()

            4 -> onVideoEnded()

            0 -> {}

            3 -> {
                window?.decorView?.keepScreenOn = false
                if (viewBinding.saveButton.visibility != View.VISIBLE) {
                    AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                }
                viewBinding.saveButton.setVisible()
            }
        }
    }

    /**
     * Operations are ignored while dragging or while the loading overlay (previewContainer) is
     * shown, which also covers a save in progress.
     */
    private fun isOperationDisabled() = mIsTracking || viewBinding.previewContainer.visibility == View.VISIBLE

    /**
     * Caches the frame under time 0 and shows it. If no adapter exists yet, it fills the strip
     * with 10 copies as fallback placeholders so the grid has content before real thumbnails
     * arrive. It then marks the preview loaded and tries to reveal it.
     */
    fun onFirstFrameReady(bitmap: Bitmap) {
        viewModel!!.frameCache.put(0L, bitmap)
        viewBinding.shareButton.setImageBitmap(bitmap)
        if (viewBinding.thumbnailList.adapter == null) {
            val totalSteps = 10
            val tempList = ArrayList<Bitmap>(totalSteps)
            for (i in 0 until totalSteps) {
                tempList.add(bitmap)
            }
            viewBinding.thumbnailList.adapter = ThumbnailAdapter(arrayListOf(), tempList)
        }
        mPreviewLoaded = true
        showVideoPreview()
    }

    /**
     * Only RESULT_OK does anything. A true flag in the returned data finishes the editor;
     * otherwise it opens MainActivity. Canceled results are ignored.
     */
    fun onVideResultBack(callback: ActivityResult) {
        if (callback.resultCode == RESULT_OK) {
            if (callback.data?.getBooleanExtra(CommonHelper.decodeString("", ""), false) == true) {
                finish()
            } else {
                startActivity(Intent(this@EditorVideoActivity, MainActivity::class.java))
            }
        }
    }

    /**
     * Counts as edited only when the undo button is enabled and the view model reports changes.
     * onBackPressed uses it to choose between the save-changes dialog and a plain exit.
     */
    private fun isEdited() = viewBinding.pauseButton.isEnabled && viewModel!!.hasChanges


    private fun isPrivateMode() = isPrivate

    /**
     * An empty path, a missing file or an exception from the existence check all count as invalid.
     */
    private fun isInvalidFile(path: String): Boolean {
        return path.isEmpty() || try {
            !File(path).exists()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Maps the selection flags to the undo (pauseButton) and redo (playButton) buttons. 0 disables
     * both, 1 enables undo only, 2 enables redo only, and 3 enables both. Any other value leaves
     * enablement alone. When a button turns from disabled to enabled, its click-analytics flag is
     * reset and one enable event is logged. Alpha then follows enablement: 1 when enabled, 0.5
     * when not.
     */
    private fun setRollbackViewState(state: Int?) {
        val undoBtn = viewBinding.pauseButton
        val redoBtn = viewBinding.playButton
        when (state) {
            0 -> {
                undoBtn.isEnabled = false
                redoBtn.isEnabled = false
            }
            1 -> {
                if (!undoBtn.isEnabled) {
                    undoStateChanged = true
                    hadClickUndo = false
                }
                undoBtn.isEnabled = true
                redoBtn.isEnabled = false
                if (undoStateChanged) {
                    AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                    undoStateChanged = false
                }
            }
            2 -> {
                if (!redoBtn.isEnabled) {
                    redoStateChanged = true
                    hadClickRedo = false
                }
                undoBtn.isEnabled = false
                redoBtn.isEnabled = true
                if (redoStateChanged) {
                    AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                    redoStateChanged = false
                }
            }
            3 -> {
                if (!undoBtn.isEnabled) {
                    undoStateChanged = true
                    hadClickUndo = false
                }
                if (!redoBtn.isEnabled) {
                    redoStateChanged = true
                    hadClickRedo = false
                }
                undoBtn.isEnabled = true
                redoBtn.isEnabled = true
                if (redoStateChanged) {
                    AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                    redoStateChanged = false
                }
                if (undoStateChanged) {
                    AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                    undoStateChanged = false
                }
            }
        }
        undoBtn.alpha = if (undoBtn.isEnabled) 1F else 0.5F
        redoBtn.alpha = if (redoBtn.isEnabled) 1F else 0.5F
    }

    /**
     * Applies a trim state of start fraction, end fraction and a side flag. It moves the thumbs,
     * deactivates the indicator and refreshes the duration label. The time label shows the start
     * position when the flag is true and the end position otherwise.
     */
    private fun updateTrimRange(trimState: Triple<Number, Number, Boolean>) {
        viewBinding.rangeSeekBar.setProgressFraction(trimState.first.toFloat(), trimState.second.toFloat())
        setIndicatorActivate(false)
        updateVideoTrimDuration()
        updateVideoCurrentTime(
            if (trimState.third) viewModel!!.playbackController.startPosition
            else viewModel!!.playbackController.endPosition
        )
    }

    /**
     * Turns thumb percentages, clamped to 0–100, into player start and end positions in ms.
     * Example: 25 and 75 on an 8000 ms video give 2000 and 6000. While tracking, the bound that
     * moved becomes the seek target, with start checked first. A frame is requested only when the
     * target differs from the pending seek, which avoids repeated loads for the same time. The
     * unclamped percentages are kept in the trim state for save and restore.
     */
    private fun onRangeChanged(thumbType: Int, startPercent: Float, endPercent: Float, isTracking: Boolean) {
        val model = viewModel!!
        val player = model.playbackController
        val oldStart = player.startPosition
        val oldEnd = player.endPosition
        val duration = player.duration
        val normalizeStart = startPercent.coerceIn(0f, 100f)
        val normalizeEnd = endPercent.coerceIn(0f, 100f)
        val newStart = (normalizeStart * duration / 100).toLong()
        val newEnd = (normalizeEnd * duration / 100).toLong()

        player.startPosition = newStart.coerceAtLeast(0L).coerceAtMost(duration)
        player.endPosition = newEnd.coerceAtLeast(0L).coerceAtMost(duration)
        var seekTarget: Long = -1

        if (isTracking) {
            if (oldStart != player.startPosition) {
                seekTarget = player.startPosition
            } else if (oldEnd != player.endPosition) {
                seekTarget = player.endPosition
            }
        }

        val state = model.trimStateHolder
        state.thumbLeft = startPercent
        state.thumbRight = endPercent

        if (seekTarget > -1 && model.pendingSeekTime != seekTarget) {
            model.pendingSeekTime = seekTarget
            model.loadFrame(0, seekTarget)
        }

        updateVideoTrimDuration()
        when (thumbType) {
            1 -> updateVideoCurrentTime(viewModel!!.playbackController.startPosition)
            2 -> updateVideoCurrentTime(viewModel!!.playbackController.startPosition)
        }
    }

    /**
     * Clears the thumb highlight and the seeking flag, then shows the player's current position.
     * Play toggles, undo/redo, taps and back all call it first.
     */
    private fun unActivateThumb() {
        viewBinding.rangeSeekBar.setThumbActivated(false)
        viewModel!!.trimStateHolder.isSeeking = false
        updateVideoCurrentTime(viewModel!!.playbackController.position)
    }

    /**
     * Starts a drag. It pauses playback and clears the pending seek so the first move always loads
     * a frame. scrubTarget 0 is the indicator, 1 the left thumb and 2 the right thumb. For a
     * thumb, the current start, end and side are pushed onto startHandles so onStopTrackingTouch
     * can compare. For the indicator, it hides the save button and activates the indicator
     * instead.
     */
    private fun onStartTrackingTouch(scrubTarget: Int) {
        mIsTracking = true
        val model = viewModel!!
        val controller = model.playbackController
        controller.pausePlayback()

        model.pendingSeekTime = -1
        if (scrubTarget != 0) {
            VideoProcessViewModel.pushTriple(
                controller.startPosition,
                controller.endPosition,
                scrubTarget == 1,
                model.startHandles
            )
        }
        if (scrubTarget == 0) {
            viewBinding.saveButton.setInvisible()
            setIndicatorActivate(true)
        } else {
            updateVideoCurrentTime(viewModel!!.playbackController.startPosition)
        }
    }

    /**
     * Ends a thumb drag by popping the triple pushed at its start. If the range changed, both
     * bounds are aligned to frames, the player seeks to the aligned start, and a frame is loaded
     * at the moved side. The redo list endHandles is cleared and the old range is pushed back as
     * an undo entry. An unchanged range leaves no entry, and a missing triple skips all of this.
     */
    private fun onStopTrackingTouch(isLeft: Boolean) {
        mIsTracking = false
        val model = viewModel!!
        val pushQueue = model.startHandles
        VideoProcessViewModel.popTriple(pushQueue)?.let { triple ->
            val oldStart = triple.first
            val oldEnd = triple.second
            val player = model.playbackController
            if (oldStart != player.startPosition || oldEnd != player.endPosition) {
                val adjustedStart = model.alignToFrame(player.startPosition)
                val adjustedEnd = model.alignToFrame(player.endPosition)
                val seekTarget = if (isLeft) adjustedStart else adjustedEnd
                player.seekTo(adjustedStart, false)
                model.loadFrame(1, seekTarget)
                model.endHandles.clear()
                VideoProcessViewModel.pushTriple(oldStart, oldEnd, triple.third, pushQueue)
                val selectionState = model.selectionFlags
                val flags = selectionState.value ?: 0
                // set bit 0 (undo available), clear bit 1 (redo available)
                val newFlags = ((flags and 1.inv()) or 1) and 2.inv()
                // Example: 3 (both available) becomes 1. A value already 1 stays 1, so no update
                // is posted.
                if (flags != newFlags) {
                    selectionState.value = newFlags
                }
            }
        }
        viewBinding.saveButton.setVisible()
        AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
    }

    /**
     * Runs for each indicator move. progressPercent is multiplied by the duration directly, so it
     * is a 0–1 fraction, unlike the 0–100 thumb values. The time is aligned to a frame before the
     * seek, and the save button is shown again, logging only if it was hidden. mIsTracking is
     * cleared.
     */
    private fun onStopTrackingIndicator(progressPercent: Float) {
        val model = viewModel!!
        val currentProgress = model.alignToFrame((progressPercent * model.getDuration()).toLong())
        val controller = model.playbackController
        controller.seekTo(currentProgress, false)

        if (viewBinding.saveButton.visibility != View.VISIBLE) AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
        viewBinding.saveButton.setVisible()
        mIsTracking = false
    }

    /**
     * Keeps the bar's indicator and trimStateHolder.isDragging in step, so a saved instance can
     * reactivate the indicator in initRangeSeekViews.
     */
    private fun setIndicatorActivate(active: Boolean) {
        viewBinding.rangeSeekBar.setIndicatorActivate(active)
        viewModel!!.trimStateHolder.isDragging = active
    }


    override fun canShowOpenAd(): Boolean {
        return !isFromThird
    }

    /**
     * Swallows every touch while the latest process result reports isFailed, the same state in
     * which onSaveState shows the loading overlay.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = viewModel?.processResult?.value
        val shouldBlock = result?.isFailed == true
        if (!shouldBlock) {
            return super.dispatchTouchEvent(ev)
        }
        return true
    }

    override fun getImmersionBarColor(): Int {
        return R.color.public_white_bg
    }

    /**
     * Configures the view model for this file and subscribes the UI. Save results, the current
     * frame, thumbnails (with nulls removed), playback state, undo/redo flags, trim state and
     * thumbnail size each drive one handler, all bound to this activity's lifecycle. It does
     * nothing for an invalid path, which onInitViews also rejects by finishing.
     */
    override fun initModelObserve() {
        if (isInvalidFile(mFilePath)) return

        val model = viewModel!!
        model.processMode = comeFrom
        model.setupEditor(this, mFilePath, this)
        // The thumbnail cell size for loading comes from dimension resources.
        val width = resources.getDimensionPixelSize(R.dimen.ic_rate_app)
        val height = resources.getDimensionPixelSize(R.dimen.ic_rate_video)
        val originalSize = Size(width, height)
        model.loadVideoThumbnails(originalSize.width, originalSize.height)
        val processResult = model.processResult
        processResult.observe(this) { it?.let { event -> onSaveState(event) } }
        val currentFrame = model.currentFrame
        currentFrame.observe(this) { showPreviewBitmap(it) }
        val thumbnails = model.thumbnails
        thumbnails.observe(this) { updateThumbnails(it?.filterNotNull()) }
        val playbackState = model.playbackController.playbackState
        playbackState.observe(this) { handlePlayerState(it) }
        val rollbackState = model.selectionFlags
        rollbackState.observe(this) { setRollbackViewState(it) }
        val trimState = model.trimState
        trimState.observe(this) { updateTrimRange(it) }
        val thumbnailSize = model.thumbnailSize
        thumbnailSize.observe(this) { fitVideoOnSize(it) }
    }

    override fun onAutoTransition() {}



    /**
     * Ignored during a drag, and while the process result reports isFailed. Otherwise it pauses
     * playback. If the video was edited, it shows the save-changes dialog with its selection set
     * from private mode. Unedited sessions log and go back, which reaches the finish override and
     * its ad request. The ViewModelProvider fallback covers a view model that is not yet assigned.
     */
    override fun onBackPressed() {
        if (mIsTracking) return

        unActivateThumb()
        val model = viewModel ?: ViewModelProvider(this).get(VideoProcessViewModel::class.java)
        val processResult = model.processResult
        val result = processResult.value
        val shouldBlock = result?.isFailed == true
        if (shouldBlock) {
            return
        }


        model.playbackController.pausePlayback()

        if (isEdited()) {
            backDialog.apply {
                setSelected(isPrivateMode())
            }.show()
        } else {
            AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
            super.onBackPressed()
        }
    }

    /**
     * Toggles playback for the preview image, thumbnail container and play button ids: it replays
     * when paused and pauses when playing. A play-start event is logged for any click while
     * paused, with a suffix that separates the preview image from other views. After toggling, the
     * thumbs are deactivated and the save button is hidden if playback is now running.
     */
    override fun onClick(v: View) {
        if (isOperationDisabled()) return

        val analyticsKey = if (v.id == R.id.share_button) CommonHelper.decodeString("", "")
            else CommonHelper.decodeString("", "")

        if (!viewModel!!.playbackController.isPlaying) {
            AnalyticsLogger.logVedit("vedit_play_start${analyticsKey}")
        }

        if (v.id == R.id.share_button || v.id == R.id.thumbnail_container || v.id == R.id.playButton) {
            if (isOperationDisabled()) return
            val player = viewModel!!.playbackController
            if (player.player.isPlaying) {
                player.pausePlayback()
            } else {
                player.replay()
            }
            unActivateThumb()
            if (viewModel!!.playbackController.isPlaying) viewBinding.saveButton.setInvisible()
        }
    }

    /**
     * Reads all intent extras before super.onCreate, so mFilePath, comeFrom, isFromThird and the
     * animation type are set when the base creation runs. Private mode is derived from the file
     * path alone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mFilePath = intent.run {
            getStringExtra(intentImagePathKey)
        } ?: ""
        isPrivate = PathUtil.isPrivatePath(mFilePath)

        comeFrom = intent.run {
            getIntExtra(comeFromKey, 15)
        }
        isFromThird = intent.run {
            getBooleanExtra(isFromThirdKey, false)
        }
        startAnimType = intent.run {
            getIntExtra(START_ANIM_TYPE, START_ANIM_TYPE_NONE)
        }

        super.onCreate(savedInstanceState)

        mGestureDetector = GestureDetectorCompat(this, TapListener())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Finishes for an invalid path. Otherwise it logs the entry and restores thumb fractions,
     * flags, position, duration and both undo/redo lists from a saved bundle. It then seeds the
     * cached duration, recomputes the flags, attaches the surface, builds the range bar and
     * thumbnail grid, wires the views and starts playback. The interstitial shows only on a fresh
     * launch not from a third party. The private unlock component is attached with private mode as
     * its condition.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        if (isInvalidFile(mFilePath)) {
            finish()
            return
        }
        viewModel!!.isInitialized =
            intent.run {
                getBooleanExtra(CommonHelper.decodeString("", ""), false)
            }


        // comeFrom 22 or 27 selects a different module name for the show event.
        val module = when (comeFrom) {
            22, 27 -> CommonHelper.decodeString("", "")
            else -> CommonHelper.decodeString("", "")
        }

        AnalyticsLogger.logVedit("vedit_show_${module}")

        AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))

        val model = viewModel!!
        val trimState = model.trimStateHolder
        savedInstanceState?.apply {
            trimState.thumbLeft = getFloat(CommonHelper.decodeString("", ""))
            trimState.thumbRight = getFloat(CommonHelper.decodeString("", ""))
            trimState.isSeeking = getBoolean(CommonHelper.decodeString("", ""))
            trimState.isDragging = getBoolean(CommonHelper.decodeString("", ""))
            trimState.restorePosition = getLong(CommonHelper.decodeString("", ""))
            trimState.duration = getLong(CommonHelper.decodeString("", ""))

            val startArray = getLongArray(CommonHelper.decodeString("", ""))
            val endArray = getLongArray(CommonHelper.decodeString("", ""))
            startArray?.let { handles ->
                model.startHandles.run {
                    clear()
                    addAll(handles.toList())
                }
            }
            endArray?.let { handles ->
                model.endHandles.run {
                    clear()
                    addAll(handles.toList())
                }
            }
        }

        val duration = trimState.duration
        // Only a restored duration above 0 is given to the controller as its cached duration; 0
        // leaves the controller's value alone.
        when {
            duration > 0 -> model.playbackController.cachedDuration = duration
        }
        model.updateFlags()

        val model1 = viewModel!!
        val surface: SurfaceView = viewBinding.videoSurface
        val controller = model1.playbackController
        // The surface is attached before preparePlay, so the player has a render target when it
        // prepares.
        controller.player.setVideoSurfaceView(surface)
        initRangeSeekViews(trimState)
        val thumbAdapter = viewBinding.thumbnailList
        // Ten columns match the ten placeholders from onFirstFrameReady, so up to ten thumbnails
        // fill one row.
        thumbAdapter.layoutManager = GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false)
        thumbAdapter.setHasFixedSize(true)
        val seekLayout = viewBinding.rangeSeekLayout
        seekLayout.post { excludeSystemGesture() }
        setViews()

        preparePlay(trimState)

        if (savedInstanceState == null && !isFromThird) {
            InterstitialAdManager.showAdThen(this,
                CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        }
        PrivateUnlockComponent.attach(PrivateUnlockComponent(), this,
            { isPrivateMode() }, { true })
    }

    /**
     * Sets the bar to a 0–100 range, restores the thumb fractions, and styles the thumbs, colors
     * and indicator. It reapplies the dragging and pressed states from a restore. Thumb drags are
     * routed to onStartTrackingTouch, onRangeChanged and onStopTrackingTouch. Indicator drags go
     * to onStartTrackingTouch(0) and the indicator handlers. The bar stays disabled until
     * showVideoPreview enables it.
     */
    private fun initRangeSeekViews(trimState: VideoProcessViewModel.TrimState) {
        viewBinding.rangeSeekBar.isEnabled = false
        viewBinding.rangeSeekBar.apply {
            setRange(0F, 100F, rangeMinInterval)
            setProgressFraction(trimState.thumbLeft, trimState.thumbRight)
            setSeekbarThumb(this)
            val itemHeight = resources.getDimensionPixelSize(R.dimen.ic_app_backup)
            val backgroundColor = ContextCompat.getColor(this@EditorVideoActivity, R.color.normal_color_view)
            val activeColor = ContextCompat.getColor(this@EditorVideoActivity, R.color.colorPrimary)
            val sideColor = ContextCompat.getColor(this@EditorVideoActivity, R.color.disableThumb)
            normalColor = backgroundColor
            this.activeColor = activeColor
            barHeight = itemHeight
            this.sideColor = sideColor
            setIndicatorDrawable(createSeekbarIndicator())
            if (trimState.isDragging) {
                setIndicatorActivate(true)
            }
            if (trimState.isSeeking) {
                mLeftSeekThumb.isPressed = true
                // The right thumb is also restored as pressed only when seekBarMode is 2.
                if (seekBarMode == 2) {
                    mRightSeekThumb.isPressed = true
                }
            }
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeStart(view: RangeSeekBar, isLeftThumb: Boolean) {
                    this@EditorVideoActivity.onStartTrackingTouch(if (isLeftThumb) 1 else 2)
                }

                override fun onThumbState(thumb: SeekThumb, isPressed: Boolean) {

                    viewModel!!.trimStateHolder.isSeeking = isPressed
                    if (isPressed) viewModel!!.playbackController.pausePlayback()
                }

                override fun onRangeChanged(
                    view: RangeSeekBar,
                    thumbType: Int,
                    startPercent: Float,
                    endPercent: Float,
                    isTracking: Boolean
                ) {

                    // Hides the save button on the first tracking change; later changes find it
                    // already hidden.
                    if (viewBinding.saveButton.visibility == View.VISIBLE && isTracking) {
                        viewBinding.saveButton.setInvisible()
                    }
                    this@EditorVideoActivity.onRangeChanged(thumbType, startPercent, endPercent, isTracking)
                }

                override fun onRangeStop(view: RangeSeekBar, isLeftThumb: Boolean) {
                    this@EditorVideoActivity.onStopTrackingTouch(isLeftThumb)
                }

                override fun onRangeIdle() {
                    unActivateThumb()
                }
            })

            setOnIndicatorChangeListener(object : RangeSeekBarListener {
                override fun onProgressChanged(view: InsightRangeSeekBar, progressPercent: Float) {

                    onStopTrackingIndicator(progressPercent)
                }

                override fun onStartTrackingTouch(view: InsightRangeSeekBar) {

                    this@EditorVideoActivity.onStartTrackingTouch(0)
                }

                override fun onStopTrackingTouch(view: InsightRangeSeekBar, progressPercent: Float) {

                    // On release, the time is compared with the trim start and end. Landing
                    // exactly on either edge passes 1 to loadFrame, anywhere else 0. The
                    // frame-aligned time is loaded only if it differs from the pending seek, and
                    // the time label always updates.
                    val model = viewModel!!
                    val time = (model.getDuration() * progressPercent).toLong()
                    val isOnEdge = if (time != model.playbackController.startPosition && time != model.getEndTime()) 0 else 1
                    val currentProgress = model.alignToFrame((progressPercent * model.getDuration()).toLong())
                    if (model.pendingSeekTime != currentProgress) {
                        model.pendingSeekTime = currentProgress
                        model.loadFrame(isOnEdge, currentProgress)
                    }
                    updateVideoCurrentTime(currentProgress)
                }
            })
        }
    }

    /**
     * Resets the player for this file. It stops playback, removes existing items, sets readyCount
     * to -1, queues the file, posts state 0 and prepares. readyCount -1 also keeps
     * onSaveInstanceState from saving a position. A restored position is sought after prepare, and
     * the first frame is requested at the restored position. When that position is above 0, one
     * progress update is posted so the time label and indicator match it before playback reports.
     */
    private fun preparePlay(trimState: VideoProcessViewModel.TrimState) {
        setPlayInfo()
        val model = viewModel!!
        val filePath = model.filePath
        val restorePosition = model.trimStateHolder.restorePosition
        val controller = model.playbackController

        val mediaItem = MediaItem.fromUri(Uri.fromFile(File(filePath)))
        controller.retryCount = 10
        controller.filePath = filePath
        if (controller.player.isPlaying) {
            controller.player.stop()
        }
        if (controller.player.currentTimeline.windowCount > 0) {
            val count = controller.player.currentTimeline.windowCount
            for (i in 0 until count) {
                controller.player.removeMediaItems(i, i + 1)
            }
        }
        controller.readyCount = -1
        controller.player.addMediaItems(ImmutableList.of(mediaItem))
        controller.playbackState.value = 0

        controller.player.prepare()
        if (restorePosition > 0) {
            controller.seekTo(restorePosition, false)
        }

        val preparePosition = trimState.restorePosition
        initVideoPreview(preparePosition)
        if (preparePosition > 0) {
            val root = viewBinding.rootView
            root.post { notifyProgress(preparePosition) }
        }
    }

    private fun notifyProgress(position: Long) {
        onProgressChanged(position)

    }


    /**
     * When playback starts, it activates the indicator and hides the save button. A stop changes
     * nothing here; handlePlayerState shows the button again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            setIndicatorActivate(true)
            if (viewBinding.saveButton.visibility == View.VISIBLE) {
                viewBinding.saveButton.setInvisible()
            }
        }
    }

    /**
     * Pauses playback when the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel!!.playbackController.isPlaying) {
            viewModel!!.playbackController.pausePlayback()
        }
    }

    /**
     * Any playback error resets the cached time, releases screen-on, shows the save button and a
     * load-failed toast, and finishes.
     */
    override fun onPlayerError(error: PlaybackException) {
        mCurrentTimeMs = 0
        window?.decorView?.keepScreenOn = false
        viewBinding.saveButton.setVisible()
        AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))

        ToastHelper.showOnce(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern,
            CompatUtil.getString2(R.string.text_load_fail))
        finish()
    }

    /**
     * Updates the time label and moves the indicator to the position as normalized by the view
     * model.
     */
    override fun onProgressChanged(position: Long) {
        updateVideoCurrentTime(position)
        viewBinding.rangeSeekBar.setIndicatorProgress(viewModel!!.normalizePosition(position))
    }

    /**
     * Clears the launch flag so a later finish gets its exit animation. Finishes if the permission
     * check fails when the user returns.
     */
    override fun onResume() {
        super.onResume()
        isLaunchingNewActivity = false
        if (!PermissionHelper.isPermissionGranted()) {
            finish()
        }
    }

    /**
     * Always saves the thumb fractions, both undo/redo lists and the thumb states. The position
     * and duration are saved only once the player has reported ready (readyCount above -1).
     * Without them, onInitViews reads 0 and skips the restore seek.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val model = viewModel!!
        val trimState = model.trimStateHolder
        outState.putFloat(CommonHelper.decodeString("", ""), trimState.thumbLeft)
        outState.putFloat(CommonHelper.decodeString("", ""), trimState.thumbRight)

        val controller = model.playbackController
        if (controller.readyCount > -1) {
            outState.putLong(CommonHelper.decodeString("", ""), controller.position)
            outState.putLong(CommonHelper.decodeString("", ""), model.getDuration())
        }

        outState.putLongArray(CommonHelper.decodeString("", ""), model.startHandles.toLongArray())
        outState.putLongArray(CommonHelper.decodeString("", ""), model.endHandles.toLongArray())

        outState.putBoolean(CommonHelper.decodeString("", ""), trimState.isSeeking)
        outState.putBoolean(CommonHelper.decodeString("", ""), trimState.isDragging)
    }

    /**
     * Touches not consumed by child views go to the tap detector first, then to the base handler.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return (event?.let { mGestureDetector.onTouchEvent(it) } ?: false) || super.onTouchEvent(event)
    }

    override fun onVideoSizeChanged(size: VideoSize) {
    }

    override fun registerLiveEventBus() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this) { }
    }

    override fun showToast(type: Int) {
        ToastHelper.showOnce(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern,
            CompatUtil.getString2(2131887685))
    }

    /**
     * Both launch overrides mark an outgoing launch, so applyExitTransitionIfNeeded skips the
     * slide animation until onResume.
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        isLaunchingNewActivity = true
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        isLaunchingNewActivity = true
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * Snaps the time label and indicator to the trim end, shows the save button and logs the
     * event.
     */
    private fun onVideoEnded() {
        onProgressChanged(viewModel!!.playbackController.endPosition)
        viewBinding.saveButton.setVisible()
        AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
    }

    /**
     * Duration-based layout is recomputed only on the first ready report, when readyCount is 0.
     */
    private fun onVideoReady() {
        if (viewModel!!.playbackController.readyCount == 0) {
            setPlayInfo()
        }
    }

    /**
     * With a known duration, it sets the bar's minimum span to 500 ms as a fraction of the
     * duration and fixes the time text width to the widest label. Example: 60 000 ms gives 500 /
     * 60 000 ≈ 0.0083. The duration label is refreshed in every case.
     */
    private fun setPlayInfo() {
        viewModel!!.getDuration().let { duration ->
            if (duration > 0) {
                val minInterval = MIN_REQUIRED_DURATION / duration.toFloat()
                viewBinding.rangeSeekBar.setMinIntervalPercent(minInterval)
                val timeWidth = calculateMaxTimeWidth(duration, viewBinding.timeText.paint)
                viewBinding.timeText.layoutParams.width = timeWidth
                viewBinding.timeText.requestLayout()
            }
        }
        updateVideoTrimDuration()
    }

    /**
     * Exports the current trim span. It checks RAM again and pauses playback. The output path is
     * built in the medium's parent folder, or public Pictures, from a formatted date and the
     * timestamp in seconds, and its folder is created, with a failure only logged. If
     * checkDiskSpace reports a problem, it logs and stops. Otherwise it posts a code-0 process
     * event, records the start time and duration, and runs the chosen runner. The callback knows
     * both the export path and the final path.
     */
    fun performVideoSave() {
        if (isLowMemory(this)) {
            return
        }
        val model = viewModel!!
        Logger2.logDebug(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        val player = model.playbackController
        player.pausePlayback()
        val mediaSync = model.medium
        val directoryPath = mediaSync.parentPath ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
        val currentTime = System.currentTimeMillis()
        val dateString = AppUtils.formatDateLocal(currentTime, CommonHelper.decodeString("", ""))
        val timestamp = currentTime / 1000
        val snapshot = StringBuilder()
        val output = StringFormatter.appendTimestamp(snapshot.append(directoryPath).append("/Galleryit_").append(dateString).append("_"), timestamp, "")
        try {
            File(output).parentFile?.let { parentDir ->
                if (!parentDir.exists()) parentDir.mkdirs()
            }
        } catch (e: Exception) {
            Logger2.logError(CommonHelper.decodeString("", ""), "Failed to create directory: ${e.message}")
        }
        model.outputPath = output
        val inputFile = model.filePath
        // SD card targets are exported to the cache first
        val exportFile: String = if (PathUtil.isSdCardPath(output)) {
            val cacheDir = model.app.cacheDir
            val sourceFile = File(output).name
            val tempName = "temp_${UUID.randomUUID()}_$sourceFile"
            File(cacheDir, tempName).absolutePath.also { model.tempFilePath = it }
        } else {
            model.tempFilePath = ""
            output
        }
        val startPosition = player.startPosition
        val endTime = model.getEndTime()
        val command = VideoClipCommand(inputFile, exportFile, startPosition, endTime)
        // The second argument tells checkDiskSpace whether a temporary cache copy is involved,
        // because the export and final paths differ.
        if (model.checkDiskSpace(command, exportFile != output)) {
            model.logStartEvent()
            return
        }

        model.startTime = System.currentTimeMillis()
        val result = model.processResult
        result.value = VideoProcessViewModel.ProcessEvent(output, 0, null)
        PreferenceStore.putString(output, CommonHelper.decodeString("", ""))

        val duration = endTime - startPosition
        // Spans under 20 000 ms go to VideoExporter and longer ones to FfmpegVideoProcessor.
        // Example: trimming 5 000–30 000 gives 25 000 ms, so the FFmpeg path.
        val runner: VideoProcessRunner = when {
            duration < 20000L -> VideoExporter(model.app)
            else -> FfmpegVideoProcessor()
        }
        val isExporting = runner is VideoExporter
        model.newFileDuration = duration

        val callback = VideoProcessCallback(exportFile, output, model, command, isExporting)
        runner.run(command, callback)
    }

    /**
     * Handles each process event. isFailed events show the loading overlay if it is not already
     * shown, then return. Every other event hides it. Success goes to onSaveSuccess. Code -2 shows
     * the low-storage dialog and deletes any partial output on the IO dispatcher. Its size is the
     * payload when that is a Long, otherwise the source file length. Other failures show a
     * save-failed toast, and any toast error is swallowed.
     */
    private fun onSaveState(result: VideoProcessViewModel.ProcessEvent) {
        if (result.isFailed) {
            if (viewBinding.previewContainer.visibility != View.VISIBLE) {
                startLoading()
            }
            return
        }
        stopLoading()
        val saved = result.isSuccess
        val path = result.path
        if (saved) {
            onSaveSuccess(path)
        } else {
            val code = result.code
            val message = result.payload
            Logger2.logError(CommonHelper.decodeString("", ""), "video save, errorCode:$code,errorMessage:$message")
            if (code == -2) {
                val freeSize = Formatter.formatFileSize(this, MemoryUtils.getAvailableStorage())
                val fileSize = when (message) {
                    is Long -> formatFileSize(this, "", message)
                    else -> formatFileSize(this, "", File(mFilePath).length())
                }

                LowBaseDialog(this, freeSize, fileSize, false).show()
                File(path).takeIf { it.exists() }?.let { file ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        discardFile(file)
                    }
                }
            } else {

                CompatUtil.getString2(R.string.save_failed).takeIf { !TextUtils.isEmpty(it) }?.let {
                    runCatching {
                        ToastHelper.showWithDefaults(R.drawable.ic_crop_ratio_18, R.drawable.ic_done_modern, it)
                    }
                }
            }
        }
    }

    // removes the incomplete output left by a failed save
    private fun discardFile(file: File) {
        file.delete()
    }

    /**
     * For comeFrom 22 or 27, it opens the result page. Otherwise, when isInitialized is set and
     * the path is not empty, it returns the path as the activity result. It adds the image bean
     * with a false flag, or only a true flag when there is no bean. Without those, it shows a
     * saved toast. Either way the editor then finishes.
     */
    private fun onSaveSuccess(path: String) {
        when (comeFrom) {
            22, 27 -> {
                gotoResultPage(path)
            }

            else -> {
                if (viewModel!!.isInitialized && path.isNotEmpty()) {
                    val imageBean = viewModel!!.imageBean
                    val intent = Intent().run {
                        putExtra(CommonHelper.decodeString("", ""), path)
                        if (imageBean != null) {
                            putExtra(CommonHelper.decodeString("", ""), imageBean)
                            putExtra(CommonHelper.decodeString("", ""), false)
                        } else {
                            putExtra(CommonHelper.decodeString("", ""), true)
                        }
                    }
                    setResult(RESULT_OK, intent)
                } else {
                    ToastHelper.showOnce(R.drawable.ic_crop_ratio_24, R.drawable.ic_done_rounded,
                        CompatUtil.getString2(R.string.video_slideshow_saved))
                }
                gotoNewVideoPage(path)
            }
        }
        ScreenEventTracker.logChoice(2)
    }

    /**
     * The overlay's visibility also blocks input through isOperationDisabled until stopLoading
     * hides it.
     */
    private fun startLoading() {
        viewBinding.previewContainer.setVisibleOrGone(true)
        viewBinding.loadingAnimation.playAnimation()
    }

    private fun stopLoading() {
        viewBinding.previewContainer.setGone()
        viewBinding.loadingAnimation.cancelAnimation()
    }

    /**
     * Shows end minus start. A zero or negative span leaves the previous text in place.
     */
    private fun updateVideoTrimDuration() {
        val controller = viewModel!!.playbackController
        val duration = controller.endPosition - controller.startPosition
        if (duration > 0) {
            viewBinding.durationText.text = getFormatTime(duration)
        }
    }

    /**
     * Hides the preview and save button, shows loading, and decodes the frame at the given
     * position with Glide on the IO dispatcher. Width and height come from the intent extras, and
     * a missing extra gives Int.MIN_VALUE, Glide's original-size marker. A decoded frame goes to
     * onFirstFrameReady on the main thread. A failed decode is dropped and loading stays visible.
     * A one-shot layout listener fits the viewport to the source size once the preview image has
     * been laid out.
     */
    private fun initVideoPreview(position: Long) {
        viewBinding.shareButton.setInvisible()
        viewBinding.saveButton.setInvisible()
        mPreviewLoaded = false
        val superImageWidth = intent?.getIntExtra(CommonHelper.decodeString("", ""), Int.MIN_VALUE)
        val superImageHeight = intent?.getIntExtra(CommonHelper.decodeString("", ""), Int.MIN_VALUE)
        startLoading()

        val filePath = mFilePath
        val fstWidth = superImageWidth ?: Int.MIN_VALUE
        val fstHeight = superImageHeight ?: Int.MIN_VALUE
        val videoSig = FrameImageModel(filePath, true)
        val target = Glide.with(this)
            .asBitmap()
            .load(videoSig)
            .frame(position)
            .disallowHardwareConfig()
            .submit(fstWidth, fstHeight)

        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = runCatching { target.get() }.getOrNull()

            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    onFirstFrameReady(bitmap)
                }
            }
        }
        viewBinding.shareButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding.shareButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fitVideoViewPort(viewModel!!.sourceWidth, viewModel!!.sourceHeight, viewBinding.videoSurface.width, viewBinding.videoSurface.height)
            }
        })
    }


    /**
     * Wires the controls. The title text starts a save after both storage checks, and back runs
     * onBackPressed. The preview image, save button and thumbnail container use onClick.
     * pauseButton and playButton act as undo and redo: undo calls undoFlags with startHandles then
     * endHandles, and redo passes them swapped. Each action is ignored while operations are
     * disabled, and each logs its first click after being enabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setViews() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.trimContainer) { view, windowInsets -> applyTopInset(view, windowInsets) }
        viewBinding.backButton.setDebouncedClickListener { onBackPressed() }
        val titleText = viewBinding.titleText
        titleText.setOnClickListenerInCoroutine(lifecycleScope) {
            if (isOperationDisabled()) return@setOnClickListenerInCoroutine
            checkStoragePermission(viewModel!!.medium) { performVideoSave() }
        }
        viewBinding.saveButton.setOnClickListener(this)
        viewBinding.shareButton.setInvisible()
        viewBinding.shareButton.setOnClickListener(this)
        viewBinding.thumbnailContainer.setOnClickListener(this)
        viewBinding.timeText.text = "00:00"
        viewBinding.durationText.text = "00:00"
        val undoButton = viewBinding.pauseButton
        undoButton.setOnClickListenerInCoroutine(lifecycleScope) {
            if (isOperationDisabled()) return@setOnClickListenerInCoroutine
            unActivateThumb()
            val model = viewModel!!
            val startHandles = model.startHandles
            val endHandles = model.endHandles
            model.undoFlags(startHandles, endHandles)
            if (!hadClickUndo) {
                AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                hadClickUndo = true
            }
        }

        val redoButton = viewBinding.playButton
        redoButton.setOnClickListenerInCoroutine(lifecycleScope) {
            if (isOperationDisabled()) return@setOnClickListenerInCoroutine
            unActivateThumb()
            val model = viewModel!!
            val endHandles = model.endHandles
            val startHandles = model.startHandles
            model.undoFlags(endHandles, startHandles)
            if (!hadClickRedo) {
                AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
                hadClickRedo = true
            }
        }
    }

    /**
     * Builds two thumb drawables from mirror-image corner radius arrays, so the left and right
     * thumbs are rounded on opposite sides. Both thumbs share the same inset and colors, and the
     * same touch-area and pressed sizes.
     */
    private fun setSeekbarThumb(seekBar: InsightRangeSeekBar) {
        val thumbRadius = resources.getDimension(R.dimen.dimen_thumb_radius)
        val leftRadiusArr = floatArrayOf(
            thumbRadius, thumbRadius, 0F, 0F,
            0F, 0F, thumbRadius, thumbRadius
        )
        val rightRadiusArr = floatArrayOf(
            0F, 0F, thumbRadius, thumbRadius,
            thumbRadius, thumbRadius, 0F, 0F
        )

        val insetX = resources.getDimensionPixelSize(R.dimen.dimen_dp_3)
        val insetY = resources.getDimensionPixelSize(R.dimen.dimen_dp_11_half)

        val thumbColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val leftThumb = StateRoundDrawable(thumbColor, leftRadiusArr)
        val rightThumb = StateRoundDrawable(thumbColor, rightRadiusArr)

        val rectColor = ContextCompat.getColor(this, R.color.white)
        leftThumb.setCenterInBounds(insetX, insetY)
        leftThumb.rectActiveColor = Color.WHITE
        leftThumb.rectInactiveColor = rectColor
        rightThumb.setCenterInBounds(insetX, insetY)
        rightThumb.rectActiveColor = Color.WHITE
        rightThumb.rectInactiveColor = rectColor

        val thumbWidth = resources.getDimensionPixelSize(2131165439)
        val thumbHeight = resources.getDimensionPixelSize(2131165558)

        seekBar.apply {
            setThumbDrawable(leftThumb, true)
            setThumbDrawable(rightThumb, false)
            val leftThumb = mLeftSeekThumb
            leftThumb.aroundWidth = thumbWidth
            leftThumb.aroundHeight = thumbHeight
            leftThumb.pressWidth = thumbWidth
            leftThumb.pressHeight = thumbHeight
            val rightThumb = mRightSeekThumb
            rightThumb.aroundWidth = thumbWidth
            rightThumb.aroundHeight = thumbHeight
            rightThumb.pressWidth = thumbWidth
            rightThumb.pressHeight = thumbHeight
        }
    }

    /**
     * Needs both the first frame and explicit preview sizes. Non-negative layout params rule out
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2), which fitVideoViewPort replaces with pixel sizes.
     * It then hides loading, enables the bar, and shows the preview and save button.
     */
    private fun showVideoPreview() {
        if (mPreviewLoaded && viewBinding.shareButton.layoutParams.width >= 0 && viewBinding.shareButton.layoutParams.height >= 0) {
            stopLoading()
            viewBinding.rangeSeekBar.isEnabled = true
            viewBinding.divider.setGone()
            viewBinding.shareButton.setVisible()
            viewBinding.saveButton.setVisible()
        }
    }

    /**
     * Shows time relative to the trim start, clamped at 0. Example: position 7 000 with start 2
     * 000 shows 5 000 ms, and position 1 000 shows 0.
     */
    private fun updateVideoCurrentTime(position: Long) {
        var start = position - viewModel!!.playbackController.startPosition
        if (start < 0) {
            start = 0
        }
        if (mCurrentTimeMs != start) {
            viewBinding.timeText.text = getFormatTime(start)
            mCurrentTimeMs = start
        }
    }

    /**
     * A single tap that reaches the activity deactivates the thumbs unless operations are
     * disabled. The tap is always reported as consumed.
     */
    inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (isOperationDisabled()) return true
            unActivateThumb()
            return true
        }
    }

    /**
     * Shows primaryBitmaps where they exist and fallbackBitmaps beyond them, so real thumbnails
     * replace placeholders from the left. The item count is the longer list. Example: 4 real and
     * 10 placeholders show 4 real images, then placeholders 4–9. A position with neither keeps the
     * image its recycled view already had.
     */
    class ThumbnailAdapter(val primaryBitmaps: ArrayList<Bitmap>, val fallbackBitmaps: ArrayList<Bitmap>) : RecyclerView.Adapter<ThumbnailHolder>() {

        override fun getItemCount(): Int = max(fallbackBitmaps.size, primaryBitmaps.size)

        override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
            val bitmap = when {
                position < primaryBitmaps.size -> primaryBitmaps[position]
                position < fallbackBitmaps.size -> fallbackBitmaps[position]
                else -> null
            }
            bitmap?.let {
                holder.imageView.setImageBitmap(it)
            }
        }

        /**
         * Each cell is a center-cropped ImageView that fills its grid slot.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder {
            val context = parent.context
            val view = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return ThumbnailHolder(view)
        }
    }

    class ThumbnailHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private fun deleteOutputFile(file: File) {
        file.delete()
    }

    /**
     * 获取视频首帧，失败时提示并关闭页面
     */
    private suspend fun EditorVideoActivity.initVideoPreview(bitmap: Future<Bitmap>) {

        // get blocks until the future completes, so this must run off the main thread. Only the UI
        // step switches to the main dispatcher.
        val futureBitmap = try {
            bitmap.get()
        } catch (ex: Exception) {
            null
        }

        withContext(Dispatchers.Main) {
            if (futureBitmap == null) {
                ToastHelper.showOnce(
                    R.drawable.ic_toast_error,
                    R.drawable.toast_bg_error,
                    CompatUtil.getString2(R.string.vipra)
                )
                finish()
            } else {
                onFirstFrameReady(futureBitmap)
            }
        }
    }

    /**
     * Wraps a lambda as an Observer whose equality and hash follow the wrapped function, so two
     * wrappers of the same lambda compare equal.
     */
    class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && this.function == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * 退出对话框的回调：确认后释放播放器并关闭页面
     */
    class EditorVideoDeleteListener(
        private val dialog: DeleteDialog,
        private val activity: EditorVideoActivity
    ) : DeleteDialog.ActionCallback {

        override fun onBackPressed() {
            if (activity.hasSendBackDialogOkEvent) return
        }

        override fun onDismissed() {
            dialog.dismiss()
        }

        override fun onCancel() {}

        /**
         * The flag is set and the player paused and released, and pending handler work is cleared,
         * before the dialog closes and the activity finishes. The finish goes through the
         * activity's override, including its ad request.
         */
        override fun onConfirm() {

            AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
            activity.hasSendBackDialogOkEvent = true
            val controller =
                (activity.viewModel as VideoProcessViewModel).playbackController
            controller.pausePlayback()
            controller.player?.release()
            controller.handler.removeCallbacksAndMessages(null)
            dialog.dismiss()

            activity.finish()
        }
    }
}
