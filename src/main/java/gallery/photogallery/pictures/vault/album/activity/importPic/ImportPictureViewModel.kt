/*
 * Backs an import-picture screen by turning MVI actions into states and one-off toast events.
 * handleAction handles three action kinds. The list action loads pictures and directories in
 * parallel on IO and marks one directory as selected, the parent-path action reloads only the
 * pictures, and the path action checks an image's dimensions before accepting it. updatePath
 * writes currentPath, and the directory load reads it and rewrites showType and selectedIndex, so
 * updatePath should run before the list action.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import android.app.Application
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.dispatch5.MediaPaths
import app.editor.support.PrivateDataUtil
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImportPictureViewModel(application: Application) : MVIViewModel(application) {

    /**
     * Starts empty and receives the previous value of currentPath each time updatePath runs.
     */
    val pathLiveData = MutableLiveData("")
    /**
     * Read by the directory load to decide which directory entry is marked selected, and copied
     * into the list state as parentPath.
     */
    var currentPath = ""//  记录当前文件路径.
    /**
     * Index of the directory entry that was last marked selected; reset to 0 when no entry
     * matches.
     */
    var selectedIndex = 0
    /**
     * Default picture type is 7. The directory load can change it to 2 when it matches by path, or
     * back to 7 when nothing matches.
     */
    @JvmField
    var showType = 7
    /**
     * Either side of an image may be at most this many times the other before it is refused as a
     * long screenshot.
     */
    val maxAspectRatio = 13.438f

    /**
     * Action types other than these three fall through and do nothing.
     */
    override fun handleAction(action: MviAction) {
        when (action) {
            is ImportPicListAndDirectoryListAction -> {
                // Both loads start at once on IO, and a single combined state is set only after
                // both have finished.
                viewModelScope.launch {
                    val imagesDef = async(Dispatchers.IO) {
                        loadPictures(action.fileType, action.parentPath,false)
                    }

                    val directoryListDef = async(Dispatchers.IO) {
                        val directoryList = loadDirectory()
                        // An empty directory list makes this block return an empty list, and the
                        // selection logic is skipped.
                        if (ListUtil.isNotEmpty(directoryList)) {
                            if (!TextUtils.isEmpty(currentPath)) {
                                var flag = false
                                //当前所处路径文件夹 和 路径
                                for (index in directoryList.indices) {
                                    // With type 2, the selected entry is the one whose parentPath
                                    // equals currentPath. With any other type, it is the first
                                    // entry that has a directoryBean and the same showType.
                                    if (showType == 2) {
                                        if (directoryList[index].directoryBean != null && directoryList[index].directoryBean!!.parentPath == currentPath) {
                                            directoryList[index].isSelect = true
                                            selectedIndex = index
                                            showType = 2
                                            flag = true
                                            break
                                        }
                                    } else {
                                        if (directoryList[index].directoryBean != null) {
                                            if (directoryList[index].showType == showType) {
                                                directoryList[index].isSelect = true
                                                selectedIndex = index
                                                flag = true
                                                break
                                            }
                                        }
                                    }
                                }

                                // Second pass for non-2 types: if no entry matched by type, an
                                // entry matched by path wins and switches showType to 2. For
                                // example, showType 4 with no type-4 entry but a path match gives
                                // showType 2.
                                if (!flag) {
                                    if (showType != 2) {
                                        for (index in directoryList.indices) {
                                            if (directoryList[index].directoryBean != null && directoryList[index].directoryBean!!.parentPath == currentPath) {
                                                directoryList[index].isSelect = true
                                                selectedIndex = index
                                                showType = 2
                                                flag = true
                                                break
                                            }
                                        }
                                    }
                                }

                                // Last fallback selects the first entry with type 7. Index 0
                                // exists because the list was checked as non-empty above.
                                if (!flag) {
                                    selectedIndex = 0
                                    showType = 7
                                    directoryList[0].isSelect = true
                                }

                            } else {
                                // When no path has been set, the first entry is selected, and only
                                // in this branch the list is put into DataCacheHolder.
                                directoryList[0].isSelect = true
                                DataCacheHolder.getInstance().put(CommonHelper.decode("", ""), directoryList)
                            }

                        } else {
                            return@async emptyList()
                        }

                        directoryList
                    }

                    val position = currentPath
                    // The file type from the action is passed on as the state's index.
                    val selected = action.fileType
                    val images = imagesDef.await()
                    val directories = directoryListDef.await()

                    setState(
                        ImportPicState.PicAndDirectoryListState(
                            parentPath = position,
                            index = selected,
                            picList = images,
                            directoryList = directories
                        )
                    )

                }
            }

            is ImportListWithParentAction -> {
                viewModelScope.launch {
                    // isRefresh is true here, which only changes the query for type 9.
                    val images = loadPictures(action.fileType, action.parentPath,true)
                    setState(ImportPicState.ListState(action.parentPath, action.position, images))
                }
            }

            is SelectPicPathAction -> {
                viewModelScope.launch {
                    val picPath = action.picPath
                    val showType = action.showType
                    withContext(Dispatchers.IO) {
                        try {
                            // Files that are missing or listed in BaseGlideUtil.failedGifLoads
                            // skip the size check and end in the path error toast below.
                            if (File(picPath).exists() && !BaseGlideUtil.failedGifLoads.containsKey(
                                    picPath
                                )
                            ) {
                                val options = BitmapFactory.Options()
                                // inJustDecodeBounds makes decodeFile read only the dimensions
                                // into options, without allocating a bitmap.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(picPath, options)
                                val height: Int
                                val width = options.outWidth
                                height = options.outHeight
                                val widthAndHeightInt = Pair(width, height)

                                val isValid = widthAndHeightInt.first != null && widthAndHeightInt.second != null
                                        && widthAndHeightInt.first != 0 && widthAndHeightInt.second != 0
                                if (isValid) {
                                    val maxAspectRatio = maxAspectRatio
                                    // Both orientations are tested. For example, 1080x16000 gives
                                    // 16000/1080 ≈ 14.8 > 13.438 and is refused, while 1080x1920
                                    // gives about 1.78 and is accepted.
                                    val isLongScreenshot =
                                        1.0f * widthAndHeightInt.first!! / widthAndHeightInt.second!! > maxAspectRatio
                                                || 1.0f * widthAndHeightInt.second!! / widthAndHeightInt.first!! > maxAspectRatio

                                    if (isLongScreenshot) {
                                        val errorMsg = CompatUtil.getString(R.string.long_screen_shot_error)
                                        emitEvent(ImportPicEvent.ShowToast(errorMsg))
                                    } else {
                                        setState(ImportPicState.ReplaceOrAddPicState(picPath, showType))
                                    }
                                    // Leaves after a toast or a state so that the path error toast
                                    // below is only reached when the size check did not run.
                                    return@withContext
                                }
                            }

                            val texId = R.string.path_pic_error
                            emitEvent(ImportPicEvent.ShowToast(CompatUtil.getString(texId)))
                        } catch (tr: Exception) {
                            val texId = R.string.path_pic_error
                            emitEvent(ImportPicEvent.ShowToast(CompatUtil.getString(texId)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the query from type: 2 uses parentPath, 7 all images, 4 a type filter, 9 a selection
     * query. Any other type, or type 2 with an empty parentPath, leaves the list empty.
     */
    private fun loadPictures(type: Int, parentPath: String,isRefresh:Boolean): List<ImageBean> {
        val emptyImages = emptyList<ImageBean>()
        var imageBeans: List<ImageBean> = emptyImages.toMutableList()
        when (type) {
            2 -> {
                if (!TextUtils.isEmpty(parentPath)) {
                    val filter = ViewFinder.buildPathFilter(
                        1, parentPath
                    )
                    imageBeans = AppDatabase.getInstances().tagDao().queryWhere(filter)
                }
            }

            7 -> {
                val selection = ViewFinder.buildAllFilter()
                imageBeans = AppDatabase.getInstances().tagDao().queryByFilter(selection)
                // Only the type-7 result is also stored in DataCacheHolder.
                DataCacheHolder.getInstance()
                    .put(CommonHelper.decode("", ""), imageBeans)
            }

            4 -> {
                val filter = ViewFinder.buildTypeFilter(1)
                imageBeans = AppDatabase.getInstances().tagDao().queryByFilter(filter)
            }

            9 -> {
                // Type 9 uses selection type 1 on refresh and ViewFinder.defaultType otherwise.
                val selectionType = if (isRefresh) 1 else ViewFinder.defaultType
                val selection = ViewFinder.buildSelectionQuery(
                    MediaPaths.buildOpenWhatsappFilter(),
                    selectionType,
                    PrivateDataUtil.currentPath,
                    false
                )
                imageBeans = AppDatabase.getInstances().tagDao().queryWhere(selection)
            }
        }

        //赋值选中项
        val list = SelectPresenter().buildSelectItems(imageBeans.map { it.imageBean }, emptyList())
        // An empty result returns the shared empty list instead of the built list.
        return if (ListUtil.isEmpty(list)) emptyImages else list as List<ImageBean>
    }

    /**
     * 在 IO 线程执行.
     */
    private fun loadDirectory(): MutableList<ImageBean> {
        // Called from the IO async block in handleAction. It combines the directory entries with
        // the music count that matches buildMusicQuery(1).
        val selectList = AppDatabase.getInstances().tagDao().listDirectoriesByKeyword(
            ViewFinder.buildDirectoryQuery(1))
        val audioSize = AppDatabase.getInstances()
            .musicDao()
            .countWhere(
                ViewFinder.buildMusicQuery(
                    1
                )
            )
        val viewModel = SelectViewModel(BaseApplication.getInstance())
        // The returned list is changed in place by handleAction, which sets isSelect on it, hence
        // the cast to a mutable list.
        return SelectViewModel.buildDirectoryList(audioSize, 15, selectList) as MutableList<ImageBean>
    }

    /**
     * 更新当前路径,便于标识选中结果.
     * @param parentPath 路径
     */
    fun updatePath(parentPath: String) {
        // The old path is published before it is replaced. For example, with currentPath "A",
        // calling updatePath("B") sets pathLiveData to "A" and currentPath to "B". Setting
        // LiveData.value must happen on the main thread.
        pathLiveData.value = currentPath
        currentPath = parentPath
    }

}
