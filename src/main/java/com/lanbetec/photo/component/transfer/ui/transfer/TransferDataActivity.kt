/*
 * Runs the screen for one media transfer, driven by the bound TransferCoreService. onCreate checks
 * the "transfer_info" extra, subscribes to local broadcasts and the view model's finishPublisher,
 * binds the service and registers a battery receiver. The TransferListener callbacks and the
 * service connection push TransferStatus events into finishPublisher. Collectors started in
 * onInitViews react to the view model's status and interrupt flows and update the progress,
 * success view or stop warning. While bound, the service strategy holds a reference to this
 * activity, and every unbind path clears it first.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import app.analytics.AnalyticsLogger
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseApplication
import transfer.listener.TransferListener
import app.ui2.MultiActionCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreBinder
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataBinding
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.BatteryLevelReceiver
import com.lanbetec.photo.component.transfer.ui.dialog.TransferDisconnectDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferLowBatteryDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferConnectionState
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferDataViewModel
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferStatus
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferUiState
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import transfer.engine.TransferStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.notification.NotificationHelper
import recycler.DividerConfig
import recycler.RecyclerAdapter
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.transport2.TransportResult
import app.threadcontext.CountFunction

/**
 * TransferListener callbacks may arrive off the main thread, so most of them only publish into
 * finishPublisher, which is observed on the main thread.
 */
class TransferDataActivity :
    BaseActivity<EmptyPresenter, EmptyViewModel, ActivityTransferDataBinding>(),
    TransferListener {

    /**
     * Assigned near the end of onInitViews from the "is_sender" extra. The status collector,
     * showStopWarning and popUpTransferRoleView all read it, so they rely on onInitViews having
     * run.
     */
    lateinit var transferRole: TransferStateHandler
    /**
     * Cached because a ViewStub can be inflated only once; later success pops reuse this view.
     */
    private var inflatedView: View? = null
    private var adapter: RecyclerAdapter? = null
    /**
     * Non-null only while bound. Every unbind path sets it to null so unbindService is never
     * called twice on the same connection, which would throw.
     */
    private var serviceConnection: TransferServiceConnection? = null
    private var batteryReceiver: BatteryLevelReceiver? = null
    /**
     * Set together with the local broadcast registration in setupObservers, so onDestroy also uses
     * it to decide whether that receiver must be unregistered.
     */
    private var statusDisposable: Disposable? = null
    var lowBatteryDialog: TransferLowBatteryDialog? = null
    /**
     * Survives recreation through onSaveInstanceState and onRestoreInstanceState under
     * KEY_HAS_SHOW_LOW_BATTERY.
     */
    var hasShowLowBattery = false

    var warningDialog: TransferWarningDialog? = null
    private val transferModel by viewModels<TransferDataViewModel>()

    /**
     * API 33 and later read the info with the typed getParcelableExtra. Older versions read the
     * "transfer_info" parcelable extra directly.
     */
    private fun getTransferInfo(): TransportInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transfer_info", TransportInfo::class.java)
        } else {
            intent.getParcelableExtra("transfer_info")
        }
    }

    /**
     * Runs when the bind completes and replays the service's current transfer state into
     * finishPublisher, so a recreated activity catches up with a transfer already in progress.
     */
    inner class TransferServiceConnection(private val activity: TransferDataActivity) : ServiceConnection {
        var binder: TransferCoreBinder? = null

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            GLog.logMessage("transferData", "onServiceConnected")
            // Any other binder type is ignored and leaves binder null, so every later
            // binder?.service call becomes a no-op.
            if (service is TransferCoreBinder) {
                this.binder = service
                // Mark security verification as finished for these UI states
                if (activity.transferModel.status.value is TransferUiState.Completed ||
                    activity.transferModel.status.value is TransferUiState.TransferProgress ||
                    activity.transferModel.status.value is TransferUiState.InsufficientSpace
                ) {
                    val coreService = service.service
                    GLog.logMessage("transferCore", "security finish")
                    coreService.strategy.securityFinished = true
                }
                // The second value in Category matches the listener callbacks: 1 is published on
                // start and 2 on end. Worked example: currentType 1 publishes (0,2), (2,2), then
                // (1,1). Type 2 publishes (0,2) then (2,1). Any other non-negative type publishes
                // only its own start.
                val currentType = TransferStrategy.normalizeType(service.service.strategy.currentType)
                Logger2.debugTag(TAG, "currentType:" + currentType + ", service:" + this)
                when (currentType) {
                    1 -> {
                        activity.transferModel.finishPublisher.onNext(
                            TransferStatus.Category(
                                0,
                                2
                            )
                        )
                        activity.transferModel.finishPublisher.onNext(
                            TransferStatus.Category(
                                2,
                                2
                            )
                        )
                    }

                    2 -> activity.transferModel.finishPublisher.onNext(
                        TransferStatus.Category(
                            0,
                            2
                        )
                    )

                    else -> {}
                }
                // A negative normalized type publishes nothing, so no category is marked as
                // started.
                if (currentType > -1) activity.transferModel.finishPublisher.onNext(
                    TransferStatus.Category(currentType, 1)
                )

                val coreService = service.service
                // Update foreground state based on activity visibility
                val isForeground = activity.isActivityShow
                // The strategy keeps this activity until onServiceDisconnected, onDestroy,
                // showStopWarning or the InsufficientSpace branch clears it again.
                coreService.strategy.activity = activity
                coreService.updateForegroundState(isForeground)

                // If the service already stopped or was interrupted before the bind finished, the
                // stop warning appears right away. NONE instead opens TransferDeviceActivity.
                when (coreService.strategy.status) {
                    TransportStatus.STOP, TransportStatus.INTERRUPTED -> activity.showStopWarning(
                        false
                    )

                    TransportStatus.NONE -> TransferDeviceActivity.Starter.start(activity, false)
                    else -> {}
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            GLog.logMessage("transferData", "onServiceDisconnected")
            // The strategy's activity reference is cleared so the service stops reaching back into
            // this screen. Nulling binder makes onPause and onResume skip their foreground
            // updates.
            binder?.let { it.service.strategy.activity = null }
            this.binder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowInsets(viewBinding.root)

        // Returning before anything is registered or bound leaves every field null, so onDestroy's
        // null checks skip all teardown.
        if (getTransferInfo() == null) {
            Logger2.errorTag(TAG, "transferInfo is null")
            finish()
            return
        }
        NotificationHelper(this)

        transferModel.setupObservers()

        // BIND_AUTO_CREATE starts the service if it is not running. onServiceConnected arrives
        // later on the main thread, not during this call.
        serviceConnection = TransferServiceConnection(this)
        val serviceIntent = Intent(this, TransferCoreService::class.java)
        bindService(serviceIntent, serviceConnection!!, BIND_AUTO_CREATE)

        // Register a receiver to receive battery level changes
        // The low-battery dialog is shown at most once. The flag is saved in instance state so
        // recreation does not show it again.
        batteryReceiver = BatteryLevelReceiver(MultiActionCallback(this, 2))

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // immediately. It is unregistered either in onTransportComplete or in onDestroy, and the
        // field is nulled so the second unregister is skipped.
        registerReceiver(
            batteryReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
    }

    /**
     * Written as an extension so connectionMonitor, finishPublisher and handleTransferStatus
     * resolve to the view model. The receiver is registered with the application's
     * LocalBroadcastManager and must be removed in onDestroy.
     */
    private fun TransferDataViewModel.setupObservers() {
        // Initialize LocalBroadcastManager subscription
        val broadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance())
        val intentFilterLocal = IntentFilter()
        intentFilterLocal.addAction("data_transfer.transport.action_transfer_data_insufficient_space")
        intentFilterLocal.addAction("data_transfer.transport.action_transfer_data_space_cleaned")
        intentFilterLocal.addAction("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED")
        intentFilterLocal.addAction("data_transfer.transport.action_transfer_data_cancel")
        intentFilterLocal.addAction("data_transfer.transport.action_transfer_data_start")
        broadcastManager.registerReceiver(
            connectionMonitor,
            intentFilterLocal
        )

        // observeOn moves each event to the main thread before the view model handles it, whatever
        // thread the transfer callback published from.
        statusDisposable = finishPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> handleTransferStatus(event) }
    }

    /**
     * Tears down in reverse of onCreate. The dialog is dismissed to avoid leaking its window, and
     * each field is nulled so a repeated path cannot unregister or unbind twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        warningDialog?.dismiss()
        warningDialog = null
        // Both subscriptions were created together in setupObservers, so a null disposable also
        // means the local receiver was never registered.
        statusDisposable?.let {
            it.dispose()
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .unregisterReceiver(transferModel.connectionMonitor)
        }
        statusDisposable = null
        batteryReceiver?.let {
            unregisterReceiver(it)
            batteryReceiver = null
        }
        // The reference is cleared before unbinding so the service does not keep calling into a
        // destroyed activity.
        serviceConnection?.binder?.let { it.service.strategy.activity = null }
        serviceConnection?.let { unbindService(it) }
        serviceConnection = null
    }

    override fun initModelObserve() {
        // Do nothing
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.deviceList.apply {
            setHoverLinearLayout(1)
            addItemDecoration(DividerConfig(context).apply {
                setDivider(CompatUtil.getDimension(2131165395))
            })
        }
        // The adapter is kept in a field so the transferTypes collector can push new lists into
        // it.
        adapter = viewBinding.deviceList.initBindingAdapter(CountFunction(2)).also {
            viewBinding.deviceList.adapter = it
        }
        // Seeds the category list from the intent before verification starts. savedInstanceState
        // lets startSecurityVerification see the start time stored under KEY_START_SECURITY_TIME.
        transferModel.transferTypesState.value = getTransferModelList()
        transferModel.startSecurityVerification(intent, savedInstanceState)

        lifecycleScope.launch {
            // CREATED keeps these collectors running from creation until destroy, including while
            // the activity is stopped, so progress and interrupts are not missed in the
            // background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    transferModel.transferTypes.collect { list ->
                        adapter?.setItems(list)
                    }
                }
                launch {
                    transferModel.interruptFlow.collect { connectionState ->
                        when (connectionState) {
                            is TransferConnectionState.Disconnected -> {
                                // Once space has run out, the success view owns the screen, so a
                                // later disconnect does not cover it with a stop warning.
                                if (transferModel.status.value !is TransferUiState.InsufficientSpace) {
                                    lowBatteryDialog?.dismiss()
                                    lowBatteryDialog = null
                                    showStopWarning(connectionState.isCancel)
                                }
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    transferModel.status.collect { item ->
                        when (item) {
                            is TransferUiState.Cancelled -> {
                                // Cancelled hides the content and shows only the loading
                                // animation.
                                viewBinding.contentGroup.visibility = View.GONE
                                viewBinding.loadingAnimation.visibility = View.VISIBLE
                            }

                            is TransferUiState.Completed -> {
                                viewBinding.contentGroup.visibility = View.VISIBLE
                                viewBinding.loadingAnimation.visibility = View.GONE
                                // Completed here means security verification is done, so the bar
                                // restarts at 0% for the actual transfer. If the service is not
                                // bound yet, onServiceConnected sets the same flag because the
                                // status is Completed.
                                viewBinding.titleText.text = "0%"
                                viewBinding.progressView.setProgress(0)
                                serviceConnection?.binder?.service?.let {
                                    GLog.logMessage("transferCore", "security finish")
                                    it.strategy.securityFinished = true
                                }
                                Logger2.debugTag(
                                    TAG,
                                    "Security verification finished, called setSecurityFinish(true)"
                                )
                            }

                            is TransferUiState.InsufficientSpace -> {
                                // Unbinding here and nulling the connection means a later
                                // showStopWarning skips its own unbind.
                                serviceConnection?.binder?.let { it.service.strategy.activity = null }
                                serviceConnection?.let { unbindService(it) }
                                serviceConnection = null
                                lowBatteryDialog?.dismiss()
                                lowBatteryDialog = null
                                popUpTransferRoleView(
                                    item.fileCount,
                                    item.size
                                )
                            }

                            is TransferUiState.TransferProgress -> {
                                viewBinding.contentGroup.visibility = View.VISIBLE
                                viewBinding.loadingAnimation.visibility = View.GONE
                                viewBinding.titleText.text = "${item.progress}%"
                                val progress = item.progress
                                viewBinding.progressView.setProgress(progress)
                                // At 100 or above, the sync animation is stopped and hidden. Lower
                                // values leave it running.
                                if (progress >= 100) {
                                    viewBinding.syncAnimation.cancelAnimation()
                                    viewBinding.syncAnimation.visibility = View.GONE
                                }
                                transferRole.showStatusText(viewBinding)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        // A missing "is_sender" extra falls back to the receiving role.
        transferRole = if (intent.getBooleanExtra("is_sender", false)) {
            TransferProgressUi()
        } else {
            TransferResultUi()
        }
        // Only a fresh start begins the transfer. A recreated activity reattaches through the
        // service connection instead of starting again.
        if (savedInstanceState == null) {
            transferRole.startTransfer(this)
        }
        transferRole.showProgressStyle(viewBinding)
        // The back arrow goes through the dispatcher, so it shows the same confirmation dialog as
        // the system back gesture.
        viewBinding.backImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The callback is always enabled, so back never closes the screen directly. Only the
        // dialog's confirm action calls finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    transferRole.onBackPressed()
                    AnalyticsLogger.logEvent("transfer", "stop1_show")
                    TransferDisconnectDialog(this@TransferDataActivity).apply {
                        title = CompatUtil.getString(R.string.transfer_stop_dialog_content)
                        message = CompatUtil.getString(R.string.transfer_interrupt_dialog_btn_cancel)
                        positiveText =
                            CompatUtil.getString(R.string.transfer_interrupt_dialog_btn_confirm)
                        negativeText =
                            CompatUtil.getString(R.string.transfer_interrupt_dialog_btn_continue)
                        onConfirm = { finish() }
                        title?.let { binding.titleText.text = it }
                        message?.let { binding.messageText.text = it }
                        positiveText?.let { binding.secondaryButton.text = it }
                        negativeText?.let { binding.primaryButton.text = it }
                    }.show()
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Tells the service the screen is hidden. onResume reverses this, and onServiceConnected
        // sets the first value.
        serviceConnection?.binder?.service?.updateForegroundState(false)
    }

    override fun onResume() {
        super.onResume()
        // Update foreground state: app is visible
        serviceConnection?.binder?.service?.updateForegroundState(true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the flag so the low-battery dialog is not shown again after recreation.
        hasShowLowBattery = savedInstanceState.getBoolean(Companion.KEY_HAS_SHOW_LOW_BATTERY, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(Companion.KEY_HAS_SHOW_LOW_BATTERY, hasShowLowBattery)
        // The security start time is saved so verification timing can continue after recreation
        // rather than restart.
        outState.putLong(Companion.KEY_START_SECURITY_TIME, transferModel.startTime)
    }

    /**
     * Unbinds the transfer service and shows the stop warning dialog unless it is already showing.
     */
    private fun showStopWarning(isCancel: Boolean) {
        // The unbind happens before the showing check, so a repeated call still drops the
        // connection. The early return then only stops a second dialog from opening.
        if (serviceConnection != null) {
            serviceConnection?.binder?.let { it.service.strategy.activity = null }
            unbindService(
                serviceConnection!!
            )
        }
        serviceConnection = null
        if (warningDialog?.isShowing == true) return
        // Passes false here, while the success path in popUpTransferRoleView passes true.
        transferRole.onFinished(false)
        AnalyticsLogger.logEvent("transfer", "stop2_show_total")
        AnalyticsLogger.logEvent("transfer", "stop2_show_" + (if (isCancel) 1 else 2))
        // The sender flag from the intent is handed to the dialog along with the text set below.
        warningDialog = TransferWarningDialog(
            this,
            intent.getBooleanExtra(
                "is_sender",
                false
            )
        ).apply {
            title = CompatUtil.getString(R.string.connect_interrupt_title)
            message = CompatUtil.getString(R.string.transfer_interrupt_toast_desc_sender)
            buttonText = CompatUtil.getString(R.string.transfer_start_receive)
            confirmAction = { finish() }
        }
        // The dialog content is refreshed after the properties are assigned in apply, so it shows
        // the values set above.
        warningDialog?.updateContent()
        warningDialog?.show()
    }

    override fun onTransportStart(type: Int) {
        Logger2.debugTag(TAG, "onTransportStart:$type")
        transferModel.finishPublisher.onNext(TransferStatus.Category(type, 1))
    }

    override fun onTransportStop(type: Int) {
        Logger2.debugTag(TAG, "onTransportStop:$type")
        // A stop of type 1 is logged as a cancel. Any other type is logged as an interruption.
        showStopWarning(type == 1)
    }

    override fun onTimeRemained(timeRemain: Int) {
        Logger2.debugTag(TAG, "time remained:$timeRemain")
        val template = CompatUtil.getString(R.string.transfer_finish_txt_transfer_count_timecost)
        // The <b> tags in the template are swapped for white font tags, which Html.fromHtml
        // renders as colored text.
        val replacedTemplate = template.replace("<b>", "<font color=\"#FFFFFF\">")
            .replace("</b>", "</font>")
        // timeRemain is in seconds
        val timeStr = if (timeRemain <= 0) {
            String.format(
                CompatUtil.getString(R.string.transfer_finish_txt_sencond_remaining),
                "0"
            )
        } else {
            // formatElapsedTime gives "MM:SS" or "H:MM:SS". Worked examples: 75 gives "01:15" and
            // shows 1 minute, dropping the seconds. 45 gives "00:45" and shows 45 seconds. 3725
            // gives "1:02:05" and shows 1 hour 2 minutes.
            val elapsedTimeStr = DateUtils.formatElapsedTime(timeRemain.toLong())
            val parts = elapsedTimeStr.split(":")
            when (parts.size) {
                2 -> {
                    val minutes = parts[0].toInt()
                    val seconds = parts[1].toInt()
                    if (minutes > 0) {
                        String.format(
                            CompatUtil.getString(R.string.transfer_finish_txt_minute_remaining),
                            minutes.toString()
                        )
                    } else {
                        String.format(
                            CompatUtil.getString(R.string.transfer_finish_txt_sencond_remaining),
                            seconds.toString()
                        )
                    }
                }

                3 -> {
                    val hours = parts[0].toInt()
                    val minutes = parts[1].toInt()
                    String.format(
                        CompatUtil.getString(R.string.transfer_finish_txt_hour_minute_remaining),
                        hours.toString(),
                        minutes.toString()
                    )
                }

                else -> {
                    // Any other split shape falls back to showing the raw seconds value.
                    String.format(
                        CompatUtil.getString(R.string.transfer_finish_txt_sencond_remaining),
                        timeRemain.toString()
                    )
                }
            }
        }
        viewBinding.countText.text = Html.fromHtml(String.format(replacedTemplate, timeStr))
    }

    override fun onTransportEnd(type: Int, isNormalEnd: Boolean) {
        // End type 4 is reported as category 1, so both close the same category entry.
        val currentType = if (type == 4) 1 else type
        Logger2.debugTag(TAG, "onTransportEnd:$type $isNormalEnd $currentType")
        transferModel.finishPublisher.onNext(TransferStatus.Category(currentType, 2))
    }

    override fun onProgressUpdate(progress: Float) {
        Logger2.debugTag(TAG, "onProgressUpdate:$progress")
        // NaN becomes 0 and either infinity becomes 1. Other values are clamped to 0..1, then
        // scaled and truncated to a whole percent. For example, 0.437 becomes 43.
        val clampedProgress = when {
            progress.isNaN() -> 0f
            progress.isInfinite() -> 1f
            else -> progress.coerceIn(0.0f, 1.0f)
        }
        transferModel.finishPublisher.onNext(TransferStatus.Progress((clampedProgress * 100).toInt()))
    }

    /**
     * Waits until at least one second has passed since security verification finished,
     * then reports the completed transfer.
     */
    override fun onTransportComplete(result: TransportResult) {
        Logger2.debugTag(TAG, "onTransportComplete called")
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed while still
        // waiting.
        lifecycleScope.launch {
            // Suspends until the view model reports when security verification finished, as epoch
            // milliseconds compared with currentTimeMillis below.
            val securityTime = transferModel.awaitSecurityFinish()
            transferModel.securityTimer = null
            Logger2.debugTag(TAG, "Security verification finished at: $securityTime")
            val timeDiff = System.currentTimeMillis() - securityTime
            Logger2.debugTag(TAG, "Security verification timeDiff at: $timeDiff")
            // Keeps completion at least one second after verification ends. For example, if
            // verification finished 300 ms ago, the code waits 700 ms. At 1000 ms or more there is
            // no delay.
            if (timeDiff < 1000) {
                val waitTime = 1000 - timeDiff
                Logger2.debugTag(TAG, "Delaying $waitTime ms to ensure 1 second after security finish")
                delay(waitTime)
            }
            Logger2.debugTag(TAG, "Security send complete message: $timeDiff")
            val totalSize = result.transportTotalSize
            // The battery receiver is no longer needed once the transfer completes. Nulling it
            // keeps onDestroy from unregistering it again.
            batteryReceiver?.let {
                unregisterReceiver(it)
                batteryReceiver = null
            }
            // Progress 100 is published before Complete so the bar reaches full before the success
            // state arrives.
            transferModel.finishPublisher.onNext(TransferStatus.Progress(100))
            // The file count is the sum of the video, image and locker counts from the intent, or
            // 0 if the extra is gone.
            val imageCount = getTransferInfo()?.let {
                val videoCount = it.videoCategory.count
                val imgCount = it.imageCategory.count
                val lockerCount = it.lockerCategory.count
                videoCount + imgCount + lockerCount
            } ?: 0
            transferModel.finishPublisher.onNext(
                TransferStatus.Complete(imageCount, totalSize)
            )
        }
    }

    private fun getTransferModelList(): List<TransferTypeBean> {

        // The "all items" entry always comes first. Each category with a count of 0 is left out.
        // Example: 5 photos, 0 videos and 2 locker items give all, photos, locker. An empty list
        // appears only when the extra is missing.
        return getTransferInfo()?.let {
            val videoCount = it.videoCategory.count
            val imgCount = it.imageCategory.count
            val lockerCount = it.lockerCategory.count

            ArrayList<TransferTypeBean>().apply {
                add(
                    TransferTypeBean(
                        9999,
                        R.drawable.ic_transfer_all,
                        CompatUtil.getString(R.string.media_type_all_items),
                        0
                    )
                )
                if (imgCount > 0) {
                    add(
                        TransferTypeBean(
                            0,
                            R.drawable.ic_transfer_photo,
                            String.format(
                                CompatUtil.getString(R.string.media_type_photos),
                                imgCount
                            ),
                            0
                        )
                    )
                }
                if (videoCount > 0) {
                    add(
                        TransferTypeBean(
                            2,
                            R.drawable.ic_transfer_video,
                            String.format(
                                CompatUtil.getString(R.string.media_type_videos),
                                videoCount
                            ),
                            0
                        )
                    )
                }
                if (lockerCount > 0) {
                    add(
                        TransferTypeBean(
                            1,
                            R.drawable.ic_transfer_locker,
                            String.format(
                                CompatUtil.getString(R.string.media_type_hidden_locker),
                                lockerCount
                            ),
                            0
                        )
                    )
                }
            }
        } ?: emptyList()
    }

    /**
     * Shows the success state, marks the role finished with true, then inflates the stub at most
     * once and binds the result view with the file count.
     */
    private fun popUpTransferRoleView(fileCount: Int, totalSize: Long) {
        transferRole.showSuccess(totalSize)
        transferRole.onFinished(true)

        if (inflatedView == null) {
            inflatedView = viewBinding.stub.inflate()
        }
        inflatedView?.also {
            it.isVisible = true
            transferRole.bindSuccessView(this, it, fileCount)
        }
    }

    companion object {
        private const val KEY_HAS_SHOW_LOW_BATTERY = "key_has_show_low_battery"
        /**
         * Public, unlike the other keys; this activity writes it in onSaveInstanceState.
         */
        const val KEY_START_SECURITY_TIME = "key_start_security_time"
        private const val TAG = "TransferDataActivity"
    }

}
