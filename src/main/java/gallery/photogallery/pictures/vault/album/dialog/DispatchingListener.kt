/*
 * One object serves many unrelated callbacks: each override casts target to the single type that
 * callback works with and acts on it, so a listener must be built with a target of the matching
 * type. The kind field only matters in accept, runBackgroundTask and onItemClick, where it picks
 * between behaviours; the other overrides ignore it. The class keeps no state beyond target and
 * kind, and every effect lands on the target's models, views or LiveData. Background work either
 * reports through the supplied emitter or posts straight to a LiveData, depending on the branch.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import android.util.Log
import android.view.View


import com.chad.library.adapter.base.BaseQuickAdapter
import common.AppContextHolder
import app.base.ToastHelper
import events.EventCallback
import io.reactivex.functions.Consumer
import listener.OnItemClickListener
import listener.OnItemSelectListener
import rx.EmitterSource
import reactive.Emitter
import picker.PickCallback
import selection.SelectionUpdater
import app.scanmodel.SimilarGroup
import analytics.EventTracker
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import util.ProgressInfo

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.bottom.adapter.BottomSheetMenuItem
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.EventLiveData
import com.ga.editor.basecommon.widget.refresh.CommonRefreshHeader
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.service.UpdateMediaMetaInfoUseCase
import gallery.photogallery.pictures.vault.album.viewmodel.GridViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel


import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.viewmodel.IMGViewModel

/**
 * Callback shared by several screens; [kind] selects which behaviour runs for [target].
 */
class DispatchingListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : io.reactivex.functions.Action,
    OnItemClickListener,
    EmitterSource<Any?>,
    CommonRefreshHeader.RefreshCallback,
    EventCallback,
    PickCallback,
    Consumer<Any?>,
    PrivateUnlockComponent.LockCallback,
    me.selnotec.imaging.utils.ValueCallback<Int?>,
    Continuation<Any?, Any?>,
    OnItemSelectListener,
    dialog.base.OnConfigurationListener {
    // The members this class also had for myTarget ads, CameraX capture and camera setup futures,
    // Firebase Crashlytics breadcrumbs and Flutter's path provider are reached only inside those
    // libraries and are left out.

    override fun onValue(color: Int?) {
        val panel = target as me.selnotec.imaging.TextEditBottomSheet
        val model: IMGViewModel = panel.viewModel
        // A null colour throws here, before any model or text state is touched.
        val intValue: Int = color!!
        // The pager tab maps to the absorb-colour slot: tab 3 gives 2, tab 4 gives 3, and every
        // other tab, including 2, gives 1.
        model.setAbsorbColor(
            intValue,
            when (panel.binding.viewPager.currentItem) {
                3 -> {
                    2
                }
                4 -> {
                    3
                }
                else -> 1
            }
        )
        // -1000000 keeps the current color and only switches the effect on
        if (!panel.isEditingSticker()) {
            // With no sticker being edited, a fresh IMGText collects only the attribute chosen on
            // the current tab and is then handed to applyTextStyle.
            val text = IMGText("", -1)
            // Tabs 2, 3 and 4 set fill, stroke and background; on any other tab the fresh text
            // goes to applyTextStyle with nothing set.
            when (panel.binding.viewPager.currentItem) {
                2 -> {
                    if (color != -1000000) {
                        text.setColor(color)
                        // In this branch the changed flags are set for every real colour, even one
                        // equal to the current style.
                        me.selnotec.imaging.EditorController.colorChanged = true
                    }
                }
                3 -> {
                    if (color != -1000000) {
                        text.strokeColor = color
                        me.selnotec.imaging.EditorController.strokeChanged = true
                    }
                    // The stroke is switched on even when the sentinel colour leaves the stroke
                    // colour as it was.
                    text.isStrokeEnable = true
                }
                4 -> {
                    if (color != -1000000) {
                        text.backgroundColor = color
                        me.selnotec.imaging.EditorController.bgChanged = true
                    }
                    text.isBackgroundEnable = true
                }
            }
            me.selnotec.imaging.TextEditBottomSheet.applyTextStyle(panel, text, 2)
        } else {
            // Editing an existing sticker changes its own IMGText in place; when there is no text
            // view, the safe calls turn the colour and enable steps into no-ops.
            val editView: CompositeEditView = panel.editView
            val textView: IMGTextSticker? = editView.getIMGView().getTextView()
            val imgText: IMGText? = textView?.imgText
            when (panel.binding.viewPager.currentItem) {
                2 -> {
                    if (color != -1000000) {
                        // Here the flag is set only when the colour differs from the sticker's
                        // current one; a null imgText also counts as different, so the flag is set
                        // then too.
                        if (imgText?.color != color) {
                            me.selnotec.imaging.EditorController.colorChanged = true
                        }
                        imgText?.setColor(color)
                    }
                }
                3 -> {
                    if (color != -1000000) {
                        if (imgText?.strokeColor != color) {
                            me.selnotec.imaging.EditorController.strokeChanged = true
                        }
                        imgText?.strokeColor = color
                    }
                    imgText?.isStrokeEnable = true
                    // Stroke and background changes redraw the sticker text; the fill change on
                    // tab 2 does not call redrawText here.
                    panel.redrawText()
                }
                4 -> {
                    if (color != -1000000) {
                        if (imgText?.backgroundColor != color) {
                            me.selnotec.imaging.EditorController.bgChanged = true
                        }
                        imgText?.backgroundColor = color
                    }
                    imgText?.isBackgroundEnable = true
                    panel.redrawText()
                }
            }
            // The edited object is assigned back through the setter of whichever text view is
            // current at this point.
            if (imgText != null) {
                editView.getIMGView().getTextView()?.imgText = imgText
            }
        }
    }

    override fun accept(value: Any?) {
        // Kind 8 updates a toggle menu item, kind 9 rewrites a count title, and every other kind
        // calls update on a SelectionUpdater target.
        when (kind) {
            8 -> {
                val checked = value as Boolean
                val model = target as MoreClickModel
                val item: BottomSheetMenuItem? = model.toggleItem
                // Nothing changes until the model has both a toggle item and an adapter; then the
                // icon, icon size and title are reset and the whole adapter is refreshed.
                if (item != null && model.itemAdapter != null) {
                    // A true value selects the first icon id, false the second.
                    item.iconResId = if (checked) 2131232024 else 2131232023
                    val width = CompatUtil.getDimen(2131165541)
                    val height = CompatUtil.getDimen(2131165454)
                    val item2 = model.toggleItem!!
                    item2.iconWidth = width
                    item2.iconHeight = height
                    item2.title =
                        CompatUtil.getString(2131887075)
                    model.itemAdapter!!.notifyDataSetChanged()
                }
            }
            9 -> {
                val model = target as PreviewEditModeModel
                // Right-to-left layouts pass total before current to the format and left-to-right
                // layouts pass current before total, so the two numbers swap order.
                if (LanguageUtils.isRtl(AppContextHolder.getContext())) {
                    model.editBinding.titleText.setText(
                        model.formatCountText(
                            String.format(
                                StringCodec.decode("", ""),
                                Integer.valueOf(model.totalCount), Integer.valueOf(model.currentCount)
                            )
                        )
                    )
                } else {
                    model.editBinding.titleText.setText(
                        model.formatCountText(
                            String.format(
                                StringCodec.decode("", ""),
                                Integer.valueOf(model.currentCount), Integer.valueOf(model.totalCount)
                            )
                        )
                    )
                }
            }
            else -> {
                (target as SelectionUpdater).update()
            }
        }
    }

    /**
     * Copies a finished task's outcome into the TaskCompletionSource held as target. A failed task
     * with no exception leaves the source unresolved. Returning null makes the continuation's own
     * task resolve with null.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful()
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException()!!)
        }
        return null
    }

    /**
     * Kind 4 refreshes one medium's stored metadata, kind 10 builds the search shortcut entries,
     * and any other kind rebuilds the similar-photo groups.
     */
    override fun runBackgroundTask(emitter: Emitter) {
        var medium: Medium? = null
        when (kind) {
            4 -> {
                val path = (target as MediumBean).path
                try {
                    val file = File(path)
                    // A refresh happens only when the file still exists and the database already
                    // has a medium for that path. Its metadata is filled from the file and then
                    // written back.
                    if (file.exists()) {
                        val database = AppDatabase.Holder.instance
                        val list: List<Medium> = database.tagDao().findMediaByPathList(
                            listOf(path)
                        )
                        val firstOrNull = list.firstOrNull()
                        if (firstOrNull != null) {
                            val params = UpdateMediaMetaInfoUseCase.MediumUpdate(
                                firstOrNull,
                                file
                            )
                            UpdateMediaMetaInfoUseCase.fillMediaInfo(
                                params
                            )
                            database.mediumDao().updateMedium(firstOrNull)
                            medium = firstOrNull
                        }
                    }
                } catch (e: Exception) {
                    // a failed refresh still emits the null result below
                }
                emitter.onNext(medium!!)
                emitter.onComplete()
            }
            10 -> {
                // This branch posts its result to otherList instead of the emitter, so the emitter
                // gets neither onNext nor onComplete here.
                val model = target as SearchViewModel
                val arrayList = ArrayList<ImageBean>()
                val database = AppDatabase.Holder.instance
                // 50 MB size threshold
                val bigFiles: List<MediumBean> = database.mediumDao().findLargerThan(
                    52428800L
                )
                // Each non-empty query becomes one directory-style ImageBean with showType 2. Its
                // count is the list size and its parentPath is the first item's path; for example,
                // three large files give one entry with count 3.
                if (ListUtil.isNotEmpty(bigFiles)) {
                    val bean = ImageBean()
                    if (ListUtil.isNotEmpty(bigFiles)) {
                        val directory = DirectoryBean()
                        directory.count = bigFiles.size
                        directory.parentPath = bigFiles[0].path
                        directory.parentName = CompatUtil.getString(2131886775)
                        bean.showType = 2
                        bean.directoryBean = directory
                    }
                    arrayList.add(bean)
                }
                val collection: List<Medium> = database.mediumDao().findCollection()
                if (ListUtil.isNotEmpty(collection)) {
                    val bean = ImageBean()
                    if (ListUtil.isNotEmpty(collection)) {
                        val directory = DirectoryBean()
                        directory.count = collection.size
                        directory.parentPath = collection[0].path
                        directory.parentName = CompatUtil.getString(2131886672)
                        bean.showType = 2
                        bean.directoryBean = directory
                        // Only the collection entry carries a cover MediumBean, of type 4; the
                        // large-file entry has none.
                        val cover = MediumBean()
                        cover.type = 4
                        bean.imageBean = cover
                    }
                    arrayList.add(bean)
                }
                // otherList is created on first use so the post below always has a target.
                if (model.otherList == null) {
                    model.otherList = EventLiveData()
                }
                // When both queries are empty, an empty list is posted rather than nothing.
                model.otherList.postValue(arrayList)
            }
            else -> {
                val model = target as SimilarViewModel
                try {
                    val list = AppDatabase.Holder.instance.similarDao().findAll()
                    // An empty similar table posts null and returns without calling the emitter at
                    // all.
                    if (ListUtil.isEmpty(
                            list
                        )
                    ) {
                        model.getGroupLiveData().postValue(null)
                        return
                    }
                    // The presenter groups the rows by a string key in a LinkedHashMap, which
                    // keeps insertion order. The map is stored on the model before the display
                    // groups are built from it.
                    val map = (model.presenter as SimilarPresenter).groupByKey(list) as LinkedHashMap<String, MutableList<com.selvovan.room.bean.SimilarDto>>
                    model.groupedDtos = map
                    val groups: List<SimilarGroup> = (model.presenter as SimilarPresenter).buildGroups(
                        map,
                        true
                    )
                    // Observers get null rather than an empty list when no groups result, the same
                    // as for an empty table.
                    if (ListUtil.isNotEmpty(groups)) {
                        model.getGroupLiveData().postValue(groups)
                    } else {
                        model.getGroupLiveData().postValue(null)
                    }
                    // Selection is refreshed with the built groups even when that list is empty.
                    model.refreshSelection(
                        groups
                    )
                    // Paths gathered by the presenter go to the media scanner only when there is
                    // at least one.
                    if (!(model.presenter as SimilarPresenter).uniquePaths.isEmpty()) {
                        ScanFileUtil.scanFiles(
                            AppContextHolder.getContext(), (model.presenter as SimilarPresenter).uniquePaths as List<String>
                        )
                    }
                } catch (e: Exception) {
                    // a failed lookup still completes with an empty result below
                }
                // The emitted list is empty; the real groups reach observers through
                // getGroupLiveData.
                emitter.onNext(ArrayList<Any?>())
                emitter.onComplete()
                return
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Kind 1 opens the tapped directory in SelectPicActivity; any other kind moves or copies
        // the edit model's selection into the tapped folder.
        when (kind) {
            1 -> {
                val popup = target as DirectoryListPopup
                // Taps are ignored without a selectListener; the tapped bean's showType and
                // parentPath decide what opens.
                if (popup.selectListener != null) {
                    val imageBean: ImageBean = popup.adapter.data[position]
                    val callback = popup.selectListener
                    SelectPicActivity.openDirectory(
                        callback.activity,
                        imageBean.showType,
                        imageBean.directoryBean.parentPath,
                        imageBean
                    )
                }
            }
            else -> {
                val dialog = target as MoveToListDialog
                if (dialog.folderAdapter.data[position] != null) {
                    val listener = dialog.moveListener
                    if (listener != null) {
                        val imageBean2: ImageBean = dialog.folderAdapter.data[position]
                        val progress = ProgressInfo()
                        progress.title = CompatUtil.getString(
                            if (listener.isMove) 2131886911 else 2131886358
                        )
                        progress.total = listener.editModel.selectedItems.size
                        progress.current = 0
                        val model = listener.editModel
                        val z = listener.isMove
                        // Locker mode logs locker_move whatever isMove says; otherwise isMove
                        // picks between the move and copy events.
                        if (model.isLockerMode) {
                            EventTracker.logEvent("locker_move", StringCodec.decode("", ""))
                        } else if (!z) {
                            EventTracker.logEvent("copy", StringCodec.decode("", ""))
                        } else {
                            EventTracker.logEvent("move", StringCodec.decode("", ""))
                        }
                        val model1 = listener.editModel
                        if (model1.isLockerMode) {
                            val privateModel = model1.privateViewModel
                            if (privateModel != null) {
                                // A folder entry without a directoryBean shows a toast and returns
                                // before the dialog is dismissed.
                                if (imageBean2.directoryBean == null) {
                                    ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131886264))
                                    return
                                }
                                // The private model copies the current path and source name before
                                // edit mode ends; the move then passes the model's selectedItems
                                // and the folder's name.
                                privateModel.currentPath = model1.currentPath
                                privateModel.lastPath = model1.currentPath
                                privateModel.sourceName = model1.sourceName
                                model1.finishEditMode()
                                val model3 = listener.editModel
                                model3.privateViewModel.moveToFolder(
                                    model3.selectedItems,
                                    imageBean2.directoryBean.folderName,
                                    false
                                )
                                EventTracker.reportLockerMove()
                            }
                        } else if (imageBean2 != null) {
                            val directoryBean = imageBean2.directoryBean
                            if (directoryBean != null) {
                                model1.transferTo(directoryBean.parentPath, listener.isMove, false)
                            }
                        }
                        // The dialog closes after either branch, including when there is no
                        // private model.
                        listener.dialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Child clicks are handed to CleanBigFileListActivity.handleItemClick with the target
        // activity and the adapter, view and position it received.
        CleanBigFileListActivity.handleItemClick(target as CleanBigFileListActivity, adapter, view, position)
    }

    /**
     * A lock callback reloads the private images, passing true.
     */
    override fun onLock() {
        (target as PrivateViewModel).loadImagesAsync(true)
    }

    /**
     * Running this Action re-enables the close button of the CreateFolderDialog held as target.
     */
    override fun run() {
        (target as CreateFolderDialog).binding.closeView.isEnabled = true
    }

    /**
     * A pull-to-refresh asks the grid model's host to reload its data.
     */
    override fun onRefresh() {
        (target as GridViewModel).host.refreshData()
    }
}
