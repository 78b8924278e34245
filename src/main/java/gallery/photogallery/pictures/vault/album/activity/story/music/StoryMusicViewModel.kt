/*
 * Drives the story music picker: it builds the track list from a JSON catalog string, saves the
 * chosen track onto an image story in the database, and plays previews through a player holder.
 * Requests arrive as MVI actions in handleAction, and results go back as StoryMusicState values
 * through setState. Parsing and saving run on the IO dispatcher, while playback is set up on the
 * view model scope. musicPlayer must be assigned before any play, pause or resume action or
 * initPlayer, and onCleared releases it only if it was set.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerHolder
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import app.download.ResourceCache
import fileutil.fileExists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class StoryMusicViewModel(application: Application) : MVIViewModel(application) {

    /**
     * This single path is used for every local track. Saving and playback both substitute it
     * whenever a bean is marked local, so all local tracks resolve to this one path.
     */
    private val localMusicPath = CommonHelper.decodeString("", "")

    /**
     * Must be assigned from outside before any action touches the player. onCleared checks
     * isInitialized before releasing it.
     */
    lateinit var musicPlayer: StoryPlayerHolder

    override fun handleAction(action: MviAction) {
        when (action) {
            is ObtainMusicListAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // Each catalog object becomes one StoryMusicBean. Its four fields are read
                        // with opt getters, so a missing key gives an empty string or false
                        // instead of throwing.
                        val array = JSONArray(StoryMusicCatalog.musicListJson)
                        val list = ArrayList<StoryMusicBean>()
                        for (index in 0 until array.length()) {
                            val obj = array.getJSONObject(index)
                            list.add(
                                StoryMusicBean(
                                    obj.optString(CommonHelper.decodeString("", "")),
                                    obj.optBoolean(CommonHelper.decodeString("", "")),
                                    obj.optString(CommonHelper.decodeString("", "")),
                                    obj.optString(CommonHelper.decodeString("", ""))
                                )
                            )
                        }
                        setState(StoryMusicState.ListMusicState(list))
                    }
                }
            }

            is SaveMusicAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // This is the path currently stored on the story. A null or empty musicKey
                        // counts as the local track, so a story without music compares equal to
                        // choosing the local one.
                        val originalPath =
                            if (TextUtils.isEmpty(action.imageStory?.musicKey))
                                localMusicPath
                            else
                                action.imageStory?.musicKey!!
                        // Local tracks map to localMusicPath, and remote ones map to the remote
                        // dir plus the cache key of their URL. This is the same cache path that
                        // PlayMusicAction checks to find a downloaded track.
                        val path =
                            if (action.musicBean.isLocal)
                                localMusicPath
                            else
                                ResourceCache.getRemoteDirPath() + "/" + ResourceCache.cacheKeyFor(action.musicBean.remoteUrl)
                        // Only a change of track writes to the database. Choosing the track
                        // already stored emits a SaveMusicState with false and performs no write.
                        if (originalPath != path) {
                            if (action.musicBean.isLocal) {
                                action.imageStory?.musicKey = path
                                AppDatabase.Holder.imageStoryDao().imageStoryCheck(
                                    action.imageStory!!
                                )
                                setState(
                                    StoryMusicState.SaveMusicState(
                                        true,
                                        action.imageStory,
                                        action.position
                                    )
                                )
                            } else {
                                // A remote track whose cache file already exists is saved right
                                // away, the same way as a local one.
                                if (path.fileExists()) {
                                    action.imageStory?.musicKey = path
                                    AppDatabase.Holder.imageStoryDao().imageStoryCheck(
                                        action.imageStory!!
                                    )
                                    setState(
                                        StoryMusicState.SaveMusicState(
                                            true,
                                            action.imageStory,
                                            action.position
                                        )
                                    )
                                } else {
                                    // Remote file is not cached yet
                                    AppDatabase.Holder.imageStoryDao().updateOriginalPath(
                                        action.imageStory!!.id,
                                        path
                                    )
                                    // This variant carries an extra true flag and the target path.
                                    // The in-memory story keeps its old musicKey here, and only
                                    // updateOriginalPath records the new path.
                                    setState(
                                        StoryMusicState.SaveMusicState(
                                            false,
                                            action.imageStory,
                                            true,
                                            path,
                                            action.position
                                        )
                                    )
                                }
                            }
                        } else {
                            setState(
                                StoryMusicState.SaveMusicState(
                                    false,
                                    action.imageStory,
                                    action.position
                                )
                            )
                        }
                    }
                }
            }

            is PlayMusicAction -> {
                viewModelScope.launch {
                    // The cache path is computed for every bean but is swapped for localMusicPath
                    // when the bean is local. A remote track whose cache file is absent is not
                    // played, and no state is emitted.
                    var path =
                        ResourceCache.getRemoteDirPath() + "/" + ResourceCache.cacheKeyFor(action.musicBean.remoteUrl)
                    if (path.fileExists() || action.musicBean.isLocal) {
                        musicPlayer.player.setVolume(1f)
                        if (action.musicBean.isLocal) {
                            path = localMusicPath
                        }
                        val uri = Uri.parse(path)
                        val dataSourceFactory =
                            androidx.media3.datasource.DefaultDataSource.Factory(musicPlayer.context)
                        val mediaSource =
                            androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
                        musicPlayer.player.setMediaSource(mediaSource)
                        // Loops the single item, and playWhenReady makes it start once prepare has
                        // buffered enough.
                        musicPlayer.player.repeatMode = Player.REPEAT_MODE_ONE
                        musicPlayer.player.playWhenReady = true
                        musicPlayer.player.prepare()
                    }
                }
            }

            is OnPauseAndOnResumeAction -> {
                // 3 == Player.STATE_READY
                if (musicPlayer.player.playbackState != 3)
                    // Pause and resume are ignored unless the player is ready, so an idle,
                    // buffering or ended player is left untouched.
                    return
                if (action.isPause)
                    musicPlayer.player.pause()
                else
                    musicPlayer.player.play()
            }
        }
    }

    /**
     * Calls play on the holder's player inside the view model scope. musicPlayer must already be
     * assigned.
     */
    fun initPlayer() {
        viewModelScope.launch {
            musicPlayer.player.play()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This check keeps onCleared from throwing when the view model ends before a player holder
        // was ever assigned.
        if (this::musicPlayer.isInitialized)
            musicPlayer.player.release()
    }
}
