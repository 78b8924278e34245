/*
 * Handles the story cover screen's actions on coroutines, reads media rows by path through the tag
 * DAO and reports each result with setState as a CoverState. Listing candidates and saving a cover
 * both load the story's play list sorted by takenTime. Saving writes the chosen cover to the front
 * of the play list and stores the story. The caller's mutable list is changed in place, so the
 * screen and this code share its isSelect flags; selection actions must come before the save or
 * share actions that read them.
 */
package gallery.photogallery.pictures.vault.album.activity.story.cover

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction

import app.data.model.ImageListEvent

import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger
import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相册封面
 */
class StoryCoverViewModel(application: Application) : MVIViewModel(application) {
    
    override fun handleAction(action: MviAction) {
        when (action) {
            is ObtainCoverListAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // A null story or play list ends the work without emitting any state.
                        action.story?.playList?.let { playList ->
                            val mediaList = AppDatabase.getInstance().tagDao().mediaByPaths(playList)
                                .sortedBy { it.takenTime }
                            val listBean = ArrayList<StoryManageBean>()
                            // Stays -1 in share mode or when the cover path matches no row; if the
                            // cover is the third sorted item it becomes 2.
                            var mCurrent = -1
                            mediaList.forEachIndexed { index, media ->
                                if (action.isShareStory) {
                                    // In share mode no item starts selected, so the user picks
                                    // items from scratch.
                                    listBean.add(StoryManageBean(mediaList[index].path, false, 14, media.filename, media.lastModified, media.takenTime))
                                } else {
                                    if (media.path == action.story?.cover) {
                                        // Here isShareStory is false, so the expression is true
                                        // and the current cover is the only item marked selected.
                                        listBean.add(StoryManageBean(mediaList[index].path, !action.isShareStory, 14, media.filename, media.lastModified, media.takenTime))
                                        mCurrent = index
                                    } else {
                                        listBean.add(StoryManageBean(mediaList[index].path, false, 14, media.filename, media.lastModified, media.takenTime))
                                    }
                                }
                            }
                            setState(CoverState.ListCoverState(listBean, mCurrent))
                        }
                    }
                }
            }
            is SaveCoverAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        val imageStory = action.imageStory
                        val cover = action.imageStory?.cover
                        var imgPath = cover ?: ""
                        // The first selected item wins; with none selected imgPath keeps the old
                        // cover, or an empty string when there is none.
                        for (i in action.mutableStoryList.indices) {
                            if (action.mutableStoryList[i].isSelect) {
                                imgPath = action.mutableStoryList[i].imagePath
                                // This changes the caller's story object before any check, even if
                                // the save later stops early.
                                imageStory?.cover = action.mutableStoryList[i].imagePath
                                break
                            }
                        }
                        
                        // Example: cover "a.jpg" and selected item "b.jpg" gives true; reselecting
                        // "a.jpg" gives false.
                        val isSaveStory = cover != imgPath
                        
                        if (cover != imgPath) {
                            // Returning here skips setState below, so no success state is emitted.
                            imageStory ?: return@withContext
                            val playList = imageStory.playList ?: return@withContext
                            // Move the chosen cover to the front of the play list
                            val mediaList = AppDatabase.getInstance().tagDao().mediaByPaths(playList)
                                .sortedBy { it.takenTime }
                                .filter { it.path != imgPath }
                                .map { it.path }
                                .toMutableList()
                            // Example: sorted paths [a, b, c] with b chosen become [b, a, c]; the
                            // filter keeps b from appearing twice.
                            mediaList.add(0, imgPath)
                            imageStory.playList = mediaList
                            AppDatabase.getInstance().mediaDao().updateStory(imageStory)
                        }
                        // Also emitted when the cover did not change, with isSaveStory false, so
                        // the screen can still close.
                        setState(CoverState.SaveStorySuccessState(isSaveStory, imageStory))
                    }
                }
            }
            is StorySelectShareAction -> {
                viewModelScope.launch {
                    val mPosition = action.position
                    val mList = action.mutableStoryList
                    // Flips the flag on the shared list item, so a second tap on the same position
                    // undoes the first.
                    mList[mPosition].isSelect = !mList[mPosition].isSelect
                    setState(CoverState.RefreshShareState(mPosition, mList[mPosition].isSelect))
                }
            }
            is StoryShareAction -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Keeps the list order, not the order of tapping; with nothing selected the
                    // event carries empty lists of items.
                    val paths = action.mutableStoryList.filter { it.isSelect }
                    val mediaList = paths.map { it.imagePath }
                    val imageShareEvent = ImageListEvent(MediaPathResolver.toItems(mediaList.toMutableList()),
                        listOf(MimeTypeMerger.merge(ArrayList(mediaList))))
                    setState(CoverState.StoryShareState(imageShareEvent))
                }
            }
        }
    }

}
