package gallery.photogallery.pictures.vault.album.activity.story

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import gallery.photogallery.pictures.vault.album.activity.story.PlayerState.StoryPlayState
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeLineUseCase
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays one story: builds its timeline of images over the story's music, plays and pauses it, mutes
 * it, switches between full screen and the controls, and tells the screen through its states
 * ([PlayerState]) and events ([StoryPlayerEvent]).
 */
class StoryPlayerViewModel(application: Application) : MVIViewModel(application) {
    companion object {
        /** Adds the given images to the story's cover candidates and makes the first of them its cover. */
        @JvmStatic
        suspend fun updateStoryCover(story: ImageStory, covers: List<String>) {
            if (covers.isEmpty()) return
            story.cover = covers.first()
            story.playList = (story.playList + covers).distinct()
            withContext(Dispatchers.IO) {
                AppDatabase.getInstance().mediaDao().insert(story)
            }
        }
    }

    /** What the screen shows of the playback. */
    var playState = StoryPlayState()

    val playerState: StoryPlayState
        get() = playState

    /** Whether the story was playing before the last pause. */
    var wasPlaying = false

    /** True while a story's timeline is being built. */
    var loading = false

    var guideShowing = false

    var playJob: Job? = null

    /** Whether the player's own callbacks may change the play state. */
    var isPlayerCallbackEnabled = true

    /** The title shown for each image path. */
    val titleMap = HashMap<String, String>()

    /** The taken date of each image path. */
    val resultMap = HashMap<String, String>()

    var story: ImageStory? = null

    lateinit var storyPlayer: StoryPlayer

    val player: StoryPlayer
        get() = storyPlayer

    override fun handleAction(action: MviAction) {
        viewModelScope.launch {
            when (action) {
                is StoryAction -> setupVideoAndCreateTimeLine(action)
                is FullAction -> refreshPlayback(action.isFastFullScreen)
                is ForcePlayAction -> applyPlayState(action.isPlaying, action.isChangePlayIcon)
                is ContinueAction -> if (action.isContinue) applyPlayState(wasPlaying, true)
                is MuteAction -> onAction6(this@StoryPlayerViewModel, action)
                is HideFullMuteAction -> onAction7(this@StoryPlayerViewModel, action)
                is HideGuideAction -> onAction8(this@StoryPlayerViewModel, action)
                is OnPauseAndOnResumeAction -> onAction9(this@StoryPlayerViewModel, action)
                is ReStartPlayAction -> restartPlayAction(action.imageStory)
                is EndPlayAction -> if (action.isEnd) endPlayAction(this@StoryPlayerViewModel)
                is ObtainStoryAction -> withContext(Dispatchers.IO) { obtainStory2(action, this@StoryPlayerViewModel) }
                is StoryResultListAction ->
                    getStoryResultList(action.currentMemory, action.memoryType, this@StoryPlayerViewModel)
                is RefreshStoryPlayerAction ->
                    withContext(Dispatchers.IO) { refreshStoryActionOuter(this@StoryPlayerViewModel, action) }
                is StoryChangeAction -> setState(
                    PlayerState.RefreshStoryPlayer(action.imageStoryNew, isNeedRetryPlay = true)
                )
                is PlayNewStoryAction -> story?.let { restartPlayAction(it) }
                is PlayPauseActionAction -> togglePlayAction()
                is ChangeMusicAction -> onAction14(this@StoryPlayerViewModel, action)
            }
        }
    }

    /** Builds the story's timeline and plays it from its first image once both players are ready. */
    suspend fun setupVideoAndCreateTimeLine(action: StoryAction) {
        story = action.imageStory
        loading = true
        if (!::storyPlayer.isInitialized) {
            storyPlayer = StoryPlayer(action.context) {
                viewModelScope.launch { if (loading) onPlayerReady() }
            }
        }
        val images = action.imageUris.map { it.toString() }
        PlayTimeLineUseCase.setupVideoAndCreateTimeLine(action.imageStory, action.audioUri, action.context, storyPlayer) { timeline ->
            viewModelScope.launch {
                setState(PlayerState.NewTimeLineState(storyPlayer, timeline, playState.currentPosition, images))
            }
        }
    }

    private suspend fun onPlayerReady() {
        loading = false
        applyPlayState(true, true)
    }

    /** Plays or pauses both players; [force] also shows the new state on the play button. */
    suspend fun applyPlayState(isPlay: Boolean, force: Boolean) {
        if (!::storyPlayer.isInitialized) return
        if (isPlay) {
            storyPlayer.playVideo()
            setMuted(playState.isMute)
        } else {
            storyPlayer.pauseAll()
        }
        wasPlaying = isPlay
        playState.isPlaying = isPlay
        if (force) updatePlayState(playState.copy(isPlaying = isPlay))
    }

    fun setMuted(mute: Boolean) {
        if (!::storyPlayer.isInitialized) return
        storyPlayer.audioPlayer.volume = if (mute) 0f else 1f
        playState.isMute = mute
    }

    suspend fun updatePlayState(state: StoryPlayState) {
        playState = state
        setState(state)
    }

    /** Shows the current play state again, with the play button changed or not. */
    suspend fun refreshPlayState(changeIcon: Boolean) {
        updatePlayState(playState.copy(isChangePlayIcon = changeIcon))
    }

    /** Full screen follows playback: a playing story hides the controls. */
    suspend fun refreshPlayback(fast: Boolean) {
        setFullScreen(fast && wasPlaying)
    }

    suspend fun setFullScreen(full: Boolean) {
        playState.isFullScreen = full
        updatePlayState(playState.copy(isFullScreen = full))
    }

    suspend fun postMsgOfStoryFullScreen() {
        if (playState.isPlaying) setFullScreen(true)
    }

    suspend fun emitStoryPlayData(state: StoryPlayState) = updatePlayState(state)

    suspend fun hideGuideAction(index: Int) {
        guideShowing = false
        emitEvent(StoryPlayerState.ShowGuide(index))
    }

    suspend fun pauseAndResumeAction(isPause: Boolean) {
        if (isPause) {
            val playing = wasPlaying
            applyPlayState(false, true)
            wasPlaying = playing
        } else if (wasPlaying && !playState.isPlayEnd) {
            applyPlayState(true, true)
        }
    }

    /** Plays the story again from its start. */
    suspend fun restartPlayAction(imageStory: ImageStory) {
        story = imageStory
        playState = playState.copy(isPlayEnd = false, currentPosition = 0, progress = 0L)
        if (::storyPlayer.isInitialized) {
            storyPlayer.seekVideo(0L)
            storyPlayer.seekAudio(0L)
        }
        applyPlayState(true, true)
    }

    /** Follows the timeline: at its end the story stops and the end page is asked for. */
    suspend fun handlePlayerCallback() {
        val timeline = storyPlayer.timeline ?: return
        val position = storyPlayer.videoPlayer.currentPosition
        val index = timeline.getPeriodAt(position)?.index ?: return
        if (index != playState.currentPosition) {
            playState.currentPosition = index
            emitEvent(StoryPlayerEvent.SwitchImageStory(index))
        }
        if (position >= timeline.durationMs && !playState.isPlayEnd) {
            playState.isPlayEnd = true
            emitEvent(StoryPlayerEvent.StopPlay)
        }
    }

    /** Loads the story the action names from the database and asks the screen to play it. */
    suspend fun obtainStory2(action: ObtainStoryAction, model: StoryPlayerViewModel) {
        val id = action.imageStory?.id?.toInt() ?: return
        val fromDb = AppDatabase.getInstance().mediaDao().getById(id)
        withContext(Dispatchers.Main) { model.setState(PlayerState.PlayStory(fromDb)) }
    }

    override fun onCleared() {
        super.onCleared()
        if (::storyPlayer.isInitialized) {
            storyPlayer.videoPlayer.release()
            storyPlayer.audioPlayer.release()
        }
    }
}
