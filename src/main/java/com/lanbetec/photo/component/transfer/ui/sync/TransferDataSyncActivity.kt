/*
 * Drives the data-sync screen for both the sending and receiving side, choosing a SyncSenderView
 * or SyncReceiverView from the "is_sender" extra. On first creation it starts TransferCoreService
 * in the foreground. On every creation it binds to that service and registers the view model's
 * listener for local transfer broadcasts. Three flows from TransferDateSyncViewModel (UI state,
 * connection events, storage status) are collected and forwarded to the role view. Every stop path
 * (service callback, disconnect event, back-press confirmation, action button) ends in
 * showTransferStoppedDialog, which detaches from the service before showing the warning dialog.
 */
package com.lanbetec.photo.component.transfer.ui.sync

import app.async.AppUtils
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseApplication
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreBinder
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataSyncBinding
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.dialog.TransferDisconnectDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.viewmodel.StorageStatus
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferConnectionState
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferDateSyncViewModel
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferUiState
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import device.DeviceInfo
import app.transport2.TransportResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import transfer.listener.TransferListener
import app.logging.Logger2

/**
 * 数据同步界面，发送方与接收方共用
 */
class TransferDataSyncActivity : BaseActivity<EmptyPresenter, EmptyViewModel, ActivityTransferDataSyncBinding>(), TransferListener {


    //传输角色视图。 是发送方、还是接收方
    lateinit var transferRole: TransferSyncView
    /**
     * Set on every onCreate and cleared once the service is unbound, so a null value means there
     * is nothing left to unbind.
     */
    var serviceConnection: TransferServiceConnection? = null

    /**
     * Scoped to this activity through viewModels(), so the same instance is kept when the activity
     * is recreated.
     */
    val transferViewModel: TransferDateSyncViewModel by viewModels()

    // 传输弹窗
    private var warningDialog: TransferWarningDialog? = null

    // 传输结果，断开
    private var disconnectDialog: TransferDisconnectDialog? = null

    // 启动时传入的设备信息，缺省时使用空信息
    private val transportInfo: DeviceInfo
        get() {
            // API 33 and above use the typed getParcelableExtra overload; older versions fall back
            // to the deprecated untyped one.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("info", DeviceInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<DeviceInfo>("info")
            }
            // The getter reads the intent again on each access and never returns null,
            // substituting an empty DeviceInfo when the extra is absent.
            return info ?: DeviceInfo()
        }

    override fun onTransportStart(type: Int) {
    }

    override fun onTimeRemained(timeRemain: Int) {
    }

    override fun onTransportEnd(type: Int, isNormalEnd: Boolean) {
    }

    override fun onProgressUpdate(progress: Float) {
    }

    override fun onTransportComplete(result: TransportResult) {
    }

    override fun onTransportStop(reason: Int) {
        Logger2.debugTag("TransferDataSyncActivity", "onTransportStop")
        // Only reason 1 is treated as a cancel; any other reason value shows the dialog as a
        // non-cancel stop.
        showTransferStoppedDialog(reason == 1)
    }

    override fun initModelObserve() {
    }

    // 计算加载耗时
    private var loadStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored on recreation so the measured load time covers the whole wait. For example, a
        // start at 1000 ms with Ready at 4500 ms logs 3500 even if the activity was rebuilt in
        // between.
        loadStartTime = savedInstanceState?.getLong("start_loading_time")
            ?: System.currentTimeMillis()

        setupWindowInsets(viewBinding.root)

        // 注册传输状态广播
        val filter = IntentFilter()
        // The six actions are delivered to transferViewModel.listener on the application-wide
        // LocalBroadcastManager; the matching unregister is in onDestroy.
        filter.addAction("data_transfer.transport.action_transfer_data_prepared")
        filter.addAction("data_transfer.transport.action_transfer_data_insufficient_space")
        filter.addAction("data_transfer.transport.action_transfer_data_space_cleaned")
        filter.addAction("data_transfer.transport.action_transfer_data_cancel")
        filter.addAction("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED")
        filter.addAction("data_transfer.transport.action_transfer_data_start")
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .registerReceiver(transferViewModel.listener, filter)

        // transferRole is lateinit and assigned in onInitViews, so that must already have run
        // here. The service start and toast happen only on first creation; a recreated activity
        // just rebinds below.
        if (savedInstanceState == null) {
            transferRole.onSuccess()
            // 启动后台服务
            val info = transportInfo
            // A sender starts the service with the receiver_connected action and a receiver with
            // sender_connected. The device info is passed along as JSON.
            val serviceIntent = if (intent.getBooleanExtra("is_sender", false)) {
                Intent("data_transfer.service.action_receiver_connected")
            } else {
                Intent("data_transfer.service.action_sender_connected")
            }
            serviceIntent.putExtra("extra_devices_info", info.toJson())
            serviceIntent.setComponent(ComponentName(this, TransferCoreService::class.java))
            startForegroundService(serviceIntent)

            ToastHelper.showInternal(
                CompatUtil.getString(R.string.app_transfer_transfer_data),
                R.drawable.app_transfer_bg_capsule_toast_shadow_primary,
                R.drawable.icon_checked_success,
                CompatUtil.dimenToPx(R.dimen.sp_15),
                true
            )
        }

        // BIND_AUTO_CREATE creates the service if it is not yet running. onServiceConnected
        // arrives asynchronously, so binder stays null until then.
        serviceConnection = TransferServiceConnection(this@TransferDataSyncActivity).also {
            bindService(
                Intent(this@TransferDataSyncActivity, TransferCoreService::class.java),
                it,
                Context.BIND_AUTO_CREATE
            )
        }
    }


    override fun onDestroy() {
        disconnectDialog?.dismiss()
        disconnectDialog = null
        warningDialog?.dismiss()
        warningDialog = null
        serviceConnection?.let {
            // The strategy's activity is cleared only if it still points at this instance, so a
            // newer activity that registered itself is left intact.
            it.binder?.service?.strategy?.let { s -> if (s.activity === this) s.activity = null }
            unbindService(it)
        }
        serviceConnection = null
        // Balances the registration in onCreate so the application-scoped broadcast manager does
        // not keep the listener after this activity is gone.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .unregisterReceiver(transferViewModel.listener)
        super.onDestroy()
    }

    /**
     * Sets up the role view, the header and the click handlers. The action button asks a receiver
     * to confirm cancelling via showTransferStoppedDialog(true), while a sender simply finishes.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        // 根据传入的参数来判定是发送方，还是接收方
        transferRole = if (intent.getBooleanExtra("is_sender", false)) {
            SyncSenderView(this, viewBinding)
        } else {
            SyncReceiverView(this, viewBinding)
        }

        // 还原数据
        transferViewModel.onRestoreInstanceState(savedInstanceState)

        viewBinding.countText.setText(transferRole.getTitle())

        transferRole.bindHeader(transportInfo)
        // The flag tells the role view whether this is a rebuilt instance.
        transferRole.onVisibilityChanged(savedInstanceState != null)
        // 底部按钮（视角不同、按钮文案不同）
        viewBinding.actionButton.setOnClickListener {
            //另一方主动传输的。只能取消当前传输
            if (!intent.getBooleanExtra("is_sender", false)) {
                //如果是别人发起传输的，则只能取消传输
                showTransferStoppedDialog(true)
            } else {
                //不应该会在这里。
                finish()
            }
        }

        // 订阅数据
        lifecycleScope.launch {
            // With CREATED as the target state, the three collectors run from creation until
            // destroy. They keep receiving while the activity is paused or stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Waiting shows the waiting group. Ready reports the load time and then the
                    // result. Started passes the view model's transferInfo to onTransferComplete
                    // when it is not null; other states are ignored.
                    transferViewModel.uiStateFlow.collect { state ->
                        when (state) {
                            is TransferUiState.Waiting -> {
                                viewBinding.waitingGroup.isVisible = true
                                viewBinding.syncGroup.isVisible = false
                            }

                            is TransferUiState.Ready -> {
                                // Measured from loadStartTime, which survives recreation through
                                // the saved bundle.
                                val costTime = System.currentTimeMillis() - loadStartTime
                                Logger2.debugTag("TransferDataSyncActivity", "loadingCostTime:$costTime")

                                transferRole.onProgress(costTime, state.restored)

                                // 延后一次调度再展示结果
                                launch {
                                    // delay(0) does not actually wait. showResult runs in its own
                                    // child coroutine, after onProgress has been called.
                                    delay(0)
                                    transferRole.showResult(state.info)
                                }
                            }

                            is TransferUiState.Started -> {
                                // 正常启动同步时的状态
                                transferViewModel.transferInfo?.let { transferRole.onTransferComplete(it) }
                            }

                            else -> {
                            }
                        }
                    }
                }

                launch {
                    transferViewModel.connectionEventsFlow.collect { event ->
                        when (event) {
                            is TransferConnectionState.Disconnected -> {
                                // Both user cancels and connection losses go through the same stop
                                // path; the flag only changes the logged event.
                                showTransferStoppedDialog(event.isCancel)
                            }

                            else -> {
                            }
                        }
                    }
                }
                launch {
                    transferViewModel.storageStatusFlow.collect { state ->
                        when (state) {
                            is StorageStatus.SpaceCleaned -> {
                                // Storage events only toggle the role view's waiting panel.
                                // StorageLess passes its info along for display.
                                transferRole.hideWaiting()
                            }

                            is StorageStatus.StorageLess -> {
                                transferRole.showWaiting(state.info)
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }


        viewBinding.statusImage.setOnClickListener {
            transferRole.onBack()
        }


        viewBinding.waitClearLayout.root.setOnClickListener {
            GLog.logMessage("TransferDataSyncActivity", "clear record click")
        }
        // Registered with this activity as owner, so the callback is removed with its lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFinishing || isDestroyed) {
                    Logger2.infoTag("TransferDataSyncActivity", "activity is not active")
                    return
                }
                // Repeated back presses while the disconnect dialog is open are ignored instead of
                // stacking dialogs.
                if (disconnectDialog?.isShowing == true) {
                    return
                }

                AppUtils.logTransferEvent("discnt1_show")

                val dialog = TransferDisconnectDialog(this@TransferDataSyncActivity)
                disconnectDialog = dialog.apply {
                    // Confirming the disconnect goes through the same stop path as a remote
                    // cancel.
                    onConfirm = { showTransferStoppedDialog(true) }
                }
                dialog.show()
            }
        })
    }

    /**
     * 停止传输：断开服务连接并弹出提示
     */
    private fun showTransferStoppedDialog(isCancel: Boolean) {
        // Can be reached several times from different paths. Unbinding runs only while
        // serviceConnection is non-null, and the isShowing check stops a second warning dialog
        // from appearing.
        transferRole.dismiss()

        // 断开服务的连接
        serviceConnection?.also {
            // Same identity check as in onDestroy before unbinding.
            it.binder?.service?.strategy?.let { s -> if (s.activity === this) s.activity = null }
            unbindService(it)
        }
        // Cleared immediately so onDestroy and later calls do not unbind the same connection
        // again, which unbindService rejects.
        serviceConnection = null

        // 取消弹窗
        disconnectDialog?.dismiss()
        // 弹窗已经弹出。不再处理
        if (warningDialog?.isShowing == true) {
            return
        }

        // Logs discnt2_show_1 for a cancel and discnt2_show_2 otherwise, plus a total counter.
        AppUtils.logTransferEvent("discnt2_show_${if (isCancel) 1 else 2}")
        AppUtils.logTransferEvent("discnt2_show_total")

        val dialog = TransferWarningDialog(this, intent.getBooleanExtra("is_sender", false))
            .apply {
                title = CompatUtil.getString(R.string.app_transfer_transfer_warning_title)
                message = CompatUtil.getString(R.string.app_transfer_transfer_warning_content)
                buttonText = CompatUtil.getString(R.string.app_transfer_btn_stay)
                // Confirming the warning closes this screen; the service is already unbound at
                // this point.
                confirmAction = { finish() }
            }
        warningDialog = dialog
        // Applies the title, message and button text set above before the dialog is shown.
        dialog.updateContent()
        warningDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        // Tells the service the screen is no longer in front. This is a no-op until the binding
        // has completed.
        serviceConnection?.binder?.service?.updateForegroundState(false)
    }

    override fun onResume() {
        super.onResume()
        // A resume that comes before binding completes is not lost, because onServiceConnected
        // sends the current state itself.
        serviceConnection?.binder?.service?.updateForegroundState(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存传输信息与加载起始时间，用于界面重建后恢复
        outState.putParcelable("transport_info", transferViewModel.transferInfo)
        // The transfer info and start time are saved together so the view model and the load-time
        // measurement can continue after recreation.
        outState.putLong("start_loading_time", loadStartTime)
    }

    /**
     * Holds the binder once connected and routes the service's current status into the screen.
     */
    inner class TransferServiceConnection(private val activity: TransferDataSyncActivity) : ServiceConnection {

        var binder: TransferCoreBinder? = null

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            GLog.logMessage("transferData", "onServiceConnected")
            if (service is TransferCoreBinder) {
                binder = service
                // Read here because onResume may have run while binder was still null, so the
                // service has not yet been told the foreground state.
                val isTop = isActivityShow
                val coreService = service.service
                coreService.strategy.activity = activity
                coreService.updateForegroundState(isTop)

                val status = coreService.strategy.status
                Logger2.debugTag("TransferDataSyncActivity", "transfer status:$status")

                // INTERRUPTED and STOP both end in the stop dialog. START notifies the view model.
                // CONNECTED posts Ready only for valid info. NONE opens TransferDeviceActivity.
                // Any other status is ignored.
                when (coreService.strategy.status) {
                    TransportStatus.INTERRUPTED -> {
                        showTransferStoppedDialog(false)
                    }

                    TransportStatus.START -> {
                        transferViewModel.onTransferDataStart()
                    }

                    TransportStatus.CONNECTED -> {
                        val info = coreService.strategy.transportInfo
                        if (info.isValid) {
                            // The false marks the state as not restored, the same flag read as
                            // state.restored in the Ready collector.
                            transferViewModel.mutableUiStateFlow.value =
                                TransferUiState.Ready(coreService.strategy.transportInfo, false)
                        }
                    }

                    TransportStatus.NONE -> {
                        // Opens the device screen with false.
                        TransferDeviceActivity.Starter.start(
                            this@TransferDataSyncActivity,
                            false
                        )
                    }

                    TransportStatus.STOP -> {
                        showTransferStoppedDialog(isCancel = false)
                    }

                    else -> {
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            GLog.logMessage("transferData", "onServiceDisconnected")
            // The listener is also cleared when the service connection is lost.
            binder?.service?.strategy?.activity = null
            binder = null //设置为null
        }
    }

    companion object {
        const val defaultState = 0
    }

}
