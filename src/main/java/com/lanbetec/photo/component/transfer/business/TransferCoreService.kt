/*
 * Runs the transfer session as an Android service driven by intent actions: onStartCommand maps
 * each action onto the current AdLoadListener controller or onto TransferStrategy, whose executors
 * run connect and broadcast tasks. onCreate must run first, since it builds the strategy, installs
 * AppUtils as the default controller and registers a local receiver that turns heartbeat loss and
 * transfer-start broadcasts into controller calls. The init action replaces the controller,
 * connect events promote the service to the foreground once, and backgrounding the UI starts a
 * silent looping player. onDestroy unwinds all of this and shuts the strategy's executors down.
 */
package com.lanbetec.photo.component.transfer.business

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import app.async.AppUtils
import app.dispatch9.ApiHelper
import app.transfer.TransferHelper
import app.transfer4.SecondaryTransfer
import app.transfer5.BroadcastTransfer
import app.transfer5.ConnectTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbetec.photo.component.transfer.R
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.transport.data.TransportCategory
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import device.DeviceInfo
import prefs.PreferenceStore
import transfer.engine.TransferStrategy
import transfer.engine.TransferTask
import transfer.policy.AdLoadListener
import transfer.policy.TransferPolicy

class TransferCoreService : Service() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Tri-state: -1 before any update, then 1 for foreground and 0 for background; starting at -1
     * makes the first updateForegroundState call always act.
     */
    private var foregroundState = -1
    /**
     * Created in onCreate; reading it before then throws, and every action handler and onDestroy
     * depend on it.
     */
    lateinit var strategy: TransferStrategy
    /**
     * Receives the lifecycle calls onCreate, onStart, onStop, onPause, onCancel, onComplete,
     * onResume and onDestroy; starts as AppUtils, and the init action swaps it for a
     * TransferHelper or TransferPolicy.
     */
    private var controller: AdLoadListener? = null
    /**
     * Created lazily on the first start action and released in onDestroy.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var receiver: TransferCoreReceiver? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Guards showForegroundNotification so startForeground happens at most once per service
     * instance.
     */
    private var isForeground = false

    override fun onCreate() {
        super.onCreate()
        isForeground = false
        controller = AppUtils
        strategy = TransferStrategy(this)
        // The service must be set before startInnerBroadcast, which dereferences it with !!.
        receiver = TransferCoreReceiver().also {
            it.service = this
            it.startInnerBroadcast()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return TransferCoreBinder(this)
    }

    override fun onDestroy() {
        GLog.logMessage("transferCore", "destroy transfer core service.")
        // Unregisters the receiver and nulls its service reference, so a broadcast still in flight
        // returns early.
        receiver?.cancel()
        receiver = null
        // The lock is not reference counted, so one release frees it however many start actions
        // reached it.
        wakeLock?.run { if (isHeld) release() }
        wakeLock = null
        mediaPlayer?.run {
            stop()
            release()
            mediaPlayer = null
            GLog.logMessage("transferCore", "cleanMusic.")
        }

        controller?.onDestroy()
        // Protocols are cleared and all three executors shut down so no queued connect or
        // broadcast task runs after the service is gone; pending handler messages are dropped and
        // the status is reset to NONE.
        strategy.run {
            GLog.logMessage("transferStrategy", "strategy onDestroy.")
            cleanProtocols()
            threadPool.executor.shutdown()
            executor.shutdown()
            senderExecutor.shutdown()
            activity = null
            handler.removeCallbacksAndMessages(null)
            status = TransportStatus.NONE
        }

        // Clears the stored temporary sub-directory key for this session.
        PreferenceStore.remove("key_transfer_temp_sub_dir")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent gets no work; START_NOT_STICKY here and below means the system will not
        // recreate the service after killing it.
        if (intent == null) {
            return START_NOT_STICKY
        }
        val action = intent.action
        GLog.logMessage("transferCore", "onStartCommand, action:$action")

        when {

            "data_transfer.service.action_init".equals(action) -> {
                // extra_info 0, also the default when absent, selects TransferHelper; any other
                // value selects TransferPolicy. Old protocols are cleared before the new
                // controller's onCreate.
                controller = when (intent.getIntExtra("extra_info", 0)) {
                    0 -> TransferHelper(this , strategy)
                    else -> TransferPolicy(this, strategy)
                }
                strategy.cleanProtocols()
                controller?.onCreate()
            }

            "data_transfer.service.action_connect".equals(action) -> {
                // The extra holds the peer address; the ConnectTask is recorded in
                // strategy.protocols before it runs on the strategy executor.
                val add = intent.getStringExtra("extra_info")
                val protocol = SecondaryTransfer(false, add)
                val sc = ConnectTask(this, false, add, protocol)
                strategy.protocols.add(sc)
                strategy.executor.execute(TransferTask(strategy, sc, -11, 0))
            }

            "data_transfer.service.action_receiver_connected".equals(action) -> {
                // Both connect events parse the peer from the JSON extra and promote the service;
                // only the log text differs.
                val deviceInfo = DeviceInfo.fromJson(intent.getStringExtra("extra_devices_info"), "")
                GLog.logMessage("transferCore", "connected,acceptor device: $deviceInfo")
                showForegroundNotification(deviceInfo)
            }

            "data_transfer.service.action_sender_connected".equals(action) -> {
                val deviceInfo = DeviceInfo.fromJson(intent.getStringExtra("extra_devices_info"), "")
                GLog.logMessage("transferCore", "connected,sender device: $deviceInfo")
                showForegroundNotification(deviceInfo)
            }

            "data_transfer.service.action_device_space_cleaned".equals(action) -> {
                // Tells the peer at the current device IP that space was freed, by sending it an
                // intent limited to this package through a BroadcastTransfer task.
                GLog.logMessage("transferCore", "onReceiverSpaceCleaned" + strategy.deviceInfo.ip)
                val addr = strategy.deviceInfo.ip
                val cc =  BroadcastTransfer(strategy.context,addr,Intent("data_transfer.transport.action_transfer_data_space_cleaned").apply { setPackage(packageName) }, false)
                strategy.executor.execute(TransferTask(strategy, cc, -12, 0))
            }

            "data_transfer.service.action_data_sync_done".equals(action) -> {
                // Without an extra, a default TransportInfo is built from image, video and locker
                // categories, each with zero count and size.
                val info = intent.getParcelableExtra<TransportInfo?>("extra_info")
                    ?: TransportInfo(
                        TransportCategory.Companion.create(TransportCategory.CATEGORY_IMAGE),
                        TransportCategory.Companion.create(TransportCategory.CATEGORY_VIDEO),
                        TransportCategory.Companion.create(TransportCategory.CATEGORY_LOCKER),
                        true
                    )

                strategy.onDataSynced(info)
            }

            "data_transfer.service.action_start_transfer".equals(action) -> {
                val tag = javaClass.simpleName
                val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager?
                wakeLock = wakeLock ?: pm?.let {
                    it.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Transfer:$tag").apply {
                        setReferenceCounted(false)
                    }
                }
                wakeLock?.run { if (!isHeld) acquire() }
                // Skips onStart when the strategy already reports START, so a repeated start
                // action does not restart a running transfer.
                if (strategy.status !== TransportStatus.START) {
                    controller?.onStart()
                }
            }

            "data_transfer.service.action_stop_transfer".equals(action) -> {
                // Stop and interrupt both end the service, after onStop or onPause respectively;
                // cancel only notifies the controller and leaves the service running.
                controller?.onStop()
                stopSelf()
            }

            "data_transfer.service.action_interrupt_transfer".equals(action) -> {
                controller?.onPause()
                stopSelf()
            }

            "data_transfer.service.action_cancel_transfer".equals(action) -> {
                controller?.onCancel()
            }

            "data_transfer.service.action_transfer_success".equals(action) -> {
                GLog.logMessage("transferCore", "on transfer success.")
                // Completion is reported to the controller before the service stops itself.
                controller?.onComplete()
                stopSelf()
            }

            "data_transfer.service.action_foreground_changed".equals(action) -> {
                // extra_info defaults to true, so an intent without it counts as moving to the
                // foreground.
                val isForeground = intent.getBooleanExtra("extra_info", true)
                updateForegroundState(isForeground)
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Called from onStartCommand; returns at once if the requested state equals the last recorded
     * one.
     */
    fun updateForegroundState(isForeground: Boolean) {
        GLog.logMessage("transferCore", "onForegroundChanged, new foreground = $isForeground,current is foreground = $foregroundState")
        if (foregroundState == if (isForeground) 1 else 0) {
            return
        }
        // The state is recorded before the status check, so a background request ignored because
        // the transfer was terminated or NONE is not retried until a foreground call comes in
        // between.
        foregroundState = if (isForeground) 1 else 0
        try {
            if (!isForeground) {
                val status = strategy.status
                if (status.isTerminate || status === TransportStatus.NONE) {
                    GLog.logMessage("transferCore", "is terminate, no need start.")
                    return
                }
                // While the UI is in the background, a muted looping sound is played
                if (mediaPlayer == null) {
                    // One manufacturer and model pair is excluded from playback, per the log, to
                    // avoid an ANR.
                    val isInBlackList = "Xiaomi".equals(Build.MANUFACTURER) && "M2011K2C".equals(Build.MODEL)
                    if (isInBlackList) {
                        GLog.logMessage("transferCore", "isInBlackList,disable play music for avoiding anr.")
                    }

                    if (!isInBlackList) {
                        mediaPlayer = MediaPlayer.create(this, R.raw.blank_space)
                        mediaPlayer!!.isLooping = true
                        mediaPlayer!!.setVolume(0.0f, 0.0f)
                    }
                }

                GLog.logMessage("transferCore", "setUIInForeground: start")
                // Every exception in this block, including one from the player, is only logged;
                // foregroundState keeps the new value.
                mediaPlayer!!.start()

            } else {
                // Returning to the foreground stops and frees the player, so the next background
                // call creates a fresh one.
                mediaPlayer?.run {
                    stop()
                    release()
                    mediaPlayer = null
                    GLog.logMessage("transferCore", "cleanMusic.")
                }
            }
        } catch (e: Exception) {
            GLog.logMessage("transferCore", "setUIInForeground: Exception ${e.message}")
        }
    }

    private fun showForegroundNotification(deviceInfo: DeviceInfo) {
        // The controller gets the device on every connect event, even when the service is already
        // in the foreground.
        controller?.onLoadResult(deviceInfo)
        GLog.logMessage("transferCore", "startForeground, is foreground = $isForeground")
        if (!isForeground) {
            isForeground = true
            val helper = strategy.notifier
            val title = getString(R.string.notify_title_init)
            val message = getString(R.string.notify_message_init)
            val notification = helper.buildNotification(this, title, message, false)
            // From API 34 the foreground start goes through ApiHelper; older versions call
            // startForeground with notification id 4097 directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ApiHelper.startForegroundNotification(this, notification)
            } else {
                startForeground(4097, notification)
            }
            GLog.logMessage("transferCore", "show transfer foreground notification.")
            helper.postFinished(this, notification)
        }
    }

    /**
     * Bridges local broadcasts to the service; it holds the service in a nullable field that
     * cancel clears, so it does nothing once detached.
     */
    private class TransferCoreReceiver : BroadcastReceiver() {

        var service: TransferCoreService? = null

        override fun onReceive(context: Context, intent: Intent) {
            service ?: return
            val id = DEFAULT_ID
            val action = intent.action
            GLog.logMessage("transferCore", "on inner broadcastReceiver: $action")
            when {
                "data_transfer.heartbeat.interrupted".equals(action) -> {
                    // A heartbeat loss stops the service whenever the strategy is reachable; only
                    // if the status is available is the interruption, carrying the status ordinal,
                    // broadcast locally and onStop called first.
                    val status: TransportStatus = service?.strategy?.status ?: return
                    if (status.isAvailable) {
                        val intent = Intent("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED").apply {
                            putExtra("extra_is_running", status.ordinal)
                            setPackage(service?.packageName)
                        }
                        LocalBroadcastManager.getInstance(service!!).sendBroadcast(intent)
                        service?.controller?.onStop()
                    }
                    service?.stopSelf()
                }

                "data_transfer.transport.action_transfer_data_start".equals(action) -> {
                    // A transfer-data start broadcast resumes the controller.
                    service?.controller?.onResume()
                }
            }
        }

        fun startInnerBroadcast() {
            val filter = IntentFilter()
            filter.addAction("data_transfer.heartbeat.interrupted")
            filter.addAction("data_transfer.transport.action_transfer_data_start")
            // Registration goes through LocalBroadcastManager, so these actions arrive only from
            // within this process.
            LocalBroadcastManager.getInstance(service!!).registerReceiver(this, filter)
        }

        fun cancel() {
            // Dereferences service, so it must run while the field is still set; afterwards
            // onReceive returns early.
            LocalBroadcastManager.getInstance(service!!).unregisterReceiver(this)
            service = null
        }

    }

}
