/*
 * Handles clicks for two kinds of owner, chosen by the kind value: kind 0 treats the owner as a
 * TopOperateView and sends a back press to its activity, and any other kind treats the owner as a
 * MorePopupMenu and switches on the clicked view's integer tag. Each menu branch reads and changes
 * the edit-mode model reached through the popup's viewModel. Most branches follow the same order:
 * stop when there is neither a selection nor a current bean, log analytics, call refreshSelection,
 * dismiss the popup and clear menuVisible, then run one action on the model. A tag that matches no
 * branch does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.video.view

import app.dispatch5.PathUtil
import analytics.EventTracker
import android.app.Activity
import android.os.Bundle
import android.util.ArraySet
import android.view.View
import base.FeatureFlags
import app.base.ToastHelper
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.LogUtils
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import app.dispatch.TaskDispatcher2
import functions.ErrorHandlers
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeHandler
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeConsumer2
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeSubscriber
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeTask
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import io.reactivex.internal.operators.observable.ObservableCreate
import click.ClickListener
import mainthread.MainScheduler
import prefs.PreferenceStore
import schedulers.IoScheduler
import settings.SettingsHolder

/**
 * The owner is cast according to kind, so each instance must pair kind 0 with a TopOperateView and
 * any other kind with a MorePopupMenu; a mismatched pair throws ClassCastException on the first
 * click, not at construction.
 */
class OperateClickListener(private val owner: Any, private val kind: Int) : ClickListener() {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Only this path ignores the clicked view; it resolves the activity from the owner
                // view and hands it the back press.
                TopOperateView.getActivityOf(owner as TopOperateView).onBackPressed()
            }
            else -> {
                // A null viewModel ends the click before the tag is read, so no popup or model
                // state changes.
                val vm = (owner as MorePopupMenu).viewModel ?: return
                // The tag must be a boxed Int; any other tag, including a missing one, makes this
                // cast throw before any branch runs.
                when (view.tag as Int) {
                    // Starts EditorCollageActivity with the selected paths. The selection size
                    // must not exceed the grid span count from EventTracker, and any selected item
                    // of type 2 aborts the action with a toast.
                    2131886299 -> {
                        val context = view.context
                        FeatureFlags.enabled
                        // The preference is written on every click of this item, even when the
                        // guard right below returns.
                        PreferenceStore.put(false, "editor_more_new_tag_need_show")
                        val m = vm.editModel
                        // With neither a selection nor a current bean nothing is shown and the
                        // popup stays open.
                        if (m.selectedItems.isEmpty() && m.currentBean == null) return
                        val gridSpanCount = EventTracker.getGridSpanCount(context)
                        // The limit is inclusive: with a span count of 3, three selected items
                        // proceed and four get the span toast instead. Only selectedItems is
                        // counted, so a current bean with an empty selection passes the guard,
                        // adds no paths, and starts the collage editor with an empty list.
                        if (vm.editModel.selectedItems.size <= gridSpanCount) {
                            // The first type-2 item stops the whole action; paths are collected
                            // only after every item has passed this scan, so nothing is started
                            // part way.
                            for (imageItem in vm.editModel.selectedItems as ArraySet<ImageBean>) {
                                if (imageItem.imageBean.type == 2) {
                                    ToastHelper.showWithDefaults(R.drawable.svg_error, R.drawable.ic_white_toast_bg, CompatUtil.getString2(R.string.cant_crate_collage))
                                    vm.dialog.dismiss()
                                    return
                                }
                            }
                            val paths = ArrayList<String>()
                            val selected = vm.editModel.selectedItems as ArraySet<ImageBean>
                            for (imageItem in selected) {
                                paths.add(imageItem.imageBean.path)
                            }
                            EditorCollageActivity.start(vm.editModel.activity, paths, 1004)
                            vm.dialog.dismiss()
                            // Logged only in file mode outside page type 4, and only after the
                            // collage editor has been started.
                            if (vm.editModel.isFileMode && vm.editModel.pageType != 4) {
                                EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                            }
                        } else {
                            var text = CompatUtil.getString2(R.string.pick_grid_sapn)
                            // A span count of exactly 20 switches to the landscape wording; any
                            // other count, for example 4, keeps the default text.
                            if (gridSpanCount == 20) {
                                text = CompatUtil.getString2(R.string.pick_grid_sapn_landscape)
                            }
                            ToastHelper.showWithDefaults(R.drawable.svg_error, R.drawable.ic_white_toast_bg, text)
                            vm.dialog.dismiss()
                        }
                    }
                    // This branch has no empty-selection guard, so the move dialog opens with true
                    // even when nothing is selected.
                    2131886796 -> {
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        // menuVisible is cleared right after every dismiss, so the model's flag
                        // stays in step with the closed popup.
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        vm.editModel.showMoveDialog(true)
                    }
                    // Also unguarded. The model's concrete type picks the action: an EditModeModel
                    // gets onRenameClick, a PreviewEditModeModel gets showProperties, and a model
                    // of neither type only has the popup dismissed.
                    2131887315 -> {
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        (vm.editModel as? EditModeModel)?.onRenameClick()
                        (vm.editModel as? PreviewEditModeModel)?.showProperties()
                    }
                    // This branch and the next run the same steps in the same order: guard,
                    // logAction, refreshSelection, toggleFavorite, and only then the dismissal.
                    2131886592 -> {
                        if (vm.editModel.selectedItems.isEmpty() && vm.editModel.currentBean == null) return
                        EventTracker.logAction()
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.toggleFavorite()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                    }
                    2131887600 -> {
                        if (vm.editModel.selectedItems.isEmpty() && vm.editModel.currentBean == null) return
                        EventTracker.logAction()
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.toggleFavorite()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                    }
                    // Analytics are chosen in priority order: file mode first (locker or plain
                    // event by isPrivate), then home, then single view, where the current bean's
                    // type splits photos (1 or 4) from every other type, logged as video. A
                    // multi-select outside file mode and home logs nothing. After that the move
                    // dialog opens with false.
                    2131886911 -> {
                        if (vm.editModel.selectedItems.isEmpty() && vm.editModel.currentBean == null) return
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                        val m = vm.editModel
                        if (m.isFileMode) {
                            if (m.isPrivate) EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""))
                            else EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.fromHome) {
                            EventTracker.logHome1SelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.isSingle) {
                            val ib = m.currentBean?.imageBean
                            // A single view whose current bean or its imageBean is null logs
                            // nothing but still goes on to the dialog.
                            if (ib != null) {
                                when (ib.type) {
                                    1, 4 -> if (m.isPrivate) EventTracker.logLockerPhotoMore(CommonHelper.decodeString("", "")) else EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                    else -> if (m.isPrivate) EventTracker.logLockerVideoMore(CommonHelper.decodeString("", "")) else EventTracker.logVideoMore(CommonHelper.decodeString("", ""))
                                }
                            }
                        }
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        vm.editModel.showMoveDialog(false)
                    }
                    // Same flow as the branch above with three differences: private file mode logs
                    // nothing, the single-view events ignore isPrivate, and the dialog opens with
                    // true.
                    2131886358 -> {
                        if (vm.editModel.selectedItems.isEmpty() && vm.editModel.currentBean == null) return
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                        val m = vm.editModel
                        if (m.isFileMode) {
                            if (!m.isPrivate) EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.fromHome) {
                            EventTracker.logHome1SelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.isSingle) {
                            val ib = m.currentBean?.imageBean
                            if (ib != null) {
                                when (ib.type) {
                                    1, 4 -> EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                    else -> EventTracker.logVideoMore(CommonHelper.decodeString("", ""))
                                }
                            }
                        }
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        vm.editModel.showMoveDialog(true)
                    }
                    // Here type 4 is split from type 1 and logs logPhoto or logLockerPhoto instead
                    // of the More events, while every type other than 1 and 4 logs a video event.
                    2131887150 -> {
                        val m = vm.editModel
                        if (m.selectedItems.isEmpty() && m.currentBean == null) return
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                        if (m.isFileMode) {
                            if (!m.isPrivate) EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.fromHome) {
                            EventTracker.logHome1SelectMore(CommonHelper.decodeString("", ""))
                        } else if (m.isSingle) {
                            val ib = m.currentBean?.imageBean
                            if (ib != null) {
                                when (ib.type) {
                                    1 -> if (m.isPrivate) EventTracker.logLockerPhotoMore(CommonHelper.decodeString("", "")) else EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                    4 -> if (m.isPrivate) EventTracker.logLockerPhoto(CommonHelper.decodeString("", "")) else EventTracker.logPhoto(CommonHelper.decodeString("", ""))
                                    else -> if (m.isPrivate) EventTracker.logLockerVideoMore(CommonHelper.decodeString("", "")) else EventTracker.logVideoMore(CommonHelper.decodeString("", ""))
                                }
                            }
                        }
                        // The action then depends on the model type as in the unguarded branch
                        // above, but previews get onDetailsClick, and the popup is dismissed only
                        // after that call returns.
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        (vm.editModel as? EditModeModel)?.onRenameClick()
                        (vm.editModel as? PreviewEditModeModel)?.onDetailsClick()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                    }
                    // Opens an editor for one item. The current bean wins; without one the first
                    // selected item is used, and which item counts as first follows the set's
                    // iteration order. A path recorded in BaseGlideUtil.gifLoadFailuresCopy is
                    // refused with a toast instead.
                    2131886439 -> {
                        try {
                            val m = vm.editModel
                            if (!m.selectedItems.isEmpty() || m.currentBean != null) {
                                // A selected element that is not an ImageBean fails this cast and
                                // ends the branch in the catch below, with no toast and the popup
                                // still open.
                                val imageBean = (m.currentBean ?: ArrayList(m.selectedItems)[0] as ImageBean).imageBean
                                val path = imageBean.path
                                if (BaseGlideUtil.gifLoadFailuresCopy.get(path) != null) {
                                    // Private items are tested by originalPath and others by path;
                                    // the toast says the video cannot be edited for a video file
                                    // and that the image is damaged otherwise.
                                    val isVideo: Boolean = if (m.isPrivate) {
                                        PathUtil.isVideoFile(imageBean.originalPath)
                                    } else {
                                        PathUtil.isVideoFile(path)
                                    }
                                    if (isVideo) {
                                        ToastHelper.showOnce(R.drawable.svg_error, R.drawable.ic_white_toast_bg, CompatUtil.getString2(R.string.cant_edit_video))
                                    } else {
                                        ToastHelper.showOnce(R.drawable.svg_error, R.drawable.ic_white_toast_bg, CompatUtil.getString2(R.string.image_damaged))
                                    }
                                } else {
                                    LogUtils.writeLog(CommonHelper.decodeString("", ""))
                                    // The popup is dismissed only on this path; both refusal
                                    // toasts above leave it open.
                                    vm.dialog.dismiss(); vm.editModel.menuVisible = false
                                    var actualPath = path
                                    if (vm.editModel.isPrivate) {
                                        actualPath = imageBean.originalPath
                                    }
                                    // actualPath is stored on the model and used for the video
                                    // test, but every editor launch below receives the plain path.
                                    BaseEditModeModel.applyPath(vm.editModel, actualPath)
                                    // Three launch routes follow for both media kinds: the
                                    // fragment when one is attached, a result launch when the
                                    // activity is one of the three listed screens, and otherwise a
                                    // plain start. For example, a MediumListActivity with no
                                    // fragment takes the second route.
                                    val hasFragment = vm.editModel.fragment != null
                                    val activityContext = vm.editModel.activity
                                    // Only these screens are started for a result when no fragment is attached
                                    val isListActivity = !hasFragment && (activityContext is MediumPreviewActivity ||
                                            activityContext is MediumListActivity || activityContext is PrivateListActivity)
                                    // For a video the bottom line view is hidden when the binding
                                    // exists and a preference flag is set. The video editor then
                                    // gets the duration as a Long and 26, and the two result
                                    // routes also pass false and null.
                                    if (PathUtil.isVideoFile(actualPath)) {
                                        val binding = vm.editModel.bottomBinding
                                        if (binding != null) {
                                            binding.lineView.visibility = View.GONE
                                        }
                                        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
                                        if (hasFragment) {
                                            EditorVideoActivity.startForResult(vm.editModel.fragment, path, imageBean.videoDuration.toLong(), 26, false, null)
                                        } else if (isListActivity) {
                                            EditorVideoActivity.startForResult(vm.editModel.activity as Activity, path, imageBean.videoDuration.toLong(), 26, false, null)
                                        } else {
                                            // The plain route resolves an Activity from the
                                            // model's activity through ActivityUtil instead of
                                            // casting it.
                                            EditorVideoActivity.start(ActivityUtil.getActivity(vm.editModel.activity), path, imageBean.videoDuration.toLong(), 26)
                                        }
                                    } else {
                                        // Image request code: 1000 for ordinary items and 1001
                                        // when the model is private; for example, an item opened
                                        // from the locker launches with 1001.
                                        var code = 1000
                                        if (vm.editModel.isPrivate) {
                                            code = 1001
                                        }
                                        if (hasFragment) {
                                            EditorActivity.startEditorFromFragment(vm.editModel.fragment, path, code)
                                        } else if (isListActivity) {
                                            EditorActivity.startEditor(vm.editModel.activity as Activity, code, false, path)
                                        } else {
                                            EditorActivity.launchEditorWithOptions(vm.editModel.activity, path, code)
                                        }
                                    }
                                    // Edit mode ends, the story state resets and the bus message
                                    // is posted only after a launch call has returned; an
                                    // exception from any launch skips all three.
                                    vm.editModel.finishEditMode()
                                    StoryUtils.state = 0
                                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    // Same as the guarded move branch above, without analytics: refresh, dismiss,
                    // then showMoveDialog(false).
                    2131886331 -> {
                        if (vm.editModel.selectedItems.isEmpty() && vm.editModel.currentBean == null) return
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        vm.editModel.showMoveDialog(false)
                    }
                    // With neither a selection nor a current bean only a message is logged before
                    // returning.
                    2131887272 -> {
                        var pathM = ""
                        var path2 = ""
                        val m = vm.editModel
                        if (m.selectedItems.isEmpty() && m.currentBean == null) {
                            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                            return
                        }
                        // Single view logs only photo types 1 and 4, and other types log nothing.
                        // File mode logs the locker event when private, or the plain event outside
                        // page type 4.
                        if (vm.editModel.isSingle) {
                            val ib = vm.editModel.currentBean?.imageBean
                            if (ib != null) {
                                when (ib.type) {
                                    1, 4 -> if (vm.editModel.isPrivate) EventTracker.logLockerPhotoMore(CommonHelper.decodeString("", "")) else EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                }
                            }
                        } else if (vm.editModel.isFileMode) {
                            if (vm.editModel.isPrivate) EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""))
                            else if (vm.editModel.pageType != 4) EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                        }
                        vm.editModel.refreshSelection()
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        // The paths come from checkedItems, read after refreshSelection, and only
                        // the first element is used; when that read fails, both paths keep the
                        // values they were given above.
                        val selected = ArrayList(vm.editModel.checkedItems)
                        try {
                            pathM = (selected[0] as ImageBean).imageBean.path
                            path2 = (selected[0] as ImageBean).imageBean.originalPath
                        } catch (e: Exception) {
                        }
                        val dialog2 = vm.dialog
                        // Only this branch checks vm.dialog for null, so a missing dialog skips
                        // just the dismissal and the rest still runs.
                        if (dialog2 != null) {
                            dialog2.dismiss(); vm.editModel.menuVisible = false
                        }
                        // The story state is reset and both bus messages are posted before either
                        // route below starts.
                        StoryUtils.state = 0
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                        // The device check in SystemUtil picks the route. On a match a settings
                        // flag is set and IntentUtils shares the file, using the model's context
                        // or, when that is null, its activity. Otherwise a new ChangeWallSetDialog
                        // is stored on the model and shown, with a TaskDispatcher2 listener of
                        // kind 15 that holds the view model and the copied list.
                        if (SystemUtil.isXiaomi()) {
                            SettingsHolder.get().enabled = true
                            IntentUtils.shareFile(if (vm.editModel.context != null) vm.editModel.context else vm.editModel.activity, vm.editModel.isPrivate, pathM, path2)
                        } else {
                            vm.editModel.wallSetDialog = ChangeWallSetDialog(vm.editModel.activity)
                            val wsd = vm.editModel.wallSetDialog
                            wsd.wallSetListener = TaskDispatcher2(15, vm, selected)
                            wsd.show()
                            EventTracker.logEvent("setas", CommonHelper.decodeString("", ""))
                        }
                        // This message is logged on both routes, after the share call or after the
                        // dialog is shown.
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    }
                    // There is no early return here, so the message at the end is logged even when
                    // nothing is selected.
                    2131886750 -> {
                        val m = vm.editModel
                        if (!m.selectedItems.isEmpty() || m.currentBean != null) {
                            // The file-mode and home checks are separate ifs, so a model that is
                            // in both states logs both events.
                            if (m.isFileMode) {
                                if (m.isPrivate) EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""))
                                else if (m.pageType != 4) EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""))
                            }
                            if (vm.editModel.fromHome) {
                                EventTracker.logHome1SelectMore(CommonHelper.decodeString("", ""))
                            }
                            LogUtils.writeLog(CommonHelper.decodeString("", ""))
                            // Unlike most branches, the popup is dismissed before
                            // refreshSelection; deleteSelected then gets an empty callback, so
                            // nothing here runs after the deletion completes.
                            vm.dialog.dismiss(); vm.editModel.menuVisible = false
                            vm.editModel.refreshSelection()
                            vm.editModel.deleteSelected { }
                        }
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    }
                    // Hides the selection. Only single view logs, with types 1 and 4 as photo and
                    // every other type as video.
                    2131887030 -> {
                        val m = vm.editModel
                        if (!m.selectedItems.isEmpty() || m.currentBean != null) {
                            if (m.isSingle) {
                                val ib = m.currentBean?.imageBean
                                if (ib != null) {
                                    when (ib.type) {
                                        1, 4 -> EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                        else -> EventTracker.logVideoMore(CommonHelper.decodeString("", ""))
                                    }
                                }
                            }
                            LogUtils.writeLog(CommonHelper.decodeString("", ""))
                            vm.editModel.refreshSelection()
                            vm.dialog.dismiss(); vm.editModel.menuVisible = false
                            vm.editModel.hideSelected()
                        }
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    }
                    // Single view logs only photo types 1 and 4. The load itself uses only the
                    // current bean, so a multi-select without a current bean passes the guard and
                    // ends in showEmptyHint.
                    2131887096 -> {
                        val m = vm.editModel
                        if (!m.selectedItems.isEmpty() || m.currentBean != null) {
                            if (m.isSingle) {
                                val ib = m.currentBean?.imageBean
                                if (ib != null) {
                                    when (ib.type) {
                                        1, 4 -> EventTracker.logPhotoMore(CommonHelper.decodeString("", ""))
                                    }
                                }
                            }
                            LogUtils.writeLog(CommonHelper.decodeString("", ""))
                            vm.editModel.refreshSelection()
                            vm.dialog.dismiss(); vm.editModel.menuVisible = false
                            val item = vm.editModel.currentBean
                            if (item != null && item.imageBean != null) {
                                // The image at the bean's path is loaded with a
                                // DispatchingListener built from the view model and kind 7.
                                vm.editModel.loadImage(item.imageBean.path, DispatchingListener(vm, 7))
                            } else {
                                vm.editModel.showEmptyHint()
                            }
                        }
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    }
                    2131886843 -> {
                        // this item has no action here
                    }
                    // Opens CoverListActivity only when exactly one item is selected, that item
                    // has a directoryBean, and CompatUtil reports the model's context as alive.
                    // The directory's parentPath is passed in a Bundle. In every other case the
                    // popup just closes; a current bean with an empty selection passes the guard,
                    // but with a size of 0 opens nothing.
                    2131887276 -> {
                        val m = vm.editModel
                        if (m.selectedItems.isEmpty() && m.currentBean == null) return
                        if (vm.editModel.fromHome) {
                            EventTracker.logHome1SelectMore(CommonHelper.decodeString("", ""))
                        }
                        LogUtils.writeLog(CommonHelper.decodeString("", ""))
                        vm.editModel.refreshSelection()
                        vm.dialog.dismiss(); vm.editModel.menuVisible = false
                        if (vm.editModel.selectedItems.size == 1) {
                            val selected = ArrayList(vm.editModel.selectedItems)
                            if ((selected[0] as ImageBean).directoryBean != null) {
                                val parentPath = (selected[0] as ImageBean).directoryBean.parentPath
                                if (CompatUtil.isActivityAlive(vm.editModel.context)) {
                                    val bundle = Bundle()
                                    bundle.putString(CommonHelper.decodeString("", ""), parentPath)
                                    val context = vm.editModel.context
                                    IntentUtils.startActivityWithBundle(context, CoverListActivity::class.java, bundle)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
