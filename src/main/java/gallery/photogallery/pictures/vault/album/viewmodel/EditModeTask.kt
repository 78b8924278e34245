/*
 * Carries out bulk work on the current selection of a BaseEditModeModel, with the constructor's
 * mode deciding the branch taken in each entry point. runBackgroundTask copies
 * model.selectedItems, maps each ImageBean to its path, and then does one of three jobs. It hands
 * paths to the private-data delete and refresh calls, turns the selection into an image list event
 * or a share, or inserts the paths that musicDao does not yet hold. It reports each outcome
 * through the Emitter's onNext and onComplete. run is the synchronous step that either opens the
 * SD-card sheet or recomputes isAllSelected, and accept closes an action on the model and posts
 * bus events; all three read and write the shared model rather than state of their own.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import actions.TaskAction
import app.analytics.AnalyticsLogger
import android.app.Activity
import io.reactivex.functions.Consumer
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.JsonUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.async.AppUtils
import app.data.model.ImageListEvent
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger
import gallery.photogallery.pictures.vault.album.kotlin.ShareFileAction
import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver
import app.analytics2.EventLogger
import reactive.Emitter
import reactive.EmitterTask
import host.ActivityHost
import app.dispatch9.TaskRunnable2
import app.context.MainThreadRunner
import app.editor.support.PrivateDataUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper

/**
 * run and runBackgroundTask match mode separately: run singles out 0 and runBackgroundTask singles
 * out 1 and 2, so mode 1 recomputes isAllSelected in run and mode 0 takes the default branch in
 * runBackgroundTask; accept ignores mode.
 */
class EditModeTask(val model: BaseEditModeModel, val mode: Int) : Consumer<Any?>,
    EmitterTask,
    TaskAction {

    override fun run() {
        // For any mode but 0, isAllSelected becomes true exactly when the selection size equals
        // totalCount, e.g. 12 of 12 gives true and 11 of 12 gives false.
        when (mode) {
            0 -> {
                val binding: BottomOperateBinding = model.bottomBinding
                try {
                    // The sheet is shown only when the bottom bar's view context is an
                    // ActivityHost; otherwise nothing happens, and an exception while showing it
                    // is dropped. The handler passed to it is built with mode 1 over the same
                    // model.
                    if (binding.rootView.context is ActivityHost) {
                        SdcardPermissionHelper().showSdcardSheet(
                            binding.rootView.context as ActivityHost,
                            BaseEditModeHandler(model, 1)
                        )
                    }
                } catch (ignored: Exception) {
                }
                return
            }

            else -> model.isAllSelected = model.totalCount == model.selectedItems.size
        }
    }

    override fun runBackgroundTask(j: Emitter) {
        when (mode) {
            1 -> {
                try {
                    // Works on a copy so later selection changes do not alter this pass; every
                    // element is cast to ImageBean, and a failing cast lands in the catch below,
                    // which emits nothing.
                    val arrayList: ArrayList<Any> = ArrayList<Any>(model.selectedItems)
                    val arrayList2: ArrayList<String> = ArrayList<String>()
                    var str: String = ""
                    var i2: Int = 0
                    while (i2 < arrayList.size) {
                        arrayList2.add((arrayList.get(i2) as ImageBean).imageBean.path)
                        i2++
                    }
                    // All selected paths go to batchDeletePaths, together with a
                    // SwitchableCallback built with 0.
                    PrivateDataUtil.batchDeletePaths(arrayList2, SwitchableCallback(0))
                    if (ListUtil.isNotEmpty(arrayList)) {
                        // Only the first selected bean is removed from ArrangeDeleteListViewModel
                        // and, by its path, from the preview list; that same path is what gets
                        // emitted.
                        ArrangeDeleteListViewModel.removeBean(arrayList.get(0) as ImageBean)
                        str = (arrayList.get(0) as ImageBean).imageBean.path
                        PreviewImageList.INSTANCE.removeByPath(str)
                    }
                    PrivateDataUtil.notifyRefreshWithPaths(ArrayList())
                    // The analytics event is sent only when the page type is 5.
                    if (model.pageType == 5) {
                        AnalyticsLogger.logEvent(
                            "organize_bin_file",
                            CommonHelper.decodeString("", "")
                        )
                    }
                    // Emits the first path, or an empty string when the selection was empty, then
                    // completes.
                    j.onNext(str)
                    j.onComplete()
                } catch (th: Throwable) {
                }
                return
            }

            2 -> {
                try {
                    val arrayList3: ArrayList<Any> = ArrayList<Any>(model.selectedItems)
                    // An empty selection emits 0 and returns, and so does a selection of more than
                    // 200 after posting TaskRunnable2(8) to the main handler; neither case calls
                    // onComplete.
                    if (ListUtil.isEmpty(arrayList3)) {
                        j.onNext(0)
                        return
                    }
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    arrayList3.size
                    if (arrayList3.size > 200) {
                        MainHandler.get()
                            .post(TaskRunnable2(8))
                        j.onNext(0)
                        return
                    }
                    // arrayList4 gets each item's path; arrayList5 gets originalPath only in
                    // private mode, so it lines up index by index with arrayList4 when isPrivate
                    // and stays empty otherwise.
                    val arrayList4: ArrayList<String> = ArrayList<String>()
                    val arrayList5: ArrayList<String> = ArrayList<String>()
                    var i3: Int = 0

                    while (i3 < arrayList3.size) {
                        arrayList4.add((arrayList3.get(i3) as ImageBean).imageBean.path)
                        if (model.isPrivate) {
                            arrayList5.add((arrayList3.get(i3) as ImageBean).imageBean.originalPath)
                        }
                        i3 += 1

                    }
                    if (arrayList4.size > 500) {
                        var i: Int = if (arrayList4.size % 500 == 0) {
                            arrayList4.size / 500
                        } else {
                            (arrayList4.size / 500) + 1
                        }
                        if (i > 6) {
                            i = 6
                        }
                        if (model.executor == null) {
                            model.executor = Executors.newFixedThreadPool(i)
                        }
                        model.collectedItems.clear()
                        val countDownLatch: CountDownLatch = CountDownLatch(i)
                        val splitListIntoChunks = PrivateDataUtil.splitListIntoChunks(i, arrayList4)
                        val splitListIntoChunks2 = PrivateDataUtil.splitListIntoChunks(i, arrayList5)
                        for (i5 in splitListIntoChunks.indices) {
                            model.executor.submit(
                                ListCollectTask(
                                    model,
                                    splitListIntoChunks,
                                    i5,
                                    splitListIntoChunks2,
                                    countDownLatch
                                )
                            )
                        }
                        val listOf = listOf(MimeTypeMerger.merge(arrayList4))
                        countDownLatch.await()
                        LiveEventBus.get()
                            .with<Any>(ImageListEvent::class.java.name)
                            .post(ImageListEvent(model.collectedItems, listOf))
                    } else if (AppUtils.hasFlagBit11(model.mode)) {
                        try {
                            AnalyticsLogger.trackDailyToolUse()
                            // The cast assumes the bottom bar's context is an Activity; a failure
                            // is dropped by the inner catch and the task still emits 1.
                            val activity: Activity = model.bottomBinding.rootView.context as Activity
                            val get: String = arrayList4.get(0)
                            val i6: Int = model.selectionMode
                            if (CompatUtil.isActivityAlive(activity)) {
                                MainThreadRunner.runOnMainThread(ShareFileAction(get, i6, activity))
                            }
                        } catch (th2: Throwable) {
                        }
                    } else {
                        // Private items are resolved with their original paths as names, paired by
                        // index; the others are resolved from paths alone. The event's second list
                        // is left empty.
                        val items = if (model.isPrivate) MediaPathResolver.toItemsWithNames(
                            arrayList4,
                            arrayList5
                        ) else MediaPathResolver.toItems(arrayList4)
                        LiveEventBus.get()
                            .with<Any>(ImageListEvent::class.java.name)
                            .post(ImageListEvent(items, ArrayList()))
                    }
                    // Success and any caught exception both end with onNext(1) and onComplete.
                    j.onNext(1)
                    j.onComplete()
                    return
                } catch (e: Exception) {
                    j.onNext(1)
                    j.onComplete()
                    return
                }
            }

            else -> {
                // The default branch adds the selected paths that musicDao does not already hold.
                // It finds which paths exist, drops them, reads the rest through
                // tagDao.queryByPaths and inserts the converted rows with musicDao.insertAll. An
                // empty selection returns without emitting or completing.
                if (!model.selectedItems.isEmpty()) {
                    try {
                        val arrayList6: ArrayList<Any> = ArrayList<Any>(model.selectedItems)
                        val arrayList7: ArrayList<String> = ArrayList<String>()
                        val existingPaths: ArrayList<Any?> = ArrayList<Any?>()
                        var arrayList8: List<Any?> = existingPaths
                        var i7: Int = 0

                        while (i7 < arrayList6.size) {
                            arrayList7.add((arrayList6.get(i7) as ImageBean).imageBean.path)
                            i7 += 1
                        }
                        // Large selections are queried in chunks of 900 paths
                        if (arrayList6.size > 900) {
                            // The chunk count is the ceiling of size/900: 1800 paths give 2
                            // chunks, 1801 give 3.
                            val splitListIntoChunks3 =
                                PrivateDataUtil.splitListIntoChunks(
                                    if (arrayList7.size % 900 == 0) {
                                        arrayList7.size / 900
                                    } else {
                                        (arrayList7.size / 900) + 1
                                    }, arrayList7
                                )
                            for (i8 in splitListIntoChunks3.indices) {
                                // Results accumulate into existingPaths, which arrayList8 already
                                // refers to, so the filter below sees them without reassignment.
                                existingPaths.addAll(
                                    AppDatabase.DatabaseHolder.instance.musicDao()
                                        .findExistingPaths(splitListIntoChunks3.get(i8) as List<String>)
                                )
                            }
                        } else {
                            arrayList8 =
                                AppDatabase.DatabaseHolder.instance.musicDao().findExistingPaths(arrayList7)
                        }
                        // Walking backwards keeps the indices still to be visited valid after a
                        // removal; with paths [a, b, c] and b already stored, index 1 is removed
                        // and the loop goes on to index 0 unaffected.
                        var i9: Int = arrayList7.size - 1
                        while (i9 >= 0) {
                            if (arrayList8.contains(arrayList7.get(i9))) {
                                arrayList7.remove(arrayList7.get(i9))
                            }
                            i9 -= 1

                        }
                        val arrayList9: ArrayList<Any?> = ArrayList<Any?>()
                        var arrayList10: List<Any?> = arrayList9

                        if (ListUtil.isNotEmpty(arrayList7)) {
                            // Same ceiling-of-size/900 chunking as above; results land in
                            // arrayList9, which arrayList10 refers to unless the single-query
                            // branch replaces it.
                            if (arrayList7.size > 900) {
                                val v5: Int =
                                    if (arrayList7.size % 900 == 0) arrayList7.size / 900 else (arrayList7.size / 900) + 1
                                val splitListIntoChunks4 =
                                    PrivateDataUtil.splitListIntoChunks(v5, arrayList7)
                                var i10: Int = 0
                                while (i10 < splitListIntoChunks4.size) {
                                    arrayList9.addAll(
                                        AppDatabase.DatabaseHolder.instance.tagDao()
                                            .queryByPaths(splitListIntoChunks4.get(i10) as List<String>)
                                    )
                                    i10 += 1
                                }
                            } else {
                                arrayList10 =
                                    AppDatabase.DatabaseHolder.instance.tagDao().queryByPaths(arrayList7)
                            }
                            // The query rows are cast to FileItem and passed through
                            // toFileItemJson and favoritesFromJson to produce what insertAll is
                            // given.
                            val favoritesFromJson =
                                JsonUtil.favoritesFromJson(JsonUtil.toFileItemJson(arrayList10 as List<app.media.stats.FileItem>))
                            AppDatabase.DatabaseHolder.instance.musicDao().insertAll(favoritesFromJson)
                            // Emits true when some new paths were left to insert, and false when
                            // every selected path already existed.
                            j.onNext(true)

                        } else {
                            j.onNext(false)
                        }
                    } catch (ignored: Exception) {
                    }
                    // An exception anywhere above skips onNext but still reaches onComplete.
                    j.onComplete()
                    return
                }
                return
            }
        }
    }

    /**
     * Expects a Boolean, since the cast throws for any other value.
     */
    override fun accept(o: Any?) {
        val `object`: Boolean = o as Boolean
        // Reads the first selected item, so the selection must be non-empty here. A null imageBean
        // dismisses the progress; otherwise private mode logs a message.
        if ((ArrayList<Any>(model.selectedItems).get(0) as ImageBean).imageBean == null) {
            model.dismissProgress()
        } else if (model.isPrivate) {
            EventLogger.logMessage(CommonHelper.decodeString("", ""))
        }
        model.afterAction(null)
        // afterAction(null) runs first; the next post happens only outside file mode, while the
        // one after it always happens.
        if (!model.isFileMode) {
            LiveEventBus.get()
                .with<Any>(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
        }
        LiveEventBus.get()
            .with<Any>(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
    }
}
