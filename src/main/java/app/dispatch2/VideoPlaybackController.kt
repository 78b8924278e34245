/*
 * Owns one ExoPlayer for a playlist of video beans and moves through it by index, either in list
 * order or, in mode 2, through a shuffled copy. On first use, prepareCurrent creates the player,
 * attaches PlayerEventListener and registers the noisy receiver; it then loads the current bean's
 * file as a progressive source. playNext saves progress, advances currentIndex and prepares again.
 * PlayerEventListener and ProgressHandler read and write public fields here such as player,
 * retryCount and callback, and updateVideoSize fits the texture view to the screen.
 */
package app.dispatch2

import analytics.EventTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import androidx.media3.common.PlaybackException
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import java.io.File
import java.math.BigDecimal
import java.util.Collections

class VideoPlaybackController(
    val activity: VideoPlayActivity,
    list: ArrayList<ImageBean>,
    val textureView: TextureView,
    startIndex: Int,
    val callback: VideoPlayActivity?
) {

    companion object {
        val TAG = CommonHelper.decode("", "")
    }

    /**
     * 回调接口
     */
    interface PlaybackCallback {
        fun onVideoReady(bean: ImageBean)
        fun onVideoEnded()
        fun onPlayerError(error: PlaybackException?)
        fun onProgressChanged(currentPosition: Long)
        fun onReceivedNoisy()
        fun onPlayVideoChanged(
            nextBean: ImageBean?,
            isHasPrevious: Boolean,
            isHasNext: Boolean
        )

        fun onVideoSizeChanged(width: Int, height: Int)
        fun onSeekProcessed()
        fun onAutoTransition()
    }

    var player: ExoPlayer? = null
    /**
     * Set by every prepareCurrent call; NoisyReceiver ignores broadcasts until it is true.
     */
    var registered = false
    var receiverRegistered =false
    var videoWidth = 0
    var videoHeight = 0
    val progressHandler = ProgressHandler(this, Looper.getMainLooper())
    val items = arrayListOf<ImageBean>()
    val shuffledItems = arrayListOf<ImageBean>()
    /**
     * Index into shuffledItems when playMode is 2, otherwise into items; -1 means nothing is
     * selected.
     */
    var currentIndex = -1
    /**
     * Read from preferences in init. The code tests these values: 0 stops after the last item, 2
     * shuffles, and 4 stops after each item unless forced; other values wrap around to the start.
     */
    var playMode = 0
    var playbackSpeed = 1.0f
    var isMute = false
    var playbackEnabled = true
    val noisyReceiver = NoisyReceiver()
    var retryCount = 3

    init {
        this.items.addAll(list)
        this.currentIndex = startIndex

        this.playMode =
            CallbackDispatcher.getIntPreference(0, "", "")
        // In shuffle mode the start index is converted to the bean's slot in the shuffled copy; an
        // out-of-range startIndex is kept as is, so getCurrentBean returns null.
        if (startIndex in 0 until items.size) {
            val bean = items[startIndex]
            if (playMode == 2) {
                if (shuffledItems.isEmpty()) {
                    shuffledItems.addAll(items)
                    Collections.shuffle(shuffledItems)
                }
                this.currentIndex = shuffledItems.indexOf(bean)
            }
        }
    }

    /** 当前 Bean */
    fun getCurrentBean(): ImageBean? {
        val list = if (playMode == 2) shuffledItems else items
        if (currentIndex < 0 || currentIndex >= list.size) return null
        return list[currentIndex]
    }

    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Maps the current slot back to an index in items, e.g. shuffled slot 0 holding items[3] gives
     * 3; an empty or out-of-range shuffle gives 0.
     */
    fun getOriginalIndex(): Int {
        return if (playMode == 2) {
            if (shuffledItems.isEmpty() || currentIndex < 0 || currentIndex >= shuffledItems.size) return 0
            items.indexOf(shuffledItems[currentIndex])
        } else {
            currentIndex
        }
    }

    /**
     * Outside mode 0 the list wraps, so there is always a next item; in mode 0 with 5 items and
     * currentIndex 4 it is false.
     */
    fun hasNext(): Boolean = playMode != 0 || currentIndex + 1 < items.size

    /** 初始化组件和播放器 */
    fun prepareCurrent() {
        // The player and receiver are created only once, and later calls reuse them. A failure is
        // only printed, which leaves player null, so the loading steps below then do nothing.
        if (items.isNotEmpty() && player == null) {
            try {
                player = PlayerFactory.createPlayer(activity) { exoPlayer ->
                    exoPlayer.addListener(PlayerEventListener(this, exoPlayer))
                }

                CommonHelper.decode("", "").let { action ->
                    val filter = IntentFilter(action).apply {
                        addAction(CommonHelper.decode("", ""))
                        priority = Int.MAX_VALUE
                    }
                    receiverRegistered = true
                    activity.registerReceiver(noisyReceiver, filter)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        registered = true

        val bean = getCurrentBean() ?: return
        // The previous item is paused and the screen is allowed to sleep until keepScreenOn starts
        // playback.
        player?.pause()
        activity.window?.decorView?.keepScreenOn = false
        val filePath = bean.imageBean.path
        val fileMediaSource = File(filePath)
        val contentUri = Uri.fromFile(fileMediaSource)
        val sourceKey = CommonHelper.decode("", "")
        val dataSourceFactory = DefaultDataSourceFactory(activity, sourceKey)
        val extractorsFactory = DefaultExtractorsFactory()
        // Default load-error policy and no DRM, checking for more data every 1 MiB.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(MediaItem.fromUri(contentUri))

        CommonHelper.decode("", "")

        player?.let { p ->
            p.setMediaSource(mediaSource)
            p.prepare()

            // 调用唤起回调
            callback?.onPlayVideoChanged(
                bean,
                !(playMode == 0 && currentIndex - 1 < 0),
                hasNext()
            )
        }
    }

    fun keepScreenOn() {
        player?.play()
        activity.window?.decorView?.keepScreenOn = true
    }

    /**
     * Returns false without moving in mode 4 unless forced, or after the last item in mode 0;
     * other modes wrap to index 0. Progress is saved first, while getCurrentBean still points at
     * the item being left.
     */
    fun playNext(force: Boolean): Boolean {
        saveProgress()
        if (playMode == 4 && !force) return false

        if (currentIndex + 1 >= items.size) {
            if (playMode == 0) return false else currentIndex = 0
        } else {
            currentIndex += 1
        }
        prepareCurrent()
        keepScreenOn()
        EventTracker.AnalyticsLogger.logVplay(CommonHelper.decode("", ""))
        return true
    }

    fun saveProgress() {
        val bean = getCurrentBean() ?: return
        val position = getCurrentPosition().toLong()

        val duration = bean.imageBean.videoDuration.toLong()
        // Only a position of at least 1 s and before the end is kept. For example, 500 ms, a
        // position equal to the duration or a duration of 0 all save 0, so the next play starts
        // over.
        bean.imageBean.videoLastProgress = if (position in 1000..<duration) position else 0L

        ThreadUtils.getExecutor(-4)
            .submit(DownloadEvents(bean, duration, 0))
    }

    /**
     * 跳转播放进度（桥接 Media3 player）
     *
     * positionMs  目标位置 ms
     * playWhenReady 是否继续播放
     */
    fun seekTo(positionMs: Long, playWhenReady: Boolean): Boolean {
        val p = player ?: return false
        // State 1 is Player.STATE_IDLE: nothing is prepared, so the seek is refused.
        if (p.playbackState == 1) {
            return false
        }
        val duration = p.duration
        // A known duration clamps the target, e.g. 90000 with a duration of 60000 seeks to 60000.
        // An unknown duration (C.TIME_UNSET is negative) clamps only from below, at 0.
        val target = if (duration > 0) {
            positionMs.coerceIn(0L, duration)
        } else {
            positionMs.coerceAtLeast(0L)
        }
        p.playWhenReady = playWhenReady
        p.seekTo(target)
        return true
    }

    /**
     * 更新视频大小
     */
    fun updateVideoSize(noVideo: Boolean,
                        width: Int,
                        height: Int,
                        unapplied: Boolean,
                        aspectRatio: Float) {
        // A zero dimension means there is no video frame; with noVideo set, the player stops and
        // the callback gets a null error. PlayerEventListener passes false, so a zero size coming
        // from there changes nothing.
        if (width == 0 || height == 0) {
            if (noVideo) {
                player?.stop()
                callback?.onPlayerError(null)
            }
        } else {
            videoWidth = width
            videoHeight = height

            val videoRatio = BigDecimal(width).toFloat() / BigDecimal(height).toFloat()
            val w: Int = DimensionUtil.getScreenWidth(activity)
            val h: Int = DimensionUtil.getScreenHeight(activity)
            val screenRatio = BigDecimal(w).toFloat() / BigDecimal(h).toFloat()

            val lp = textureView.layoutParams
            val currentW: Int
            val currentH: Int

            // If the video is wider than the screen, the width is filled and the height derived,
            // e.g. 1920x1080 on a 1080x2400 screen gives 1080x607.
            if (videoRatio > screenRatio) {
                val videoWidth = w
                val videoHeight = BigDecimal((BigDecimal(videoWidth).toFloat() / videoRatio).toDouble()).toInt()
                val bi = videoWidth
                val bi2 = videoHeight
                lp.width = bi
                lp.height = bi2
                currentW = bi
                currentH = bi2
            } else if (unapplied && aspectRatio != 0f) {
                val f = h.toFloat()
                val videoWidth: Int
                val videoHeight: Int
                if (aspectRatio > 1) {
                    videoWidth = (f / aspectRatio).toInt()
                    videoHeight = h
                    lp.width = videoWidth
                    lp.height = videoHeight
                } else {
                    videoWidth = (f * aspectRatio).toInt()
                    videoHeight = h
                    lp.width = videoWidth
                    lp.height = videoHeight
                }
                currentW = videoWidth
                currentH = videoHeight
            } else {
                // Otherwise the height is filled and the width derived, e.g. 540x1440 on a
                // 1080x2400 screen gives 900x2400.
                val vw = BigDecimal((BigDecimal(h).toFloat() * videoRatio).toDouble()).toInt()
                val vh = h
                lp.width = vw
                lp.height = vh
                currentW = vw
                currentH = vh
            }

            textureView.layoutParams = lp
            callback?.onVideoSizeChanged(currentW, currentH)
        }
    }
    /**
     * 广播接收器，收到指定广播时通知回调
     */
    inner class NoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast is acted on only after prepareCurrent has run, and only for one decoded
            // action, though the filter lists two.
            if (registered) {
                val action = intent.action
                if (action != null && CommonHelper.decode("", "") == action) {
                    callback?.onReceivedNoisy()
                }
            }
        }
    }

}
