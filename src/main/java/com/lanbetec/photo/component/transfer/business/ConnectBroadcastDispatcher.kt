/*
 * Listens for local connection-state broadcasts for one activity and turns them into UI. Failure,
 * interruption and invalid connections first close the receiver panel through the optional
 * callback and then show a warning dialog, while success opens the sync screen and finishes the
 * activity. register builds the dispatcher, hands a weak reference to CallbackHolder on the sender
 * side, observes the activity lifecycle and subscribes to four actions, and onDestroy
 * unsubscribes. resolve accepts or rejects a peer and records the accepted device in peerId, which
 * failure and interruption clear again.
 */
package com.lanbetec.photo.component.transfer.business

import broadcast.ConnectStateReceiver
import app.async.AppUtils
import app.logging.Logger2
import app.transfer5.ConnectTask
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import android.content.IntentFilter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.ui.dialog.TransferWarningDialog
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverFragmentHideCallback
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import device.DeviceInfo
import java.lang.ref.WeakReference
import protocol.CallbackHolder

/**
 * 端连接广播分发器。
 *
 * 通过本地广播接收连接状态，并在 Activity 处于 Resumed 状态时显示提示对话框或跳转到数据同步页面。
 * 随 Activity 销毁注销广播接收器。
 */
class ConnectBroadcastDispatcher(
    private val activity: BaseActivity<*, *, *>,
    private val isSender: Boolean,
    private val closeCallback: ReceiverFragmentHideCallback?,
) : ConnectStateReceiver(), DefaultLifecycleObserver, ConnectTask.StatusResolver {

    /** 已接受连接的对端设备 ID；非空时拒绝其他设备的连接。 */
    var peerId: String = ""

    companion object {

        /**
         * 在 Activity 未结束、未销毁且处于 Resumed 状态时执行 [action]。
         *
         * @param action 要执行的操作。
         */
        fun runWhenResumed(activity: BaseActivity<*, *, *>, action: suspend () -> Unit) {
            // The first check avoids queuing work for an activity that is already going away.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.lifecycleScope.launchWhenResumed {
                    // launchWhenResumed suspends until the lifecycle reaches RESUMED, so the
                    // activity may have started finishing in the meantime. The check is therefore
                    // repeated before the action runs.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        action()
                    }
                }
            }
        }

        /** 注册端连接状态广播接收器。 */
        fun register(
            activity: BaseActivity<*, *, *>,
            isSender: Boolean,
            closeCallback: ReceiverFragmentHideCallback?,
        ) {
            val dispatcher = ConnectBroadcastDispatcher(activity, isSender, closeCallback)
            if (isSender) {
                // Only the sender side is stored in the holder. Because the reference is weak, the
                // holder alone does not keep the dispatcher or its activity from being collected.
                CallbackHolder.callbackRef = WeakReference(dispatcher)
            }
            // 绑定 Activity 生命周期，以管理广播接收器的生命周期。
            activity.lifecycle.addObserver(dispatcher)
            // The filter admits exactly these four actions, so no other local broadcast reaches
            // this dispatcher.
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                dispatcher,
                IntentFilter().apply {
                    addAction("data_transfer.connect.ACTION_CONNECTED")
                    addAction("data_transfer.connect.ACTION_CONNECTED_INVALID")
                    addAction("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED")
                    addAction("data_transfer.connect.ACTION_CONNECTED_FAILED")
                },
            )
        }
    }

    /**
     * Resolve the connection state.
     *
     * @param localInfo 本机设备信息。
     * @param targetInfo 对端设备信息。
     * @return 200 接受连接；403 本机 feature 高于对端；500 已与其他设备连接。
     */
    override fun resolve(localInfo: DeviceInfo, targetInfo: DeviceInfo): Int {
        AppUtils.logTransferEvent("cnt_touch_success")
        // Example: with peerId "A" and target "B", the result is 500 whatever the features are.
        // With peerId empty or "A" and target "A", the features decide: local 3 against target 5
        // gives 200 and stores "A", while local 5 against target 3 gives 403.
        val response = if (peerId.isNotEmpty() && peerId != targetInfo.deviceId) {
            500
        } else if (localInfo.feature <= targetInfo.feature) {
            peerId = targetInfo.deviceId
            AppUtils.logTransferEvent("cnt_version_success")
            200
        } else {
            403
        }
        // Only the 403 case shows a dialog; 200 and 500 return without any UI. The dialog is
        // queued asynchronously, so the code returned is not delayed by it.
        if (response == 403) {
            runWhenResumed(activity) {
                TransferWarningDialog(
                    activity,
                    isSender,
                ).apply {
                    title = CompatUtil.getString2(2131887626)
                    message = CompatUtil.getString2(2131887625)
                    buttonText = CompatUtil.getString2(2131886688)
                    // Confirming only dismisses the dialog and triggers no further action.
                    confirmAction = { dismiss() }
                    updateContent()
                    show()
                }
            }
        }
        return response
    }

    override fun onConnectFailed() {
        Logger2.infoTag("transferData", "onConnectedFailed")
        // The callback runs right away, while the dialog waits until the activity is resumed.
        closeCallback?.invoke()
        // Clearing the accepted peer lets resolve accept a different device on the next attempt.
        peerId = ""
        runWhenResumed(activity) {
            TransferWarningDialog(activity, isSender).apply {
                title = CompatUtil.getString2(2131886348)
                message = CompatUtil.getString2(2131886347)
                buttonText = CompatUtil.getString2(2131887185)
                confirmAction = { dismiss() }
                updateContent()
                show()
            }
        }
    }

    /**
     * hasTimedOut does not change the handling. The steps and dialog texts are the same as in
     * onConnectFailed.
     */
    override fun onConnectInterrupted(hasTimedOut: Boolean) {
        Logger2.infoTag("transferData", "onConnectedInterrupted")
        closeCallback?.invoke()
        peerId = ""
        runWhenResumed(activity) {
            TransferWarningDialog(activity, isSender).apply {
                title = CompatUtil.getString2(2131886348)
                message = CompatUtil.getString2(2131886347)
                buttonText = CompatUtil.getString2(2131887185)
                confirmAction = { dismiss() }
                updateContent()
                show()
            }
        }
    }

    override fun onConnectInvalid(localInfo: DeviceInfo, targetInfo: DeviceInfo) {
        Logger2.infoTag("transferData", "onConnectedInvalid")
        closeCallback?.invoke()
        // The sender side stops after closing the panel, so only the receiver side shows this
        // dialog and logs the event.
        if (isSender) return
        runWhenResumed(activity) {
            AppUtils.logTransferEvent("cnt_version_fail_show")
            TransferWarningDialog(activity, isSender).apply {
                title = CompatUtil.getString2(2131887338)
                message = CompatUtil.getString2(2131886588)
                buttonText = CompatUtil.getString2(2131887624)
                confirmAction = { dismiss() }
                updateContent()
                show()
            }
        }
    }

    override fun onConnectSuccess(deviceInfo: DeviceInfo) {
        Logger2.infoTag(
            "transferData",
            "onConnectedSuccess, deviceInfo:$deviceInfo, isSender = $isSender"
        )
        // Both starting the sync screen and finishing the current activity wait until the activity
        // is resumed. The role and the peer's device info are passed along as extras.
        runWhenResumed(activity) {
            activity.startActivity(
                Intent(activity, TransferDataSyncActivity::class.java).apply {
                    putExtra("is_sender", isSender)
                    putExtra("info", deviceInfo)
                },
            )
            activity.finish()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This pairs with the registration in register, so the broadcast manager stops holding
        // this dispatcher once the activity is destroyed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
    }
}
