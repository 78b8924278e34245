/*
 * Runs the "more" menu of the gallery screens and the actions behind its entries. showMoreMenu
 * picks a menu resource from displayType and shows it as a bottom sheet, or shows MainMoreDialog
 * when displayType is 1. The sheet sends item clicks back to onItemClick. That method either opens
 * a dialog (folder name, directory style, columns, sort), writes preferences and posts
 * LiveEventBus events, or hands the click to the host through MoreClickListener. The fields
 * activity, displayType, columnMode, currentPath, presetName and path must be set before the menu
 * is shown, because every branch reads them. Background work runs on IoScheduler and is observed
 * on the main thread, bound to the activity's DESTROY event and added to disposables; onDestroy
 * dismisses the open dialogs and drops the activity and list references.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu

import androidx.lifecycle.LifecycleOwner

import app.analytics.AnalyticsLogger
import app.async.AppUtils
import app.base.AppConfig
import app.base.ToastHelper
import app.dispatch.ActionDispatcher
import app.dispatch.CallbackDispatcher3
import app.dispatch.TaskDispatcher
import app.dispatch5.PathUtil
import app.editor.support.PrivateDataUtil
import app.logging.Logger2
import app.ui.clicks.ClickDispatchHandler
import app.clean.ActionClickListener
import editor.listeners.DialogClickListener
import prefs.PreferenceStore
import state.AppState
import callbacks.ActionCallback
import folders.FolderTask
import storage.KeyEventHandler
import schedulers.IoScheduler
import mainthread.MainScheduler
import functions.ErrorHandlers

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.bottom.BottomSheetBuilder
import com.ga.editor.basecommon.bottom.BottomSheetMenuDialog
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItem
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemAdapter
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener
import com.ga.editor.basecommon.bottom.adapter.BottomSheetMenuItem
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.trello.rxlifecycle2.android.ActivityEvent

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeMoveCopyCallback
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType
import gallery.photogallery.pictures.vault.album.dialog.ChangeColoumsUIDialog
import gallery.photogallery.pictures.vault.album.dialog.ChangeDirectoryUIDialog
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.DirectoryOneClickListener
import gallery.photogallery.pictures.vault.album.dialog.DirectoryTwoClickListener
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener
import gallery.photogallery.pictures.vault.album.dialog.MainMoreDialog
import gallery.photogallery.pictures.vault.album.dialog.SortFirstOptionClickListener
import gallery.photogallery.pictures.vault.album.dialog.SortSecondOptionClickListener
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper

import io.reactivex.internal.operators.observable.ObservableCreate

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Holds the host activity as a nullable var because onDestroy clears it. Paths guarded by
 * CompatUtil.isActivityAlive or a null check do nothing once it is gone, but paths that use
 * activity!! throw instead.
 */
open class MoreClickModel(@JvmField var activity: BaseAppActivity<*, *, *>?) : BaseDisposableViewModel(),
    BottomSheetItemClickListener, ActionCallback {

    /**
     * Adapter of the bottom sheet's list, set by showMoreMenu. Items are read from it by index and
     * replaced by filtered copies.
     */
    var itemAdapter: BottomSheetItemAdapter? = null
    /**
     * Last bottom sheet built by showMoreMenu. It stays null until the first sheet is shown, so
     * the cancel and dismiss steps in onItemClick, clearSelection and onDestroy are skipped until
     * then.
     */
    var menuDialog: BottomSheetMenuDialog? = null
    /**
     * Set by showSortDialog so that onDestroy can dismiss a sort sheet that is still open.
     */
    var sortDialog: SortSheetDialog? = null
    /**
     * Folder the menu acts on. It is the parent of a new folder, is sent to the preview screen,
     * and when non-empty (or when presetName is) it starts the async load for the select-all item.
     */
    var currentPath: String? = null
    var recyclerView: MyRecyclerView? = null
    var createFolderDialog: CreateFolderDialog? = null
    /**
     * Screen kind that drives logging, menu choice and editing rules. The values tested here are 1
     * through 8 and 4096; any other value gets R.menu.bg_all in showMoreMenu.
     */
    @JvmField
    var displayType = 0
    /**
     * Read only in showMoreMenu. Values 1, 2 and 3 choose R.menu.bg_all_main for display type 6,
     * and values 2 and 3 also enable the day/month entry on any display type.
     */
    var columnMode = 0
    @JvmField
    var listener: MoreClickListener? = null
    /**
     * Sheet entry at index 3 (day/month) or index 5 (select all). The select-all branch reads its
     * icon to choose the toggle direction and does nothing while it is null.
     */
    var toggleItem: BottomSheetMenuItem? = null
    /**
     * Empty by default. When it is non-empty, the name dialog is prefilled with it and needs
     * explicit confirmation, private folder creation is allowed, and canEdit compares it for types
     * 4 and 5.
     */
    var presetName: String? = ""
    var isPrivateMode = false
    /**
     * When true, canEdit returns true before any other check.
     */
    var forceAllowed = false
    val helper: SdcardPermissionHelper = SdcardPermissionHelper()
    /**
     * Item path checked by canEdit for readability and passed to
     * MediumPreviewActivity.createStarter.
     */
    var path: String? = null
    var subPath: String? = null

    /**
     * Callback entry that does the same as the more_selecting_please item (log, then open the sort
     * sheet) but leaves the bottom sheet open.
     */
    override fun refreshAll() {
        logEvent()
        showSortDialog()
    }

    /**
     * Dispatches on the menu item id. Every matched branch returns, and an id that matches no
     * branch is ignored.
     */
    final override fun onItemClick(menuItem: MenuItem) {
        if (menuItem.itemId == R.id.more_tabs_toggle) {
            toggleDayMonthSwitch()
            return
        }
        if (menuItem.itemId == R.id.more_select_all) {
            // Without a toggle item from showMoreMenu the click is dropped.
            val item = toggleItem ?: return
            var allSelected = true
            // The remove icon means all items are selected, so the request becomes "deselect". For
            // example, with ic_image_remove_more_bg set, onToggle receives false; with any other
            // icon it receives true.
            if (item.iconResId == R.drawable.ic_image_remove_more_bg) {
                allSelected = false
            }
            listener?.onToggle(currentPath, allSelected)
            return
        } else if (menuItem.itemId == R.id.more_clean) {
            clearSelection()
            return
        } else if (menuItem.itemId == R.id.view_mode) {
            if (displayType == 2) {
                AnalyticsLogger.logFileMore1(decodeString("", ""))
            } else if (displayType == 4) {
                AnalyticsLogger.logLockerFileMore(decodeString("", ""))
            }
            if (!TextUtils.isEmpty(currentPath)) {
                MediaFileUtils.isInExternalStorage(currentPath)
            }

            createFolderDialog = CreateFolderDialog(activity, 0)
            val sb = CompatUtil.getString(2131887150)
            if (createFolderDialog?.binding != null) {
                createFolderDialog?.binding?.messageView?.text = sb
            }
            val folderDialog = createFolderDialog ?: return
            if (!TextUtils.isEmpty(presetName)) {
                // With a preset name, the dialog starts with the current private-mode state
                // selected and requires the name to be confirmed as given.
                folderDialog.setSelected(PrivateDataUtil.isInPrivateMode())
                folderDialog.setFolderName(presetName)
                folderDialog.confirmWithName = true
            } else {
                folderDialog.setFolderName(MediaFileUtils.getDisplayName(currentPath))
            }
            // The storage root and the cached root path cannot be used here. Because the check
            // comes after the dialog is built but before showDialog, those paths only show a
            // toast.
            if (!TextUtils.isEmpty(currentPath) && (currentPath == MediaFileUtils.externalStorageRoot || currentPath == FileUtil.cachedRootPath)
            ) {
                ToastHelper.showSafe(
                    R.drawable.base_icon_toast_loading,
                    R.drawable.base_icon_toast_success,
                    CompatUtil.getString(2131887151)
                )
                return
            }
            // The new directory's parent is currentPath, which the check above has already kept
            // off the two roots.
            val dir = DirectoryBean()
            dir.parentPath = currentPath
            folderDialog.directory = dir
            if (TextUtils.isEmpty(presetName)) {
                // A name validator is attached only when there is no preset name.
                folderDialog.nameValidator = SwitchableCallback(6)
            }
            folderDialog.listener = object : CreateFolderDialog.OnNameConfirmedListener {
                override fun onNameChanged(newName: String?) {
                }

                // The private-mode flag is read again at confirmation, not when the dialog opened,
                // so a change made in between is honoured.
                override fun onNameConfirmed(newName: String) {
                    AnalyticsLogger.trackDailyToolUse()
                    createFolderAt(newName, PrivateDataUtil.isInPrivateMode())
                }
            }
            folderDialog.showDialog()
            return
        } else if (menuItem.itemId == R.id.more_selecting_please) {
            // Logs and opens the sort sheet first, then cancels the bottom sheet if one was shown.
            logEvent()
            showSortDialog()
            val bottomSheetMenuDialog = menuDialog ?: return
            bottomSheetMenuDialog.cancel()
            return
        } else if (menuItem.itemId == R.id.more_create_folder) {
            val context = activity
            // Opens ChangeDirectoryUIDialog with the stored directory style selected. The style
            // and button listeners are applied only while the activity is alive, but the dialog is
            // shown either way.
            val changeDirectoryUIDialog = ChangeDirectoryUIDialog(context)
            changeDirectoryUIDialog.activity = context
            changeDirectoryUIDialog.selectedDirectory =
                CallbackDispatcher.getIntPreference(1, "", "")
            if (CompatUtil.isActivityAlive(context)) {
                val ui = changeDirectoryUIDialog.binding
                changeDirectoryUIDialog.applyDirectoryStyle(
                    ui,
                    changeDirectoryUIDialog.selectedDirectory
                )
                ui.b1.setOnClickListener(
                    DirectoryOneClickListener(changeDirectoryUIDialog, ui)
                )
                ui.b2.setOnClickListener(
                    DirectoryTwoClickListener(changeDirectoryUIDialog, ui)
                )
            }
            // Choices in the dialog go back through this DispatchListener.
            changeDirectoryUIDialog.directorySelector =
                DispatchListener(changeDirectoryUIDialog, 20)
            changeDirectoryUIDialog.show()
            return
        } else if (menuItem.itemId == R.id.more_flip_pairs) {
            switchDisplayType()
            return
        } else if (menuItem.itemId == R.id.more_send_to) {
            showCreateFolderDialog()
            return
        } else if (menuItem.itemId == R.id.more_df1) {
            // Logs for the current screen kind, then opens the column-count dialog.
            logAction()
            showColumnDialog()
            return
        } else if (menuItem.itemId == R.id.lock_thumbs) {
            if (displayType == 1) {
                if (DisplayTypeStore.isAllFileDisplay()) {
                    AnalyticsLogger.logHome2More(decodeString("", ""))
                } else {
                    AnalyticsLogger.logHome1More(decodeString("", ""))
                }
            }
            // Forwards the item id to the host, then dismisses the sheet whether or not a listener
            // exists.
            val frame = listener
            if (frame != null) {
                frame.onMenuAction(menuItem.itemId)
            }
            val bottomSheetMenuDialog3 = menuDialog
            if (bottomSheetMenuDialog3 != null) {
                bottomSheetMenuDialog3.dismiss()
                return
            }
            return
        } else if (menuItem.itemId == R.id.more_thumb_size) {
            if (displayType == 4) {
                AnalyticsLogger.logLockerFileMore(decodeString("", ""))
            }
            val view = listener
            if (view != null) {
                view.onDismiss()
                return
            }
            return
        } else if (menuItem.itemId == R.id.lock_thumb_sizes) {
            if (displayType == 2) {
                AnalyticsLogger.logFileMore1(decodeString("", ""))
            }
            val beeLinear = listener
            if (beeLinear != null) {
                // The private-completion flag is set in memory and persisted before lock() is
                // called, so the host sees it as already set. Nothing is written when the listener
                // is null.
                AppState.completeToPrivate = true
                PreferenceStore.putValue(true, "isCompleteToPrivateStr")
                beeLinear.lock()
                return
            }
            return
        } else if (menuItem.itemId == R.id.more_clean_junk) {
            val journal = listener
            if (journal != null) {
                journal.onMenuAction(menuItem.itemId)
                return
            }
            return
        } else if (menuItem.itemId == R.id.more_clone) {
            if (displayType == 2) {
                AnalyticsLogger.logFileMore1(decodeString("", ""))
            } else if (displayType == 6) {
                AnalyticsLogger.logFileMore2(decodeString("", ""))
            } else if (displayType == 4) {
                AnalyticsLogger.logLockerFileMore(decodeString("", ""))
            } else if (displayType == 7) {
                AnalyticsLogger.logEvent("file_more3", decodeString("", ""))
            }
            val starter = MediumPreviewActivity.createStarter(activity!!, path)
            starter.putIntExtra(AppUtils.version)
            val intent = starter.intent
            intent.putExtra(decodeString("", ""), currentPath)
            starter.putStringExtra(AppUtils.cachedValue)
            val key = decodeString("", "")
            val isLocker = true
            intent.putExtra(key, isLocker)
            val sub = recyclerView
            // The list is kept in a static helper only through a WeakReference, so the preview's
            // animation can find it without keeping the view alive.
            MediumPreviewAnimationHelper.recyclerViewRef = WeakReference<androidx.recyclerview.widget.RecyclerView>(sub)
            starter.context.startActivity(intent)
            return
        } else if (menuItem.itemId == R.id.lock_notifications) {
            // Type 4096 only forwards the id. Other types first persist the restore flag and
            // notify AppState listeners, so the host's handler runs after the state change.
            if (displayType == 4096) {
                val restoreCallback = listener
                if (restoreCallback != null) {
                    restoreCallback.onMenuAction(R.id.lock_notifications)
                    return
                }
                return
            } else {
                if (displayType == 3) {
                    AnalyticsLogger.logTrash(decodeString("", ""))
                }
                val restoreListener = listener
                if (restoreListener != null) {
                    AppState.restoreComplete = true
                    PreferenceStore.putValue(true, "isRestoreFileStr")
                    AppState.notifyStateChanged()
                    restoreListener.onMenuAction(R.id.lock_notifications)
                    return
                }
                return
            }
        }
    }

    /**
     * Same hand-off as the more_clean_junk entry, without touching the sheet.
     */
    override fun onSecondaryAction() {
        val cleanListener = listener
        if (cleanListener != null) {
            cleanListener.onMenuAction(R.id.more_clean_junk)
        }
    }

    override fun onPrimaryAction() {
        showCreateFolderDialog()
    }

    /**
     * Opens a blank folder-name dialog whose result goes to FolderCreatedListener with this model.
     * Only type 1 is logged, and nothing happens when activity is null.
     */
    fun showCreateFolderDialog() {
        if (displayType == 1) {
            AnalyticsLogger.logHome1More(decodeString("", ""))
        }
        val activity = activity ?: return
        CreateFolderDialog(activity)
            .apply {
                setFolderName("")
                this.listener = FolderCreatedListener(this@MoreClickModel)
            }.also { it.showDialog() }
    }

    /**
     * Logs per screen kind, resets two StoryUtils static fields, posts an event on LiveEventBus,
     * then cancels the sheet if present.
     */
    fun clearSelection() {
        if (displayType == 1) {
            if (DisplayTypeStore.isAllFileDisplay()) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            }
        } else if (displayType == 3) {
            AnalyticsLogger.logTrash(decodeString("", ""))
        } else if (displayType == 2) {
            AnalyticsLogger.logFileMore1(decodeString("", ""))
        } else if (displayType == 6) {
            AnalyticsLogger.logFileMore2(decodeString("", ""))
        } else if (displayType == 4) {
            AnalyticsLogger.logLockerFileMore(decodeString("", ""))
        } else if (displayType == 7) {
            AnalyticsLogger.logEvent("file_more3", decodeString("", ""))
        }
        ImageBean().isSelect = false
        StoryUtils.retryCount = 1
        StoryUtils.FS_debug = true
        LiveEventBus.get()
            .with(decodeString("", ""))
            .post(decodeString("", ""))
        val menuDialog = menuDialog ?: return
        menuDialog.cancel()
    }

    /**
     * Flips the stored display type between ALBUM and ALL_FILE. For example, in album display it
     * writes ALL_FILE's code, reloads it into displayTypeFlow, and isAllFileDisplay then reports
     * true.
     */
    fun switchDisplayType() {
        Logger2.debug(decodeString("", "") + if (DisplayTypeStore.isAllFileDisplay()) decodeString("", "") else decodeString("", ""))
        if (displayType == 1) {
            if (DisplayTypeStore.isAllFileDisplay()) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            } else {
                AnalyticsLogger.logHome1More(decodeString("", ""))
            }
        }
        // The preference must be written before loadDisplayType, because the flow is refreshed
        // from that stored value.
        PreferenceStore.putValue(
            (if (DisplayTypeStore.isAlbumDisplay()) EnumDisplayType.ALL_FILE else EnumDisplayType.ALBUM).getCode(),
            DisplayTypeStore.prefKey
        )
        DisplayTypeStore.displayTypeFlow.value = DisplayTypeStore.loadDisplayType()
        Logger2.debug(decodeString("", "") + if (DisplayTypeStore.isAllFileDisplay()) decodeString("", "") else decodeString("", ""))
        // Two event-bus posts follow the switch; only a MainActivity host also gets its home
        // resume event.
        LiveEventBus.get()
            .with(decodeString("", ""))
            .post(decodeString("", ""))
        Logger2.debug(decodeString("", ""))
        LiveEventBus.get()
            .with(decodeString("", ""))
            .post(decodeString("", ""))
        val activity2 = activity
        if (activity2 != null && activity2 is MainActivity) {
            activity2.sendHomeOnResumeEvent()
        }
    }

    /**
     * Picks one of four decoded suffixes, first by isAlbum and the current display type, then by
     * whether displayType is 4. A null base is concatenated as the text "null", because
     * String?.plus is used.
     */
    fun appendSuffix(base: String?, isAlbum: Boolean): String? =
        if (isAlbum) {
            if (DisplayTypeStore.isAlbumDisplay()) {
                base + decodeString("", "")
            } else {
                base + decodeString("", "")
            }
        } else if (displayType == 4) {
            base + decodeString("", "")
        } else {
            base + decodeString("", "")
        }

    /**
     * Checks in order: forceAllowed wins; types 4 and 5 allow editing only when presetName equals
     * the decoded constant; every other type depends on PathUtil.isPathReadable(path). For
     * example, type 2 with a readable path gives true.
     */
    fun canEdit(): Boolean =
        if (forceAllowed) true else if ((displayType == 4 || displayType == 5) && TextUtils.equals(
                presetName,
                decodeString("", "")
            )
        ) {
            true
        } else if (displayType == 4 || displayType == 5) {
            false
        } else {
            PathUtil.isPathReadable(path)
        }

    /**
     * Logs a "more" event for types 1, 2, 4, 6 and 7; type 1 splits on all-file versus album
     * display.
     */
    fun logAction() {
        if (displayType == 1) {
            if (DisplayTypeStore.isAllFileDisplay()) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            } else {
                AnalyticsLogger.logHome1More(decodeString("", ""))
            }
        } else if (displayType == 2) {
            AnalyticsLogger.logFileMore1(decodeString("", ""))
        } else if (displayType == 6) {
            AnalyticsLogger.logFileMore2(decodeString("", ""))
        } else if (displayType == 4) {
            AnalyticsLogger.logLockerFileMore(decodeString("", ""))
        } else if (displayType == 7) {
            AnalyticsLogger.logEvent("file_more3", decodeString("", ""))
        }
    }

    /**
     * Logs only for types 2 and 4.
     */
    fun logSelection() {
        if (displayType == 2) {
            AnalyticsLogger.logFileMore1(decodeString("", ""))
        } else if (displayType == 4) {
            AnalyticsLogger.logLockerFileMore(decodeString("", ""))
        }
    }

    /**
     * Like logAction, but type 6 is not logged.
     */
    fun logEvent() {
        if (displayType == 1) {
            if (DisplayTypeStore.isAllFileDisplay()) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            } else {
                AnalyticsLogger.logHome1More(decodeString("", ""))
            }
        } else if (displayType == 2) {
            AnalyticsLogger.logFileMore1(decodeString("", ""))
        } else if (displayType == 4) {
            AnalyticsLogger.logLockerFileMore(decodeString("", ""))
        } else if (displayType == 7) {
            AnalyticsLogger.logEvent("file_more3", decodeString("", ""))
        }
    }

    /**
     * Type 1 shows MainMoreDialog and returns, so menuDialog, itemAdapter and toggleItem are left
     * unchanged. Every other type inflates a menu resource into a bottom sheet whose clicks come
     * back to onItemClick.
     */
    open fun showMoreMenu() {
        val bottomContainer: Int
        if (displayType == 1) {
            if (DisplayTypeStore.isAlbumDisplay()) {
                AnalyticsLogger.logHome1More(decodeString("", ""))
            } else {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            }
            val moreDialog = MainMoreDialog(activity!!)
            moreDialog.clickModel = this
            moreDialog.show()
            return
        } else if (displayType == 2) {
            // Types 2 and 4 switch menus on canEdit, so editing rights decide which entries exist.
            bottomContainer = if (canEdit()) R.menu.fl_action_items else R.menu.bg_all
        } else if (displayType == 3) {
            AnalyticsLogger.logTrash(decodeString("", ""))
            bottomContainer = R.menu.background_blur_main
        } else if (displayType == 4096) {
            AnalyticsLogger.logTrash(decodeString("", ""))
            bottomContainer = R.menu.background_blur_main
        } else if (displayType == 8) {
            bottomContainer = R.menu.bg_all_main
        } else if (displayType == 4) {
            bottomContainer = if (canEdit()) R.menu.fl_action_items else R.menu.btn_menu_layout
        } else if (displayType == 5) {
            bottomContainer = R.menu.background_blur_sub_bottom
        } else if (displayType == 6) {
            val mode = columnMode
            // Only column modes 1, 2 and 3 get R.menu.bg_all_main; for example, mode 0 gets
            // R.menu.btn_foreground_blur.
            bottomContainer =
                if (mode != 1 && mode != 2 && mode != 3) R.menu.btn_foreground_blur else R.menu.bg_all_main
        } else if (displayType == 7) {
            bottomContainer = R.menu.fl_action_items
        } else {
            bottomContainer = R.menu.bg_all
        }

        if (displayType == 2) {
            AnalyticsLogger.logFileMore1(decodeString("", ""))
        } else if (displayType == 6) {
            AnalyticsLogger.logFileMore2(decodeString("", ""))
        } else if (displayType == 4) {
            AnalyticsLogger.logLockerFileMore(decodeString("", ""))
        } else if (displayType == 7) {
            AnalyticsLogger.logEvent("file_more3", decodeString("", ""))
        }

        if (displayType == 6 || displayType == 8) {
            if (CallbackDispatcher.getIntPreference(1, "", "") == 1) {
                AnalyticsLogger.logFileMore2(decodeString("", ""))
            } else {
                AnalyticsLogger.logFileMore2(decodeString("", ""))
            }
        }

        val context = activity!!
        val bottomSheetBuilder = BottomSheetBuilder(context, 2131951904)
        val adapterBuilder = bottomSheetBuilder.adapterBuilder
        // The PopupMenu serves only as a source of a Menu object for inflating the resource; it is
        // never shown.
        val popupMenu = PopupMenu(context, null)
        bottomSheetBuilder.menu = popupMenu.menu
        popupMenu.menuInflater.inflate(bottomContainer, bottomSheetBuilder.menu)
        adapterBuilder.menu = bottomSheetBuilder.menu
        adapterBuilder.menuEnabled = true
        bottomSheetBuilder.dividerColor = -1
        bottomSheetBuilder.moreClickModel = this
        // The sheet needs either a menu or added items. The menu is assigned just above, so this
        // guard only trips if that assignment yields null.
        if (adapterBuilder.menu == null && adapterBuilder.items.isEmpty()) {
            throw IllegalStateException("You need to provide at least one Menu or an item with addItem")
        }
        val menuDialog =
            BottomSheetMenuDialog(context, 2131951904)
        bottomSheetBuilder.applyAttributes(context.obtainStyledAttributes(2131951904, intArrayOf(2130968713, 2130968714, 2130968715)))
        bottomSheetBuilder.anchorView = adapterBuilder.createView(
            bottomSheetBuilder.textColor,
            bottomSheetBuilder.backgroundColor,
            bottomSheetBuilder.dividerColor,
            menuDialog
        )
        // The sliding indicator is hidden for this sheet.
        bottomSheetBuilder.anchorView.findViewById<View>(R.id.sliding_indicator_layout).visibility = View.GONE
        // Routes item clicks back to this model, which was stored as moreClickModel a few lines
        // earlier.
        menuDialog.itemClickListener = bottomSheetBuilder.moreClickModel
        // A resource flag chooses between a fixed pixel width and the default layout.
        if (context.resources.getBoolean(2131034119)) {
            val sheetWidth = context.resources.getDimensionPixelSize(2131165301)
            menuDialog.setContentView(
                bottomSheetBuilder.anchorView,
                FrameLayout.LayoutParams(sheetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        } else {
            menuDialog.setContentView(bottomSheetBuilder.anchorView)
        }
        // Stored before the item adjustments so that later clicks and onDestroy reach this sheet.
        this.menuDialog = menuDialog
        val adapter = adapterBuilder.recyclerView.adapter as BottomSheetItemAdapter
        itemAdapter = adapter
        val mode = columnMode
        // The fourth entry switches between day and month grouping
        if (displayType == 8 || (displayType == 6 && mode == 1) || mode == 2 || mode == 3) {
            val item = adapter.items[3] as BottomSheetMenuItem
            toggleItem = item
            val need_show = AppConfig.adEnabled
            // The "new" badge appears until toggleDayMonthSwitch clears this flag.
            item.badgeVisible = PreferenceStore.getBoolean("day_month_switch_new_tag_need_show", false)
            // The title describes the grouping that is currently stored: 1 gives one string, any
            // other value gives the other.
            if (CallbackDispatcher.getIntPreference(1, "", "") == 1) {
                item.title = CompatUtil.getString(2131886893)
            } else {
                item.title = CompatUtil.getString(2131886377)
            }
        }
        // For non-editable types 2 and 4, the sixth entry becomes the select-all toggle with a
        // frame and a fixed icon, which onItemClick compares against.
        if ((displayType == 2 || displayType == 4) && !canEdit()) {
            val item2 = adapter.items[5] as BottomSheetMenuItem
            toggleItem = item2
            item2.frameVisible = true
            item2.iconResId = 2131231971
            if (AppUtils.hasFlagBit7(AppUtils.version) || AppUtils.hasFlagBit3OrBit1(AppUtils.version)) {
                // Filters a copy and reassigns it, so the adapter's own list is never changed
                // during iteration. Entries are matched by their localized titles.
                val itemList: ArrayList<BottomSheetItem> = ArrayList(adapter.items)
                if (ListUtil.isNotEmpty(itemList)) {
                    val iterator = itemList.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next() as BottomSheetItem
                        if (next.getTitle().equals(CompatUtil.getString(2131887150)) || next.getTitle().equals(CompatUtil.getString(R.string.block_info_nsfw_qrcode)) || next.getTitle().equals(CompatUtil.getString(R.string.pr_invalid_password))) {
                            iterator.remove()
                        }
                    }
                    adapter.items = itemList
                }
            }
            if (toggleItem != null && (!TextUtils.isEmpty(currentPath) || !TextUtils.isEmpty(
                    presetName
                ))
            ) {
                // Loads selection state off the main thread. Results reach DispatchingListener on
                // the main thread, and the subscription ends when the activity is destroyed or
                // this model's disposables are cleared.
                disposables.add(ObservableCreate(SwitchingDelegate(this, 18))
                    .subscribeOn(IoScheduler.scheduler).compose(
                        activity!!.bindUntilEvent(
                            ActivityEvent.DESTROY
                        )
                    )
                    .observeOn(MainScheduler.main()).subscribe(DispatchingListener(this, 8),
                        TaskDispatcher(8),
                        ErrorHandlers.EMPTY_ACTION))
            }
        }
        // In view mode 2, the comp_space_used entry is removed in album display unless private
        // mode is on.
        if (ViewFinder.viewMode == 2) {
            val itemList2: ArrayList<BottomSheetItem> = ArrayList(adapter.items)
            if (ListUtil.isNotEmpty(itemList2)) {
                val iterator2 = itemList2.iterator()
                while (iterator2.hasNext()) {
                    val next2 = iterator2.next() as BottomSheetItem
                    if (DisplayTypeStore.isAlbumDisplay() && !isPrivateMode && next2.getTitle()
                            .equals(CompatUtil.getString(R.string.comp_space_used))
                    ) {
                        iterator2.remove()
                    }
                }
                adapter.items = itemList2
            }
        }
        menuDialog.show()
    }

    /**
     * Dismisses both sheets and clears the activity and list references so the model does not keep
     * them after destruction. Later calls that use activity!! then throw.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        sortDialog?.dismiss()
        menuDialog?.dismiss()
        if (activity != null) {
            activity = null
        }
        recyclerView = null
    }

    fun showColumnDialog() {
        val dialog: ChangeColoumsUIDialog
        // These five types store their column count under a decoded key with a default of 3 and
        // offer 6 choices. maxColumns receives the displayType number itself.
        if (displayType == 4 || displayType == 2 || displayType == 6 || displayType == 7 || displayType == 8) {
            dialog = ChangeColoumsUIDialog(activity)
            dialog.activity = activity
            dialog.isEnabled = true
            dialog.maxColumns = displayType
            val columnsKey = if (displayType == 4) {
                decodeString("", "")
            } else {
                decodeString("", "")
            }
            dialog.selectedColumns = PreferenceStore.getInt(3, columnsKey)
            dialog.columnCount = 6
            dialog.populateColumnItems()
        } else {
            dialog = ChangeColoumsUIDialog(activity)
            dialog.activity = activity
            // Other screens read the count through CallbackDispatcher. Album display offers 4
            // choices and all-file display offers 6.
            if (DisplayTypeStore.isAlbumDisplay()) {
                dialog.selectedColumns =
                    CallbackDispatcher.getIntPreference(
                        3,
                        "",
                        ""
                    )
                dialog.columnCount = 4
            } else {
                dialog.selectedColumns =
                    CallbackDispatcher.getIntPreference(
                        3,
                        "",
                        ""
                    )
                dialog.columnCount = 6
            }
            dialog.populateColumnItems()
        }
        // The chosen column count is returned through MultiCallback with this model.
        dialog.lockerViewModel = MultiCallback(this, 16)
        dialog.show()
        // The columns event is logged only while the activity is alive, with a suffix that depends
        // on whether the host is MainActivity.
        if (CompatUtil.isActivityAlive(activity)) {
            val isAlbum = activity is MainActivity
            AnalyticsLogger.logEvent(
                "columns",
                appendSuffix(decodeString("", ""), isAlbum)
            )
        }
    }

    /**
     * Reads the stored sort field and direction, marks them in the sheet, wires every option row,
     * and returns the result through ArrangeMoveCopyCallback. Nothing happens if the activity is
     * not alive.
     */
    fun showSortDialog() {
        if (!CompatUtil.isActivityAlive(activity)) {
            return
        }
        val isMain = activity is MainActivity
        val isLocker = displayType == 4
        // isAllFile covers types 4 and 5, but the first key branch excludes the locker, so only
        // type 5 reaches it. After that, vipEnabled takes priority over isMain.
        val isAllFile = displayType == 4 || displayType == 5
        val dialog = SortSheetDialog(activity)
        dialog.lockerMode = isLocker
        dialog.allFileMode = isAllFile
        dialog.mainMode = isMain
        val sortKey = if (isAllFile && !isLocker) {
            decodeString("", "")
        } else if (AppConfig.vipEnabled) {
            decodeString("", "")
        } else if (isMain) {
            decodeString("", "")
        } else {
            decodeString("", "")
        }
        // The sort index defaults to 4 and the direction defaults to ascending when nothing is
        // stored.
        dialog.sortIndex = PreferenceStore.getInt(4, sortKey)
        val ascendingKey = if (isAllFile && !isLocker) {
            decodeString("", "")
        } else if (AppConfig.vipEnabled) {
            decodeString("", "")
        } else if (isMain) {
            decodeString("", "")
        } else {
            decodeString("", "")
        }
        dialog.ascending = PreferenceStore.getBoolean(ascendingKey, true)
        val binding = dialog.binding
        SortSheetDialog.setSortSelection(binding, dialog.sortIndex)
        SortSheetDialog.setOrderSelection(binding, dialog.ascending)
        // Layouts 3 and 2 share one listener class and layouts 5 and 1 share another; in each pair
        // they differ only in the 0 or 1 flag.
        binding.optionLayout3.setOnClickListener(SortFirstOptionClickListener(dialog, binding, 0))
        binding.optionLayout5.setOnClickListener(SortSecondOptionClickListener(dialog, binding, 0))
        binding.optionLayout7.setOnClickListener(ClickDispatchHandler(6, dialog, binding))
        binding.optionLayout4.setOnClickListener(ActionClickListener(6, dialog, binding))
        binding.optionLayout6.setOnClickListener(DialogClickListener(4, dialog, binding))
        binding.optionLayout2.setOnClickListener(SortFirstOptionClickListener(dialog, binding, 1))
        binding.optionLayout1.setOnClickListener(SortSecondOptionClickListener(dialog, binding, 1))
        binding.button2.also {
            it.setOnClickListener(ClickHandler(dialog, 26))
            // The confirm button's background follows isAllFile.
            it.setBackgroundResource(if (isAllFile) R.drawable.btn_frame_foreground_blur else R.drawable.btn_frame_sub_bottom)
        }
        binding.button1.setOnClickListener(DispatchingClickListener(dialog, 25))
        sortDialog = dialog
        // The listener is set after sortDialog is stored and before show, so the first choice is
        // already delivered.
        dialog.sortListener = ArrangeMoveCopyCallback(this, isMain)
        dialog.show()
        if (isMain) {
            if (DisplayTypeStore.isAlbumDisplay()) {
                AnalyticsLogger.logSort(decodeString("", ""))
            } else {
                AnalyticsLogger.logSort(decodeString("", ""))
            }
        } else if (displayType == 4) {
            AnalyticsLogger.logSort(decodeString("", ""))
        } else if (displayType == 5) {
            AnalyticsLogger.logSort(decodeString("", ""))
        } else {
            AnalyticsLogger.logSort(decodeString("", ""))
        }
    }

    /**
     * Flips the stored grouping between 1 and 2: a read value of 1 writes 2, and any other value,
     * including a missing one, writes 1.
     */
    fun toggleDayMonthSwitch() {
        var groupMode = 1
        if (CallbackDispatcher.getIntPreference(1, "", "") == 1) {
            if (displayType == 1) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            }
            if (displayType == 6 || displayType == 8) {
                AnalyticsLogger.logFileMore2(decodeString("", ""))
            }
            groupMode = 2
        } else {
            if (displayType == 1) {
                AnalyticsLogger.logHome2More(decodeString("", ""))
            }
            if (displayType == 6 || displayType == 8) {
                AnalyticsLogger.logFileMore2(decodeString("", ""))
            }
        }
        PreferenceStore.putValue(groupMode, decodeString("", ""))
        val need_show = AppConfig.adEnabled
        // Clears the badge flag that showMoreMenu reads, so the "new" mark disappears after the
        // first switch.
        PreferenceStore.putValue(false, "day_month_switch_new_tag_need_show")
        // Posts an event on LiveEventBus after the preference is written.
        LiveEventBus.get()
            .with(decodeString("", ""))
            .post(decodeString("", ""))
    }

    /**
     * Creates the folder on the IO scheduler and handles the result on the main thread. The work
     * is tied to the activity's DESTROY event and to disposables, and errors go to
     * TaskDispatcher(8). Nothing happens if the activity is not alive.
     */
    fun createFolderAt(folderName: String, isPrivate: Boolean){
        if(!CompatUtil.isActivityAlive(activity)){
            return
        }
        val error= ErrorHandlers.EMPTY_ACTION
        if(isPrivate){
            // Private creation needs a preset name; without one it posts false on the event bus
            // and stops.
            if(TextUtils.isEmpty(presetName)){
                LiveEventBus.get()
                .with(decodeString("", ""))
                .post(false)
                return
            }
            disposables.add(ObservableCreate(CallbackDispatcher3(22,this,folderName)).subscribeOn(IoScheduler.scheduler).compose(
                activity!!.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(MainScheduler.main())
                .subscribe(
                    ActionDispatcher(17, this, folderName),
                    TaskDispatcher(8),
                    error))
        }else{
            // The non-private path uses FolderTask and reports to InstructionsCallback, so the two
            // modes have different result handlers.
            disposables.add(ObservableCreate(FolderTask(this,folderName,isPrivate,3)).subscribeOn(IoScheduler.scheduler)
            .compose(activity!!.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(MainScheduler.main())
            .subscribe(InstructionsCallback(this,12),TaskDispatcher(8),error))
        }
    }
    /**
     * Saves a list by inserting it through musicDao().insertAll as Favorite entries.
     */
    class ListSaver: KeyEventHandler {
        override fun <T> save(list: List<T?>?) {
            val pathToNameMap: HashMap<String, String> = PrivateDataUtil.pathToNameMap
            // The cast is unchecked because of type erasure, so a list of other element types
            // fails only when the DAO reads its elements.
            AppDatabase.DatabaseHolder.instance.musicDao().insertAll(list as List<com.selvovan.room.bean.Favorite>)
        }

    }



    /**
     * Callbacks the host implements so the menu can hand off actions it does not perform itself.
     */
    interface MoreClickListener {
        /**
         * Receives the menu item ids lock_thumbs, more_clean_junk and lock_notifications.
         */
        fun onMenuAction(menuItem: Int)

        /**
         * Called by the more_thumb_size entry.
         */
        fun onDismiss()

        fun onPathChanged(path: String?)

        /**
         * Receives currentPath and true to select all, or false to deselect all.
         */
        fun onToggle(path: String?, isToggle: Boolean)

        fun onPathConfirmed(path: String?)

        /**
         * Called after the private-completion flag has been set and saved.
         */
        fun lock()
    }


}
