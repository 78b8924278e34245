/*
 * Keeps the playback screen's state in one snapshot, playData, and every setter replaces it
 * through emitVideoPlayData so the held copy and the published UI state always match. Actions that
 * change playback or mute can start a three-second timer in postMsgOfFullScreen that later sets
 * isFullScreen, and pausing or toggling cancels it. One-off UI actions are sent as events from
 * coroutines in viewModelScope. Saving a screenshot and reading the video's size run as flows on
 * background threads, and their failures are logged or ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import app.analytics.AnalyticsLogger
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Pair
import androidx.lifecycle.viewModelScope
import appcontext.ContextProvider
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photoeditor.util.Utils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import prefs.PreferenceStore
import strings.StringChecks
import app.dispatch2.VideoPlaybackController

class VideoPlayViewModel(application: Application) :
    MVIViewModel(application) {

    /**
     * Folder under the public DCIM directory where savePic writes its JPEG files.
     */
    private val screenshotDir =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Screenshots"

    var isPrepared = false

    /** Whether the user stopped playback (kept across a rebuild of the screen). */
    var isStop = false

    /** Set once the screen's saved play state has been applied after a rebuild. */
    var isRestored = false
    var isBrightnessShown = false
    var displayMode = 1
    /**
     * Setters build the next state with copy() from this value, so it must only be changed through
     * emitVideoPlayData or the UI state falls out of step.
     */
    var playData = VideoPlayUiState.VideoPlayStateSnapshot()
    /**
     * The pending auto-hide timer. It is null until postMsgOfFullScreen first runs, and cancelling
     * it does not clear the reference.
     */
    var fullScreenMsgJob: Job? = null
    /**
     * When this is null, speed and size changes update only the UI state and not the playback.
     */
    var player: VideoPlaybackController? = null

    private val hideDelayMillis = 3000L

    /**
     * After an optional 50 ms wait, sets the speed on both the controller and its inner player and
     * saves it to preferences. It then publishes the new speed even when no player is attached.
     */
    fun setPlayBackSpeed(speed: Float, isDelay: Boolean = false) {
        viewModelScope.launch {
            if (isDelay) {
                delay(50)
            }
            player?.let {
                it.playbackSpeed = speed
                it.player?.setPlaybackSpeed(speed)
                PreferenceStore.saveFloat(speed, CommonHelper.decodeString("", ""))
            }
            emitVideoPlayData(playData.copy(playbackSpeed = speed))
        }
    }

    /**
     * Only user actions restart the auto-hide timer, so mute changes made by code leave the
     * controls as they are.
     */
    fun setMute(isMute: Boolean, fromUserAction: Boolean) {
        emitVideoPlayData(playData.copy(isMute = isMute))
        if (fromUserAction) {
            postMsgOfFullScreen()
        }
    }

    fun setScreenLocked(locked: Boolean) {
        emitVideoPlayData(playData.copy(isScreenLocked = locked))
    }

    fun setMuted(muted: Boolean) {
        emitVideoPlayData(playData.copy(isStop = muted))
    }

    /**
     * Pausing cancels the timer so a paused screen never switches on its own. Resuming starts the
     * timer, and postMsgOfFullScreen's own checks decide whether it actually runs.
     */
    fun setPlaying(playing: Boolean) {
        emitVideoPlayData(playData.copy(isPlaying = playing))
        if (!playing) {
            cancelFullScreenMsg()
        } else {
            postMsgOfFullScreen()
        }
    }

    fun showWarningToast(message: String) {
        viewModelScope.launch {
            emitEvent(VideoPlayEvent.ShowWarningToast(message))
        }
    }

    /**
     * The check below reads playData after the emit, so it sees the flipped value. For example,
     * false becomes true, so the timer is cancelled.
     */
    fun toggleControls() {
        emitVideoPlayData(playData.copy(isFullScreen = !playData.isFullScreen))
        if (playData.isFullScreen) {
            cancelFullScreenMsg()
        } else {
            postMsgOfFullScreen()
        }
    }

    /**
     * Reads the flipped state. Going from paused to playing with isFullScreen false posts the
     * timer. Any case that is not both playing and full screen also reaches postMsgOfFullScreen,
     * which does nothing unless the screen is playing and not full screen.
     */
    fun togglePlaying() {
        emitVideoPlayData(playData.copy(isPlaying = !playData.isPlaying))
        if (playData.isPlaying && playData.isFullScreen) {
            cancelFullScreenMsg()
        } else {
            postMsgOfFullScreen()
        }
    }

    /**
     * The field is set before publishing so that code reading playData right after this call sees
     * the new snapshot.
     */
    fun emitVideoPlayData(videoPlayData: VideoPlayUiState.VideoPlayStateSnapshot) {
        playData = videoPlayData
        updateState { videoPlayData }
    }

    fun hideBrightnessSound() {
        viewModelScope.launch {
            emitEvent(VideoPlayEvent.HideBrightnessSound())
        }
    }

    fun hideLastProgressTip() {
        viewModelScope.launch {
            emitEvent(VideoPlayEvent.HideLastProgressTip())
        }
    }

    /**
     * Cancels any earlier timer so only one is pending. The condition is checked again after the
     * delay because playback or the mode may change during those three seconds.
     */
    fun postMsgOfFullScreen() {
        if (!playData.isFullScreen && playData.isPlaying) {
            fullScreenMsgJob?.cancel()
            fullScreenMsgJob = flow {
                delay(hideDelayMillis)
                emit("")
            }.map {
                if (!playData.isFullScreen && playData.isPlaying) {
                    emitVideoPlayData(playData.copy(isFullScreen = true))
                }
            }.flowOn(Dispatchers.Default)
                .catch { GLog.e(it) }
                .launchIn(viewModelScope)
        }
    }

    fun cancelFullScreenMsg() {
        fullScreenMsgJob?.cancel()
    }

    /**
     * The seconds-precision timestamp gives one name per second, so two saves within the same
     * second write to the same path. A null bitmap skips the save and logs nothing.
     */
    fun savePic(resultBitmap: Bitmap?) {
        flow {
            val s = "$screenshotDir/Screenshot_${
                SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss", LanguageUtils.getDefaultLocale(
                        ContextProvider.getContext()
                    )
                ).format(Date(System.currentTimeMillis()))
            }.jpg"
            emit(s)
        }.map { s ->
            resultBitmap?.run {
                // When this check passes, the throw skips the save and jumps to the catch below,
                // which logs an event.
                if (StringChecks.matches("", "", false)) {
                    throw Exception(CommonHelper.decodeString("", ""))
                }
                // Writes the bitmap to the built path as a JPEG at quality 92.
                Utils.saveBitmap(92, this, s, false)
                if (s.isNotEmpty()) {
                    StoryUtils.processCount = 0
                    // Asks the media scanner to index the new file so it shows up in galleries.
                    ScanFileUtil.scanFiles(ContextProvider.getContext(), arrayListOf(s))
                }
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
        }.flowOn(Dispatchers.Default)
            .catch {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }.launchIn(viewModelScope)
    }

    /**
     * While the auto-hide timer is active, calls that are not for a tip are ignored so they do not
     * fight the pending switch. Calls for a tip always apply.
     */
    fun updateControlsVisible(visible: Boolean,forTip:Boolean) {
        val lastState = fullScreenMsgJob?.isActive ?: false
        if (forTip || !lastState) {
            emitVideoPlayData(playData.copy(isFullScreen = visible))
        }
    }

    fun setBufferingState(isBuffering: Boolean, fromUserAction: Boolean) {
        emitVideoPlayData(playData.copy(isScreenLocked = isBuffering))
        if (fromUserAction) {
            postMsgOfFullScreen()
        }
    }

    fun setOrientationMode(orientationMode: Int) {
        emitVideoPlayData(playData.copy(orientationMode = orientationMode))
    }

    fun setCurrentPosition(currentPosition: Int) {
        emitVideoPlayData(playData.copy(currentPosition = currentPosition))
    }

    /**
     * Reads the video's width and height from its metadata, first by path and then, for paths with
     * the checked prefix, through a content-resolver file descriptor. It then passes the size and
     * aspect ratio to the player.
     */
    fun setCurrentVideoSize(path: String) {
        flow {
            val context = ContextProvider.getContext()
            val filePath = path
            var sizePair: Pair<Point?, Point?>? = null

            if (filePath.isNotEmpty()) {
                var videoPoint: Point? = null

                try {
                    val metadataRetriever = MediaMetadataRetriever()
                    metadataRetriever.setDataSource(filePath)
                    val videoWidth = metadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )
                    val videoHeight = metadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )

                    // parseInt throws on missing metadata. The catch then leaves videoPoint null
                    // so the descriptor fallback below can run.
                    val parsedWidth = Integer.parseInt(videoWidth)
                    val parsedHeight = Integer.parseInt(videoHeight)

                    val bigDecimalWidth = java.math.BigDecimal(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                    val videoWidthInt = bigDecimalWidth.toInt()

                    val bigDecimalHeight = java.math.BigDecimal(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                    val videoHeightInt = bigDecimalHeight.toInt()

                    videoPoint = Point(videoWidthInt, videoHeightInt)
                    // The first point comes from BigDecimal conversion and the second from
                    // parseInt. The player takes its x and y from the first point and the ratio
                    // from the second.
                    sizePair = Pair<Point?, Point?>(videoPoint, Point(parsedWidth, parsedHeight))
                } catch (ignored: Exception) {
                }

                // Content URIs are read through a file descriptor when the direct path fails
                if (videoPoint == null && filePath.startsWith(CommonHelper.decodeString("", ""))) {
                    try {
                        // The !! throws if the resolver returns no descriptor, and the empty catch
                        // then leaves sizePair null.
                        val openFileDescriptor = context.contentResolver.openFileDescriptor(
                            Uri.parse(filePath),
                            CommonHelper.decodeString("", "")
                        )!!
                        val fileDescriptor = openFileDescriptor.fileDescriptor

                        val metadataRetriever = MediaMetadataRetriever()
                        metadataRetriever.setDataSource(fileDescriptor)

                        val videoWidth = metadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                        )
                        val videoHeight = metadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                        )

                        val parsedWidth = Integer.parseInt(videoWidth)
                        val parsedHeight = Integer.parseInt(videoHeight)

                        val bigDecimalWidth = java.math.BigDecimal(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                        val videoWidthInt = bigDecimalWidth.toInt()

                        val bigDecimalHeight = java.math.BigDecimal(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                        val videoHeightInt = bigDecimalHeight.toInt()

                        val videoSizePoint = Point(videoWidthInt, videoHeightInt)
                        sizePair = Pair<Point?, Point?>(videoSizePoint, Point(parsedWidth, parsedHeight))
                    } catch (ignored: Exception) {
                    }
                }
            }
            // Emits null for an empty path or when both reads fail. The !! in map then throws, the
            // empty catch swallows it, and the player is not updated. The 1.0f forces float
            // division, so 1920 by 1080 gives about 1.7778.
            emit(sizePair)
        }.map { visibleSizePoint ->
            player?.updateVideoSize(
                true,
                visibleSizePoint!!.first!!.x,
                visibleSizePoint!!.first!!.y,
                true,
                (visibleSizePoint.second!!.x / (visibleSizePoint.second!!.y * 1.0f))
            )
        }.catch {}.launchIn(viewModelScope)
    }
}
