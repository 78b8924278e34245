/*
 * Routes callbacks from several libraries to one app object, picking the behaviour from an integer
 * type code fixed at construction. One instance implements listener interfaces for Guava
 * functions, Play services tasks, RxJava consumers and sources, media3 listener events, activity
 * results, window insets and the app's edit-mode callbacks. Whichever interface method the caller
 * invokes casts target to the class that branch expects and calls into it. The type code is
 * consulted only where one interface method serves several targets. If the type and target do not
 * match, the cast throws a ClassCastException.
 */
package app.dispatch3

import android.view.View
import app.async.AppUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.zaldadex.upgradelib.InstallStatusListener
import com.zaldadex.upgradelib.UpgradeManager
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent
import com.lanbetec.photo.component.transfer.ui.activity.ReceiverDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.dialog.PermissionType
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverPrepareActivity
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import com.lanbetec.photo.component.transfer.ui.sender.SenderQrCodeFragment
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.Consumer
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListPresenter
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager
import gallery.photogallery.pictures.vault.album.utils.hide
import gallery.photogallery.pictures.vault.album.utils.show
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import androidx.media3.common.util.ListenerSet as ListenerRegistry
import com.google.android.gms.tasks.TaskCompletionSource
import messaging.TopicSync
import reactive.ItemEmitter
import io.reactivex.ObservableOnSubscribe as SubscribeAction
import androidx.activity.result.ActivityResult as LaunchResult
import result.ResultCallback
import androidx.media3.exoplayer.source.MediaLoadData as LoadData
import androidx.media3.exoplayer.source.LoadEventInfo as LoadInfo
import java.io.IOException

/**
 * The primary constructor stores target and type as given, without checking that they match. The
 * secondary constructor keeps only loadData and builds a type 16 instance, so invoke falls to its
 * else branch and reports that LoadData as a downstream format change.
 */
class SwitchingCallback(val target: Any?, val type: Int) :
    com.google.common.base.Function<Any?, Any?>, OnSuccessListener<Any?>, OnCompleteListener<Any?>, Consumer<Any?>,
    ListenerRegistry.Event<Any?>, OnFailureListener, ResultCallback<Any?>, SubscribeAction<Boolean>,
    OnApplyWindowInsetsListener,
    PrivateUnlockComponent.UnlockCallback, BaseEditModeModel.ActionCallback {
    /** The target under the name the vault's screen tasks read. */
    @JvmField
    val host: Any? = target

    // The members this class also had for CameraX capture futures, the AppLovin event bus,
    // DataTransport's upload backend and event store, and media3 frame-processing errors are reached
    // only inside those libraries and are left out.

    constructor(
        eventInfo: Any?,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, 16)

    /**
     * Type 9 resets the CleanBigFileViewModel's changed position to 0. Every other type treats
     * target as a MoreViewModel and reloads storage. The consumed value is ignored in both cases.
     */
    override fun accept(value: Any?) {
        when (type) {
            9 -> (target as CleanBigFileViewModel).getChangedPosition().value = 0
            else -> (target as MoreViewModel).loadStorage()
        }
    }

    /**
     * Returns its input unchanged, so as a Guava Function this is an identity mapping whatever the
     * type.
     */
    override fun apply(input: Any?): Any? = input

    /**
     * Only type 28 acts; any other type returns with no effect. For type 28, the listener's outer
     * activity is passed to the static attach-model initializer.
     */
    override fun onAction() {
        when (type) {
            28 -> MediumListActivity.initAttachModelData((target as MediumListActivity.EditModeListener).outer)
        }
    }

    /**
     * Ignores type. Target must be a MoreClickHandler, and the menu shown belongs to the
     * more-click model of the activity that handler holds in this$0.
     */
    override fun onResult() {
        val handler = target as MediumListActivity.MoreClickHandler
        val activity = handler.`this$0`
        MediumListActivity.getMoreClickModel(activity).showMoreMenu()
    }

    /**
     * When enabled, shows the save and preset icons and latches the two tab flags. Each flag is
     * read from its tab only while it is still false. For example, if firstTabChecked is false and
     * tab 0 is selected, it becomes true and stays true after later tab changes. Disabling hides
     * the icons but keeps both flags.
     */
    fun onCutoutModeChanged(enabled: Boolean) {
        val helper = target as ManualCutoutHelper
        if (enabled) {
            helper.activityBinding.saveIcon.show()
            helper.activityBinding.presetIcon.show()
            val panel = helper.panelBinding
            if (!helper.firstTabChecked) {
                val tab = panel.mlSelectTab.getTabAt(0)
                helper.firstTabChecked = tab != null && tab.isSelected
            }
            if (!helper.secondTabChecked) {
                val tab = panel.mlSelectTab.getTabAt(1)
                helper.secondTabChecked = tab != null && tab.isSelected
            }
            val cutOutHelper = helper.cutOutHelper
            if (cutOutHelper != null) {
                cutOutHelper.strokeChanged = true
            }
        } else {
            helper.activityBinding.saveIcon.hide()
            helper.activityBinding.presetIcon.hide()
        }
    }

    /**
     * Does nothing if the binding or the icon is null. Showing happens only from a non-visible
     * state and then syncs the selected look to isAllSelected. Hiding is skipped while everything
     * is selected, and it uses INVISIBLE so the icon keeps its layout space.
     */
    fun onVisibilityChanged(visible: Boolean) {
        val bar = target as BaseEditModeModel
        val view = bar.editBinding?.selectedIcon
        if (view != null) {
            if (visible) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    view.isSelected = bar.isAllSelected
                }
            } else if (view.visibility == View.VISIBLE && !bar.isAllSelected) {
                view.visibility = View.INVISIBLE
                view.isSelected = false
            }
        }
    }

    override fun onResult(result: Any?) {
        when (type) {
            19 -> {
                // Each value is cast to Boolean. An empty map counts as all granted, because all()
                // is true when there are no entries.
                val permissions = result as Map<*, *>
                // True when no requested permission was denied
                val allGranted = permissions.entries.all { it.value as Boolean }
                val activity = target as ReceiverDeviceActivity
                if (allGranted) {
                    activity.updatePermissionsUI(true)
                } else {
                    // The denial event is logged on every denied result, even when a dialog is
                    // already showing.
                    AppUtils.logTransferEvent("pms_nearby2_show")
                    val dialog = activity.nearbyPermissionDialog
                    // A dialog is built only when none exists or the previous one is no longer
                    // showing, so repeated denials do not stack dialogs. Its second callback
                    // clears the field, which lets a later denial create a fresh dialog.
                    if (dialog == null || !dialog.isShowing) {
                        val newDialog = NearbyPermissionDialog(
                            activity,
                            PermissionType.NEARBY_DEVICES,
                            { activity.updatePermissionsUI(true) },
                            { activity.nearbyPermissionDialog = null },
                            2131231177
                        )
                        activity.nearbyPermissionDialog = newDialog
                        newDialog.show()
                    }
                }
            }
            20 -> {
                val activity = target as ReceiverPrepareActivity
                // If no fragment carries this tag, or the tagged fragment is another class,
                // nothing is armed.
                val fragment = activity.supportFragmentManager.findFragmentByTag("ReceiverScannerFragment")
                val scannerFragment = if (fragment is ReceiverScannerFragment) fragment else null
                if (scannerFragment != null) {
                    scannerFragment.controller.armed = true
                }
            }
            21 -> (target as SenderQrCodeFragment).onSettingsReturned(result as LaunchResult)
            22 -> MainActivity.onLaunchResult(target as MainActivity, result as LaunchResult)
            else -> {
                // Loading starts only when the reward status is READY and a path is pending. The
                // pending path is cleared in every case, so a result that arrives before READY
                // drops the request.
                val status = EnhanceRewardManager.loadStatus
                val activity = target as HandleSelectionPageActivity
                if (status == EnhanceRewardManager.LoadStatus.READY && activity.pendingPath.length > 0) {
                    activity.startLoading(0, activity.pendingPath)
                }
                activity.pendingPath = ""
            }
        }
    }

    /**
     * True for any readyCount of 0 or more; -1 or lower means not ready. The viewModel must be
     * non-null, or the !! throws.
     */
    fun isReady(): Boolean = (target as EditorVideoActivity).viewModel!!.playbackController.readyCount > -1

    /**
     * Type 13 delivers target as MediaMetadata. Types 14 and 15 throw. Every other type, including
     * 16 from the secondary constructor, delivers target as LoadData with window index 0 and a
     * null media period id.
     */
    override fun invoke(listener: Any) {
        val captured = target
        when (type) {
            13 -> (listener as Player.Listener).onMediaMetadataChanged(captured as MediaMetadata)
            // 14, 15: media3 internals, reached only inside that SDK.
            14, 15 -> throw UnsupportedOperationException("SwitchingCallback type $type")
            else -> (listener as androidx.media3.exoplayer.source.MediaSourceEventListener).onDownstreamFormatChanged(0, null, captured as LoadData)
        }
    }

    /**
     * Returns the insets unconsumed, so views further down the hierarchy still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        EditPreviewActivity.applyTopInset(target as EditPreviewActivity, view, insets)
        return insets
    }

    /**
     * Runs the query synchronously on the subscribing thread, and posts results with postValue so
     * that thread need not be the main one. The query selects non-private, undeleted rows of type
     * 1 or 4. It yields one row per parentPath with a file count and the newest lastModified,
     * ordered newest first, case-insensitively.
     */
    override fun subscribe(emitter: ItemEmitter<Boolean>) {
        val viewModel = target as ArrangeListViewModel
        try {
            val database = AppDatabase.Holder.instance
            val directories: List<DirectoryBean> = database.mediaDao()
                .queryDirectories(
                    StringBuilder("select folderName,takenTime,parentPath,path,count(*) as num,max(lastModified) as time from media")
                        .append(" where isPrivate=0 and deleteTS=0 and (type=1 or type=4)")
                        .append(" group by parentPath order by lastModified collate nocase desc").toString()
                )
            viewModel.directoryItems =
                ArrayList((viewModel.presenter as ArrangeListPresenter).buildDirectoryItems(directories))
            val count = database.privateDao().count()
            viewModel.getDirListLiveData().postValue(viewModel.directoryItems as List<ImageBean>)
            // The count event is created lazily, on the first successful load.
            if (viewModel.countLiveData == null) {
                viewModel.countLiveData = SingleLiveEvent()
            }
            viewModel.countLiveData?.postValue(count)
        } catch (e: Exception) {
            // Any exception, from the query or from building items, posts an empty directory list
            // and skips the count update.
            viewModel.getDirListLiveData().postValue(ArrayList())
        }
        // The stream emits false and then completes whether the load succeeded or failed, so
        // subscribers learn only that the work ended.
        emitter.onNext(false)
        emitter.onComplete()
    }

    /**
     * Completes the source with null and ignores the task's own outcome. trySetResult does not
     * throw when a result is already set, so repeated completions are harmless.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as TaskCompletionSource<Any?>).trySetResult(null)
    }

    /**
     * A failed update check is logged and then reported to the listener as a null install status.
     */
    override fun onFailure(exception: Exception) {
        val checkTask = target as InstallStatusListener
        UpgradeManager.log("check update fail: $exception")
        checkTask.onInstallStatus(null)
    }

    /**
     * Schedules an immediate topic sync only when auto-init is enabled, the queue has an entry and
     * no sync is already running. The running flag is read under the TopicSync lock.
     */
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val topicSync = result as TopicSync
        if (messaging.isAutoInitEnabled && topicSync.queue.peek() != null) {
            val running = synchronized(topicSync) {
                topicSync.syncRunning
            }
            if (!running) {
                topicSync.scheduleSync(0L)
            }
        }
    }

}
