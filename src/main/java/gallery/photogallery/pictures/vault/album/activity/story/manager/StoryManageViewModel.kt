/*
 * Backs a screen for managing the photos of a story: building the list of candidate photos,
 * toggling selection, saving the result, removing a photo and finishing. handleAction dispatches
 * on the action type, and every branch reports back through setState or emitEvent. Database and
 * file work runs on Dispatchers.IO, while StorySelectAction runs on viewModelScope's main
 * dispatcher. The three path sets are shared across actions and live as long as the view model.
 * Toggles recorded by StorySelectAction therefore survive a later ObtainTakenTimeListAction
 * reload. storyPlayPaths is filled only when an obtain action sets isSaveSelectPath, and
 * SaveStoryAction and FinishAction compare their selection against it.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.cleanup.FavoriteCollector
import app.editor.support.PrivateDataUtil
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommUtils
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryManageViewModel(application: Application) : MVIViewModel(application) {

    /**
     * Paths the user turned on, or that were picked automatically. Kept across reloads so an
     * earlier choice wins over the story's stored playList.
     */
    private val selectedPaths = HashSet<String>()
    /**
     * Paths the user explicitly turned off. These are never auto-selected again and are not
     * re-added from the story's playList. An entry leaves this set only when the same path is
     * toggled back on.
     */
    private val deselectedPaths = HashSet<String>()
    /**
     * Upper bound on selected photos. It is enforced both when auto-filling a list and when the
     * user toggles an item on.
     */
    private val maxSelectCount = 30
    /**
     * Snapshot of the story's playList taken at load time and used as the baseline for
     * hasPlayListOverlap. The shown code only ever adds to this set and never clears it.
     */
    private val storyPlayPaths = HashSet<String>()

    /**
     * Unrecognised actions fall through to the empty else branch and produce no state.
     */
    override fun handleAction(action: MviAction) {
        when (action) {
            is ObtainTakenTimeListAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // With no memory paths the coroutine ends here, so no ListManageState is
                        // emitted at all.
                        if (ListUtil.isEmpty(action.memoryListPath)) return@withContext
                        // Seeds the selection from the story's current playList while honouring
                        // earlier explicit deselections.
                        action.story?.playList?.forEach {
                            if (!deselectedPaths.contains(it)) {
                                selectedPaths.add(it)
                            }
                        }
                        // Passing materialList through a HashSet drops its duplicates and its
                        // order. memoryListPath is then appended unchanged, so a path present in
                        // both lists appears twice in the list handed on.
                        val materialListSet = HashSet<String>()
                        materialListSet.addAll(action.story?.materialList!!)

                        val materialList = materialListSet.toMutableList()
                        materialList.addAll(action.memoryListPath!!)

                        val localList = ArrayList<Medium>()
                        // localList is handed to the FavoriteCollector, and afterwards it is read
                        // as the Medium records matching these paths.
                        PrivateDataUtil.batchDeletePaths(
                            materialList,
                            FavoriteCollector(localList, 1),
                        )
                        // Sorting ascending by takenTime puts the oldest photo first, which is
                        // also the order the auto-fill below walks in.
                        val remoteList: MutableList<StoryManageBean> =
                            localList.sortedWith { o1, o2 -> o1.takenTime.compareTo(o2.takenTime) }.map {
                                StoryManageBean(
                                    it.path,
                                    false,
                                    14,
                                    it.filename,
                                    it.lastModified,
                                    it.takenTime
                                )
                            }.toMutableList()


                        // First pass: only paths already in selectedPaths count as selected. Both
                        // other cases end unselected, so deselected paths and unknown paths look
                        // the same in the list.
                        var selectCount = 0
                        //优先用选择的最多30个
                        remoteList.forEach {
                            if (selectedPaths.contains(it.imagePath)) {
                                it.isSelect = true
                                selectCount++
                            } else if (deselectedPaths.contains(it.imagePath)) {
                                it.isSelect = false
                            } else {
                                it.isSelect = false
                            }
                        }

                        // Second pass tops the selection up to maxSelectCount with the oldest
                        // photos that are new to the story. Example: 25 kept selections leave room
                        // for 5 more; the earliest-taken paths that are not in materialList and
                        // not deselected are marked and added to selectedPaths.
                        if (selectCount < maxSelectCount)
                            remoteList.forEach {
                                // return@forEach only skips the current item. Once the cap is
                                // reached, every remaining item is passed over rather than the
                                // loop stopping.
                                if (selectCount >= maxSelectCount) return@forEach
                                if (!it.isSelect && !action.story.materialList.contains(it.imagePath) && !deselectedPaths.contains(
                                        it.imagePath
                                    )
                                ) {
                                    it.isSelect = true
                                    selectCount++
                                    selectedPaths.add(it.imagePath)
                                }
                            }

                        // Records the story's playList as the baseline later compared by
                        // hasPlayListOverlap in the save and finish branches.
                        if (action.isSaveSelectPath){
                            storyPlayPaths.addAll(action.story.playList)
                        }

                        //保存升级后的新回忆录

                        val differenceList = PrivateDataUtil.diffLists(action.memoryListPath, action.story.materialList)
                        // A non-empty result from diffLists means the memory paths differ from the
                        // stored materialList. The story is then rewritten with memoryListPath and
                        // persisted before the state is published.
                        val differenceData = ListUtil.isNotEmpty(differenceList)
                        val story = action.story
                        if (differenceData){
                            story.materialList = action.memoryListPath
                            AppDatabase.getInstance().mediaDao().insert(story)
                        }
                        // Extra entry with an empty path is appended after all media items, so it
                        // is always last in the list the screen receives.
                        val build = StoryManageBean("", false, 13)
                        remoteList.add(build)
                        // A copy of remoteList is published, so later edits to remoteList do not
                        // reach the emitted state.
                        setState(
                            StoryManageState.ListManageState(
                                ArrayList(remoteList),
                                story,
                                differenceData
                            )
                        )
                    }
                }
            }

            is SaveStoryAction -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // runCatching swallows any exception in this block. A failed save then
                        // emits no state at all.
                        runCatching {
                            val copyStory1 = action.imageStory
                            val mutableStoryList = action.mutableStoryList
                            // 保存当前的playList和cover，用于后续对比
                            val playListV = copyStory1.playList
                            // The original cover and lists are captured before any mutation so
                            // that change detection below compares against the pre-save values.
                            val coverPath = copyStory1.cover
                            val materialListV = copyStory1.materialList
                            val sortedList =
                                mutableStoryList.sortedWith { o1, o2 -> o1.takenTime.compareTo(o2.takenTime) }
                            //重新赋值materialList
                            val remoteList: List<String> = sortedList.map { it.imagePath }

                            // Selected paths in takenTime order. The last one is the newest
                            // selected photo and becomes fPath, which later drives createTime.
                            val arrayListOf = sortedList.filter { it.isSelect }.map { it.imagePath }

                            var fPath = ""
                            if (arrayListOf.isNotEmpty()) {
                                fPath = arrayListOf[arrayListOf.size - 1]
                            }
                            //赋值materialList
                            copyStory1.materialList = remoteList
                            //处理封面
                            if (!arrayListOf.contains(copyStory1.cover)) {
                                // A cover that is no longer selected is replaced by the
                                // earliest-taken selected photo.
                                copyStory1.cover = arrayListOf[0]
                            }

                            // The cover is moved to the front of the play order. Example: selected
                            // [a,b,c] with cover b gives playList [b,a,c].
                            val playlist = arrayListOf.toMutableList()
                            playlist.remove(copyStory1.cover)
                            playlist.add(0, copyStory1.cover)
                            copyStory1.playList = playlist
                            // 判断playList是否有变化
                            val playListHasChange = if (copyStory1.playList.size != playListV.size) {
                                // 如果大小不同，播放列表已变化
                                true
                            } else {
                                // 比较两个列表的内容
                                PrivateDataUtil.diffLists(copyStory1.playList, playListV).isNotEmpty()
                            }

                            // 判断materialList是否有变化
                            val materialListHasChange =
                                if (materialListV.size != remoteList.size) {
                                    // 如果大小不同，材料列表已变化
                                    true
                                } else {
                                    // 比较两个列表的内容
                                    PrivateDataUtil.diffLists(materialListV, remoteList)
                                        .isNotEmpty()
                                }
                            // True when the current selection differs from the storyPlayPaths
                            // baseline. It decides whether createTime is refreshed and is passed
                            // on in the emitted state.
                            val hasChange = hasPlayListOverlap(mutableStoryList)

                            // Read after playList was reassigned, so this is the size of the new
                            // play list, not the old one.
                            val oldSize = copyStory1.playList.size
                            if (hasChange) {
                                val renamePathNameMap = PrivateDataUtil.pathToNameMap
                                // 用最后一张选中图片的拍摄时间更新创建时间
                                val tagByPath =
                                    AppDatabase.getInstance().tagDao().getMediaByPath(fPath)
                                tagByPath?.let {
                                    CommUtils.decodeString("", "")
                                    // createTime takes the newest selected photo's takenTime, or
                                    // its lastModified when takenTime is zero or negative.
                                    copyStory1.createTime =
                                        if (tagByPath.takenTime <= 0L) tagByPath.lastModified else tagByPath.takenTime
                                    CommUtils.decodeString("", "")
                                }
                            }
                            // Only a changed play order or content is persisted. Otherwise the
                            // story is handed back through FinishState without a database write.
                            if (playListHasChange) {
                                // The broadcast goes out only when the cover stayed the same, and
                                // its extra carries that comparison, so it is always true when
                                // sent.
                                if (coverPath == copyStory1.cover) {
                                    // 发送广播通知更新UI
                                    val intent = Intent(CommUtils.decodeString("", ""))
                                    intent.putExtra(
                                        CommUtils.decodeString("", ""),
                                        coverPath == copyStory1.cover
                                    )
                                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                                }
                                val mList = copyStory1.materialList
                                val renameMap = PrivateDataUtil.pathToNameMap
                                val filterList = mList.toMutableList()
                                // Drops an empty path, such as the trailing entry's path if the
                                // list came from ListManageState. remove deletes only the first
                                // occurrence.
                                filterList.remove("")
                                copyStory1.materialList = filterList
                                // The saved story carries the new materialList, playList, cover
                                // and possibly createTime in one insert.
                                AppDatabase.getInstance().mediaDao().insert(copyStory1)
                                setState(
                                    StoryManageState.SaveStorySuccessState(
                                        materialListHasChange,
                                        copyStory1,
                                        playListHasChange,
                                        hasChange,
                                        oldSize
                                    )
                                )
                            } else {
                                // No play-list change: the screen is told to finish with the
                                // possibly updated in-memory story, and nothing is written to the
                                // database.
                                setState(
                                    StoryManageState.FinishState(
                                        copyStory1, false, isSelectChange = hasChange,
                                        isSelectSize = oldSize
                                    )
                                )
                            }

                        }
                    }
                }
            }

            is StorySelectAction -> {
                viewModelScope.launch {
                    runCatching {
                        val selectPosition = action.position
                        val mutableStoryList = action.mutableStoryList
                        // The previous value is kept so the toggle can be undone when it breaks a
                        // selection limit.
                        val state = mutableStoryList[selectPosition].isSelect
                        mutableStoryList[selectPosition].isSelect = !mutableStoryList[selectPosition].isSelect
                        val playlistCount = mutableStoryList.count { it.isSelect }
                        // Turning off the only selected photo is reverted, because a story must
                        // keep at least one photo.
                        if (playlistCount == 0){
                            mutableStoryList[selectPosition].isSelect = state
                            val string = CompatUtil.getString(R.string.vs_292_retouch_shared_3)
                            emitEvent(StoryManageAction.ShowToast(string))
                        }else if (playlistCount > maxSelectCount){
                            mutableStoryList[selectPosition].isSelect = state
                            val string = CompatUtil.getString(R.string.vs_292_retouch_shared_base_memories)
                            val format = String.format(string, maxSelectCount)
                            CommUtils.decodeString("", "")
                            emitEvent(StoryManageAction.ShowToast(format))

                        }
                        // Runs even after a revert, so the selection sets always mirror the item's
                        // final state rather than the attempted toggle.
                        val element = mutableStoryList[selectPosition]
                        if (element.isSelect) {
                            if (deselectedPaths.contains(element.imagePath)) {
                                deselectedPaths.remove(element.imagePath)
                            }
                            selectedPaths.add(element.imagePath)
                        } else {
                            deselectedPaths.add(element.imagePath)
                            if (selectedPaths.contains(element.imagePath)) {
                                selectedPaths.remove(element.imagePath)
                            }
                        }
                        // Only the position and its final flag are published. The list itself was
                        // changed in place.
                        setState(
                            StoryManageState.RefreshManageState(
                                selectPosition,
                                mutableStoryList[selectPosition].isSelect
                            )
                        )
                    }
                }
            }
            //删除相片
            is RemoveStoryAction ->{
                viewModelScope.launch {
                    // The path is removed via StoryUtil and the same story object is then posted
                    // on LiveEventBus. Nothing here catches an exception from these calls.
                    withContext(Dispatchers.IO) {
                        // 获取当前回忆录
                        val imageStory = action.imageStory
                        // 移除指定的图片
                        StoryUtil.removeImagesFromStory(imageStory, setOf(action.imagePath), false)
                        // 发送LiveEventBus事件
                        LiveEventBus.get().with(CommUtils.decodeString("", "")).post(action.imageStory)
                    }
                }
            }
            is FinishAction ->{
                viewModelScope.launch {
                    // 在IO线程中执行
                    withContext(Dispatchers.IO) {
                        // The story is reloaded from the database by id, or by 0 when no id is
                        // present. Only its title and subtitle are taken from the action's copy.
                        runCatching {
                            val mutableStoryList = action.manageList
                            // 获取当前图片存储库的引用
                            val currentImageStory = action.imageStoryBean
                            // 获取路径到名称的映射
                            val pathToNameMap = PrivateDataUtil.pathToNameMap
                            // 根据当前图片存储库ID获取对应的媒体对象
                            val storyServiceImagePath =
                                AppDatabase.getInstance().mediaDao().getById(currentImageStory?.imageStory?.id?.toInt() ?: 0)
                            // 获取新的图片存储库引用
                            val mNewImageStory = action.imageStoryBean?.imageStory
                            // 如果存在旧的素材，则更新其标题和副标题
                            storyServiceImagePath?.let {
                                storyServiceImagePath.subTitle = mNewImageStory?.subTitle?:""
                                storyServiceImagePath.title = mNewImageStory?.title?:""
                            }
                            // 重新设置素材路径列表
                            val newMaterialList = storyServiceImagePath?.materialList?.toMutableList()?: mutableListOf()
                            // If every old play path is still in the reloaded materialList, the
                            // story finishes without a database write. In that case the copied
                            // title and subtitle reach only the emitted state. Example: old
                            // [a,b,c] against material [a,c,d] gives 2 of 3 matches, so the else
                            // branch runs.
                            val oldPlatList = action.oldPlatList.toMutableList()
                            // 检查是否所有旧的路径都存在于新的路径列表中
                            val isSameCount = oldPlatList.count { newMaterialList.contains(it) } == oldPlatList.size
                            // 判断是否有重叠的图片
                            val hasChange = hasPlayListOverlap(mutableStoryList)
                            // 如果所有旧的路径都存在于新的路径列表中，直接完成
                            if (isSameCount) {
                                val decodeString1 = CommUtils.decodeString("", "")
                                val decodeString2 = CommUtils.decodeString("", "")
                                setState(
                                    StoryManageState.FinishState(
                                        storyServiceImagePath,
                                        false,
                                        isSelectChange = hasChange
                                    )
                                )
                            } else {
                                val decodeString2 = CommUtils.decodeString("", "")
                                val decodeString3 = CommUtils.decodeString("", "")
                                // 筛选出在新的图片存储库中存在的旧路径
                                var pathNameList: MutableList<String> = oldPlatList.filter { it in newMaterialList }.toMutableList()
                                // When no old play path survives, exactly one selected item in the
                                // manage list is used as the sole candidate. With zero or several
                                // selected items the list stays empty.
                                if (pathNameList.isEmpty()) {
                                    // 只选中了一张图片时，用它来查找封面
                                    val findNameList = mutableStoryList!!.filter { it.isSelect }
                                   // With more than one selected item nothing is added, so the
                                   // lookup below finds no media and the else branch finishes
                                   // without saving.
                                   if (findNameList.size == 1){
                                       //存在需要寻找封面路径
                                       pathNameList.add(findNameList[0].imagePath)
                                   }
                                }

                                // 根据筛选出的路径查找相应的媒体对象
                                val mediaByPath =
                                    AppDatabase.getInstance().tagDao().getMediaByPaths(pathNameList)
                                // 如果找到匹配的媒体对象，则更新图片存储库
                                if (mediaByPath.isNotEmpty()) {
                                    // The surviving paths are re-sorted oldest first by their
                                    // stored takenTime, which sets both the fallback cover and the
                                    // play order.
                                    val values = mediaByPath.sortedWith { p1, p2 ->
                                        p1.takenTime.compareTo(
                                            p2.takenTime
                                        )
                                    }.map { it.path }
                                    // 设置新的封面
                                    storyServiceImagePath?.let {
                                        // The existing cover is kept when it is still among the
                                        // surviving paths. Otherwise the oldest survivor becomes
                                        // the cover.
                                        if (!values.contains(it.cover)){
                                            storyServiceImagePath.cover = values[0]
                                        }
                                    }
                                    // Same cover-first ordering as in SaveStoryAction: the cover
                                    // is removed wherever it sits and then inserted at index 0.
                                    val mutableList = values.toMutableList()
                                    mutableList.remove(storyServiceImagePath?.cover)
                                    mutableList.add(0,storyServiceImagePath?.cover)

                                    storyServiceImagePath?.playList = mutableList
                                    // The rebuilt playList is persisted, and isNeedRePlay is set
                                    // so the caller knows the playback must restart.
                                    AppDatabase.getInstance().mediaDao().insert(storyServiceImagePath!!)
                                    setState(
                                        StoryManageState.FinishState(
                                            storyServiceImagePath,
                                            isNeedRePlay = true,
                                            isSelectChange = hasChange
                                        )
                                    )
                                }else{
                                    val decodeString4 = CommUtils.decodeString("", "")
                                    val decodeString5 = CommUtils.decodeString("", "")
                                    // 如果没有找到匹配的媒体对象，完成操作并不更新存储库
                                    setState(
                                        StoryManageState.FinishState(
                                            storyServiceImagePath,
                                            isNeedRePlay = false,
                                            isSelectChange = hasChange
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Despite its name, this returns true when PrivateDataUtil.diffLists reports any difference
     * between the storyPlayPaths baseline and the paths currently marked selected. A null or empty
     * list returns false without comparing.
     */
    private fun hasPlayListOverlap(datalist: List<StoryManageBean>?): Boolean {
        if (datalist == null || datalist.isEmpty())  {
            return false
        }
        // A set is used so duplicate paths in the list count once before the comparison.
        val playPaths = HashSet<String>()
        datalist.forEach {
            if (it.isSelect){
                playPaths.add(it.imagePath)
            }
        }
        val pList = storyPlayPaths.toList()
        val dList = playPaths.toList()
        // The baseline is passed first and the current selection second. Only whether the result
        // is non-empty is used.
        val diffLists = PrivateDataUtil.diffLists(pList, dList)
        CommUtils.decodeString("", "")
        return diffLists.isNotEmpty()
    }
}
