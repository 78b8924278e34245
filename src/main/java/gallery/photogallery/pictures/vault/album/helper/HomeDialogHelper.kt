/*
 * Queues the home screen's dialogs and shows them one at a time. Callers register a Runnable under
 * a tag with addPendingDialog, which stores a DialogTask in the shared DialogTaskQueue, and
 * showNextDialog is the single dispatcher: it returns early while any blocking condition holds,
 * otherwise runs the first queued key in a fixed order. Event-bus channels set up in init, the
 * activity's onStop, checkUpgradeAndQueue and onBindingReady all call showNextDialog again, so a
 * task that is blocked now is retried on a later trigger. The dialogShown flag, set after most
 * dialogs run, holds back only the upgrade branch until the second channel clears it.
 */
package gallery.photogallery.pictures.vault.album.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.ui.callbacks.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityGalleryMainBinding
import gallery.photogallery.pictures.vault.album.update.UpgradeDialog
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import gallery.photogallery.pictures.vault.album.utils.ConsentManager
import gallery.photogallery.pictures.vault.album.utils.LockDialogUtils
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import app.logging.Logger2
import prefs.PreferenceStore
import settings.SettingsHolder

class HomeDialogHelper(val activity: MainActivity) : DefaultLifecycleObserver {
    /**
     * Set true once a dialog with showNow runs; only the upgrade branch reads it, and only the
     * second event channel resets it to false.
     */
    private var dialogShown = false
    /**
     * Tags ever passed to addPendingDialog; nothing in this class removes them, so the set only
     * grows. It feeds the logged count and the page-2 guard for the priority key.
     */
    private val pendingDialogs = HashSet<String>()
    /**
     * Last page position, written only through setCurrentPage; read by the guard that holds back
     * dialogs on page 2.
     */
    private var currentPage = 0
    /**
     * Holds the dialog the upgrade task returns, so onDestroy can dismiss it.
     */
    @JvmField
    var upgradeDialog: UpgradeDialog? = null
    /**
     * Shared by the upgrade task and the binding task; both run through this one instance.
     */
    val upgradeHelper = UpgradeHelper()
    /**
     * While true, showNextDialog returns before running any task.
     */
    @JvmField
    var guideShown = false

    // 弹窗key -> 优先级
    private val dialogPriorities: Map<String, Int> = mapOf(
        CommonHelper.decode("", "") to 2,
        CommonHelper.decode("", "") to 3,
        CommonHelper.decode("", "") to 4,
        CommonHelper.decode("", "") to 5,
        CommonHelper.decode("", "") to 6,
        CommonHelper.decode("", "") to 0,
        CommonHelper.decode("", "") to 1,
        CommonHelper.decode("", "") to 7,
        CommonHelper.decode("", "") to 8,
        CommonHelper.decode("", "") to 9,
        CommonHelper.decode("", "") to 10
    )

    init {
        CommonHelper.decode("", "")
        // Registers this helper so the activity's onStop, onResume and onDestroy reach the
        // overrides below.
        activity.lifecycle.addObserver(this)
        LiveEventBus.instance()
            .channel<String?>(CommonHelper.decode("", ""))
            .observe(activity) { key: String? ->
                if (key != null && DialogTaskQueue.hasTask(key)) {
                    // The task is read before runTask so its showNow flag can still be checked
                    // after the run.
                    val dialogTask = DialogTaskQueue.currentTasks[key]
                    DialogTaskQueue.runTask(key)
                    if (dialogTask != null && dialogTask.showNow) {
                        // showNow true counts as a visible dialog and stops here; false goes
                        // straight on to showNextDialog so the next queued task is tried at once.
                        dialogShown = true
                    } else {
                        showNextDialog()
                    }
                } else {
                    showNextDialog()
                }
            }
        LiveEventBus.instance()
            .channel<Any?>(CommonHelper.decode("", ""))
            .observe(activity) { _: Any? ->
                dialogShown = false
                // Any event on this channel clears dialogShown before retrying, which lets a
                // queued upgrade dialog run again.
                showNextDialog()
            }
        // Only an explicit true retries; false or null leaves the queue untouched.
        LiveEventBus.instance()
            .channel<Boolean?>(CommonHelper.decode("", ""))
            .observe(activity) { granted: Boolean? ->
                if (granted == true) showNextDialog()
            }
        LiveEventBus.instance()
            .channel<Int?>(CommonHelper.decode("", ""))
            .observe(activity) { position: Int? -> this.setCurrentPage(position!!) }
    }

    // 加入待执行的弹窗任务，未定义优先级的弹窗优先级最低
    fun addPendingDialog(dialogTag: String, showNow: Boolean, showTask: Runnable) {
        // Tags missing from dialogPriorities get Int.MAX_VALUE. The number is only stored in the
        // DialogTask; showNextDialog picks by its fixed branch order, not by this value.
        val priority = dialogPriorities[dialogTag] ?: Int.MAX_VALUE
        val task = DialogTask(dialogTag, priority, showNow, showTask)

        // Keyed by tag, so adding the same tag again replaces the earlier task, while
        // pendingDialogs, a set, keeps its size. This method does not show anything; callers
        // follow it with showNextDialog.
        DialogTaskQueue.currentTasks[task.name] = task
        pendingDialogs.add(dialogTag)

        Logger2.errorTag(CommonHelper.decode("", ""), "addPendingDialog: " + dialogTag + ", showNow: " + showNow + ", count: " + pendingDialogs.size)
    }

    // 检查是否需要显示升级弹窗
    fun checkUpgradeAndQueue() {
        if (!MultiCallback.getBooleanFlag("", "", false)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        if (MultiCallback.getBooleanFlag("", "", false)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            PreferenceStore.put(false, CommonHelper.decode("", ""))
            return
        }
        Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        val upgradeShowTask = Runnable {
            upgradeDialog = upgradeHelper.showUpgradeDialog(activity)
        }
        // Queued with showNow true and dispatched at once; if a guard in showNextDialog returns
        // early, runTask is not called and a later trigger retries.
        addPendingDialog(UPGRADE_DIALOG_KEY, true, upgradeShowTask)
        showNextDialog()
    }

    // 获取MainViewModel实例
    val mainViewModel: MainViewModel
        get() = ViewModelProvider(activity)[MainViewModel::class.java]

    /** The home screen's state, which says whether a dialog is showing. */
    fun getHomeState(): MainViewModel = mainViewModel

    // 更新当前页面状态，并同步到MainViewModel
    fun setCurrentPage(position: Int) {
        CommonHelper.decode("", "")
        currentPage = position
        // The same position is mirrored into mainViewModel.retryCount.
        mainViewModel.retryCount = position
    }

    fun onBindingReady(binding: ActivityGalleryMainBinding) {
        Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))

        // The task runs upgradeHelper.checkUpgrade with the ready binding; its key sits late in
        // the order, after notice and before feedback.
        val bindingTask = Runnable {
            upgradeHelper.checkUpgrade(activity, binding)
        }
        addPendingDialog(BINDING_DIALOG_KEY, true, bindingTask)
        showNextDialog()
    }

    // 按固定顺序执行队列中第一个满足条件的弹窗任务
    fun showNextDialog() {
        Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        Logger2.debugTag(CommonHelper.decode("", ""), "当前待执行任务队列: " + DialogTaskQueue.pendingTaskNames())

        // Guards run in this order and each one returns without running any task: permission
        // missing, view model showing, WhatsApp, consent or lock dialog up, page-2 priority hold,
        // ad showing, suppressDialogs, story guide active or guideShown.
        if (!PermissionHelper.isPermissionGranted()) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (mainViewModel.isShowing) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (WhatsAppDialogHelper.dialogShown) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (ConsentManager.consentDialogShown) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (pendingDialogs.contains(PRIORITY_DIALOG_KEY) && currentPage >= 2 && currentPage < 3) {
            // Reached only when the priority tag has been added and currentPage is 2, since 2
            // until 3 holds just that integer; on page 1 or 3 this guard passes.
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (LockDialogUtils.lockDialogShown) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (SettingsHolder.isAdShowing) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (suppressDialogs) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (StoryGuideActivity.isActive || guideShown) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        Logger2.debugTag(CommonHelper.decode("", ""), "检查传输弹窗展示条件, 是否下次页面曝光再展示=" + dialogShown)
        // Transfer runs ahead of every other key and does not set dialogShown.
        if (DialogTaskQueue.hasTask(TRANSFER_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(TRANSFER_DIALOG_KEY)
            return
        }
        // Once a transfer dialog is flagged, no other queued task runs until the flag is cleared
        // elsewhere.
        if (transferDialogShown) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            return
        }
        else if (DialogTaskQueue.hasTask(UPGRADE_DIALOG_KEY) && !dialogShown) {
            // With dialogShown true this branch is skipped and the checks fall through; for
            // example, with upgrade and notice queued after a welcome dialog, notice runs next.
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(UPGRADE_DIALOG_KEY)
            return
        }
        else if (DialogTaskQueue.hasTask(WELCOME_DIALOG_KEY)) {
            // From here each call runs at most one task, in this order: welcome, startup,
            // priority, ad, exit, guide, notice, binding, feedback.
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(WELCOME_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(STARTUP_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(STARTUP_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(PRIORITY_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            // 先取出任务，执行后再根据showNow决定是否继续检查其他任务
            val priorityTask = DialogTaskQueue.currentTasks[PRIORITY_DIALOG_KEY]

            DialogTaskQueue.runTask(PRIORITY_DIALOG_KEY)
            if (priorityTask != null && priorityTask.showNow) {
                Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                dialogShown = true
            }
            else {
                Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                // The recursive call runs every guard again before choosing the next task.
                showNextDialog()
            }
            return
        }
        else if (DialogTaskQueue.hasTask(AD_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(AD_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(EXIT_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(EXIT_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(GUIDE_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(GUIDE_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(NOTICE_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(NOTICE_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(BINDING_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(BINDING_DIALOG_KEY)
            dialogShown = true
            return
        }
        else if (DialogTaskQueue.hasTask(FEEDBACK_DIALOG_KEY)) {
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
            DialogTaskQueue.runTask(FEEDBACK_DIALOG_KEY)
            dialogShown = true
            return
        }
        else {
            // Nothing matched; no state changes.
            Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        }
    }

    // 延迟执行的弹窗检查任务
    private var delayedCheck: Runnable? = null

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // 清除之前的展示任务
        if (delayedCheck != null) {
            // Cancels the previous check so repeated stops leave a single pending retry.
            ThreadUtils.mainHandler.removeCallbacks(delayedCheck!!)
        }

        // 设置一个延迟展示的检查
        delayedCheck = Runnable {
            // Posted on the main handler with a 500 ms delay, so the retry runs after the stop has
            // finished.
            showNextDialog()
        }

        // 延迟500ms后启动展示检查任务
        ThreadUtils.mainHandler.postDelayed(delayedCheck!!, 500)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // 清理资源
        if (delayedCheck != null) {
            // Cancels the pending check and drops the reference so no retry runs after
            // destruction.
            ThreadUtils.mainHandler.removeCallbacks(delayedCheck!!)
        }
        delayedCheck = null

        // 关闭升级弹窗
        if (upgradeDialog != null) {
            // The upgrade task may have shown this dialog; it is dismissed together with the
            // activity.
            upgradeDialog!!.dismiss()
        }
    }

    /**
     * Static state shared with other classes; suppressDialogs and transferDialogShown are read by
     * every showNextDialog call, whatever instance runs it.
     */
    companion object {
        // 控制是否暂时不展示弹窗
        @JvmField
        var suppressDialogs: Boolean = false

        // 标记是否显示转移进度弹窗
        @JvmField
        var transferDialogShown: Boolean = false

        /**
         * Each key names one branch of showNextDialog and is the tag callers pass to
         * addPendingDialog.
         */
        @JvmField
        val WELCOME_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val STARTUP_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val PRIORITY_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val GUIDE_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val NOTICE_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val EXIT_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val AD_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val BINDING_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val UPGRADE_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val FEEDBACK_DIALOG_KEY: String = CommonHelper.decode("", "")

        @JvmField
        val TRANSFER_DIALOG_KEY: String = CommonHelper.decode("", "")

        // The keys and flags under the names other classes read them by
        @JvmField
        val TAG: String = CommonHelper.decode("", "")

        @JvmField
        val welcomeDialogKey: String = WELCOME_DIALOG_KEY

        @JvmField
        val exitDialogKey: String = EXIT_DIALOG_KEY

        /**
         * Same value as exitDialogKey, so a caller using either name reaches the same queue entry.
         */
        @JvmField
        val rateDialogKey: String = EXIT_DIALOG_KEY

        @JvmField
        val priorityDialogKey: String = PRIORITY_DIALOG_KEY

        /**
         * A property view of suppressDialogs; setting either name changes the same field.
         */
        @JvmStatic
        var suppressionOfDigestedDialogs: Boolean
            get() = suppressDialogs
            set(value) {
                suppressDialogs = value
            }

        @JvmField
        var satisfiedDialogShown: Boolean = false

        @JvmField
        var isLoading: Boolean = false

        @JvmField
        var dialogShowing: Boolean = false
    }
}
