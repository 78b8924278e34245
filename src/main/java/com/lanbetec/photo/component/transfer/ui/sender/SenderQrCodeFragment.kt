/*
 * Shows a QR code that carries this device's hotspot credentials. On view setup it registers a
 * local receiver for hotspot status, starts a 30-second countdown and asks WifiHotspotService to
 * restart the hotspot. When the opened broadcast arrives, the SSID, password, device name, id and
 * version go into JSON, which is encrypted with SignatureCipher and drawn as a bitmap on the IO
 * dispatcher. An open failure or the countdown shows a dialog whose retry, Wi-Fi settings and
 * cancel actions lead back into restartHotspot or the back-press path. timeoutJob and
 * timeoutDialog are shared by all these paths and cleared in onDestroyView.
 */
package com.lanbetec.photo.component.transfer.ui.sender

import app.async.AppUtils
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager
import com.lanbetec.photo.component.transfer.connection.wifi.NoOpHotspotListener
import com.lanbetec.photo.component.transfer.connection.wifi.WifiHotspotService
import com.lanbetec.photo.component.transfer.databinding.FragmentSenderQrCodeBinding
import com.lanbetec.photo.component.transfer.ui.dialog.TransferQRCodeTimeOutDialog
import crypto.SignatureCipher
import device.DeviceInfo
import gallery.photogallery.pictures.vault.album.utils.DeviceIdUtil
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import org.json.JSONObject
import ui.qrcode.QrCodeBitmaps

class SenderQrCodeFragment :
    BaseFragment<EmptyPresenter, EmptyViewModel, FragmentSenderQrCodeBinding>() {
    /**
     * At most one dialog is kept: showQrFailure checks it before building another, and a shown
     * code dismisses and clears it.
     */
    var timeoutDialog: TransferQRCodeTimeOutDialog? = null
    /**
     * Null means no countdown is pending; each starter checks for null first, so only one
     * 30-second job runs at a time.
     */
    var timeoutJob: Job? = null

    /**
     * Start of the current QR load in epoch milliseconds, saved across recreation so the logged
     * load time covers the whole wait.
     */
    @JvmField
    var startLoadTime: Long = 0

    val statusReceiver = StatusReceiver()

    /**
     * The failure dialog's settings action goes through this launcher; onSettingsReturned runs
     * whatever result comes back.
     */
    val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSettingsReturned(it)
    }

    /**
     * An inner class so it can reach the fragment's binding, lifecycle scope and timeout state; it
     * is registered in onInitViews and unregistered in onDestroyView.
     */
    inner class StatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "data_transfer.ap.status.opened" -> {
                    val ssid = intent.getStringExtra("ssid")
                    val password = intent.getStringExtra("password")
                    // On the fragment's lifecycle scope the work is cancelled with the fragment,
                    // and the UI updates after withContext run back on the main thread.
                    lifecycleScope.launch {
                        delay(0L)
                        // Yields the QR bitmap, or null when the fragment is gone or no SSID was
                        // sent; null leads to the failure dialog below.
                        val success = withContext(Dispatchers.IO) {
                            if (!isActivityAlive()) return@withContext null
                            if (ssid == null) return@withContext null

                            val deviceInfo = DeviceInfo()
                            val ssid1 = ssid
                            val password1 = password
                            val version = deviceInfo.code
                            val version1: Int = version.toInt()
                            val device = deviceInfo.name
                            val uuid = DeviceIdUtil.getDeviceId(this@SenderQrCodeFragment.requireActivity())

                            val json = JSONObject()
                            // A failed put is only printed, so the code is still built from
                            // whichever fields were added.
                            try {
                                json.put("ssid", ssid1)
                                json.put("password", password1)
                                json.put("device", device)
                                json.put("uuid", uuid)
                                json.put("version", version1)
                                json.put("port", 53265)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val jsonString = json.toString()
                            Logger2.debugTag("SenderQrCodeFragment", "generateQRCode")
                            val encrypt =
                                SignatureCipher.encrypt(this@SenderQrCodeFragment.requireActivity(), jsonString)
                            Logger2.debugTag("SenderQrCodeFragment", "generateQRCode: encrypt = $encrypt")
                            QrCodeBitmaps.createQrBitmap(1, encrypt)
                        }
                        viewBinding.qrCodeContainer.visibility = View.GONE
                        if (success == null) {
                            showQrFailure(false)
                        } else {
                            val cost = System.currentTimeMillis() - startLoadTime
                            Logger2.debugTag("SenderQrCodeFragment", "generate qrcode cost time $cost")
                            // Rounds up to whole seconds for the event name, e.g. 2300 ms gives
                            // ceil(2.3) = 3 and logs qr_time_3.
                            val intSec = ceil(cost / 1000f).toInt()
                            AppUtils.logTransferEvent("qr_time_$intSec")
                            AppUtils.logTransferEvent("qr_result_success")
                            AppUtils.logTransferEvent("qr_qr_show")
                            showQrBitmap(success)
                            // A code that arrives after a timeout still replaces the failure
                            // dialog.
                            timeoutDialog?.dismiss()
                            timeoutDialog = null
                        }
                        // Cancelled on both outcomes so the countdown cannot fire after the code
                        // is shown.
                        timeoutJob?.cancel()
                        timeoutJob = null
                    }
                }

                "data_transfer.ap.status.closed" -> {
                    Logger2.infoTag("SenderQrCodeFragment", "onReceive: ACTION_HOTSPOT_CLOSED")
                }

                "data_transfer.ap.status.open_failed" -> {
                    Logger2.infoTag("SenderQrCodeFragment", "onReceive: ACTION_HOTSPOT_OPEN_FAILED")
                    // An open failure shows the non-timeout dialog and, unlike a timeout, does not
                    // restart the hotspot.
                    showQrFailure(false)
                }
            }
        }
    }

    /**
     * Runs whatever the settings result is: returns to the loading view, hides any failure dialog,
     * starts a countdown if none is pending and reopens the hotspot.
     */
    fun onSettingsReturned(result: ActivityResult) {
        if (!isActivityAlive()) return
        requireActivity()
        viewBinding.contentGroup.visibility = View.GONE
        viewBinding.qrCodeContainer.visibility = View.VISIBLE
        timeoutDialog?.takeIf { it.isShowing }?.dismiss()
        if (timeoutJob == null) {
            // Shows the failure dialog if no QR code appears within 30 seconds
            timeoutJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(30000L)
                withContext(Dispatchers.Main) {
                    showQrFailure(true)
                }
            }
        }
        restartHotspot()
    }

    /**
     * The countdown starts before the receiver and the hotspot restart, so a hotspot that never
     * reports still ends in the timeout dialog.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.statusText.text = Build.MODEL
        viewBinding.qrCodeContainer.visibility = View.VISIBLE
        if (timeoutJob == null) {
            timeoutJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(30000L)
                withContext(Dispatchers.Main) {
                    showQrFailure(true)
                }
            }
        }
        // On recreation the saved start time is reused, so the logged cost spans the whole wait
        // instead of restarting at zero.
        startLoadTime = savedInstanceState?.getLong("start_load_qrcode")
            ?: System.currentTimeMillis()
        if (!isActivityAlive()) return
        val filter = IntentFilter().apply {
            addAction("data_transfer.ap.status.opened")
            addAction("data_transfer.ap.status.closed")
            addAction("data_transfer.ap.status.open_failed")
        }
        // Only local broadcasts reach this receiver, so the status actions must be sent through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(statusReceiver, filter)
        restartHotspot()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("start_load_qrcode", startLoadTime)
    }

    /**
     * Runs on the main thread after the bitmap is built; a null bitmap clears the image.
     */
    fun showQrBitmap(bitmap: Bitmap?) {
        viewBinding.qrCodeImage.setImageBitmap(bitmap)
        viewBinding.contentGroup.visibility = View.GONE
        viewBinding.qrCodeContainer.visibility = View.GONE
    }

    /**
     * isTimeout picks the logged event: qr_result_fail2 for the 30-second countdown,
     * qr_result_fail1 for an open failure or missing SSID.
     */
    fun showQrFailure(isTimeout: Boolean) {
        viewBinding.qrCodeContainer.visibility = View.GONE
        viewBinding.contentGroup.visibility = View.VISIBLE
        timeoutJob?.cancel()
        timeoutJob = null
        // While a dialog is showing no second one is built, so repeated failures log the result
        // event only once for it.
        if (timeoutDialog == null || !timeoutDialog!!.isShowing) {
            val suffix = if (isTimeout) "_fail2" else "_fail1"
            AppUtils.logTransferEvent("qr_result$suffix")
            if (isActivityAlive()) {
                AppUtils.logTransferEvent("qr_fail_show")
                // Retry reloads in place, the second action opens Wi-Fi settings through
                // intentLauncher, and cancel runs the back-press path.
                timeoutDialog = TransferQRCodeTimeOutDialog(
                    requireActivity(),
                    { retryQrCode() },
                    { intentLauncher.launch(Intent("android.settings.WIFI_SETTINGS")) },
                    { cancelTransfer() }
                )
                timeoutDialog!!.show()
            }
        }
        // The hotspot restarts after a timeout, so a later "opened" broadcast can still show
        // the code and dismiss the dialog.
        if (isTimeout) restartHotspot()
    }

    /**
     * Goes through the back dispatcher, so a registered callback such as
     * CancelTransferBackCallback sends the cancel intent and finishes the activity.
     */
    private fun cancelTransfer() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * True only when the fragment is attached and its activity is not finishing; checked before
     * requireActivity calls that follow async work.
     */
    fun isActivityAlive(): Boolean {
        return activity != null && activity?.isFinishing != true && isAdded
    }

    /**
     * Same steps as onSettingsReturned, plus a retry event.
     */
    fun retryQrCode() {
        AppUtils.logTransferEvent("qr_fail_retry")
        viewBinding.contentGroup.visibility = View.GONE
        viewBinding.qrCodeContainer.visibility = View.VISIBLE
        timeoutDialog?.takeIf { it.isShowing }?.dismiss()
        if (timeoutJob == null) {
            timeoutJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(30000L)
                withContext(Dispatchers.Main) {
                    showQrFailure(true)
                }
            }
        }
        restartHotspot()
    }

    /**
     * Closes the hotspot first if it is enabled, then sends the open action, so a fresh opened
     * broadcast with new credentials can follow.
     */
    fun restartHotspot() {
        if (!isActivityAlive()) return
        val ctx = requireActivity()
        if (HotspotManager.isHotspotEnabled(ctx)) {
            WifiHotspotService.DEFAULT_STATE
            val closeIntent = Intent("data_transfer.close_ap")
            closeIntent.component = ComponentName(ctx, WifiHotspotService::class.java)
            // startService throws IllegalStateException when the app may not start services from
            // the background; then HotspotManager closes the hotspot directly.
            try {
                ctx.startService(closeIntent)
            } catch (e: IllegalStateException) {
                try {
                    HotspotManager(ctx.applicationContext, NoOpHotspotListener()).closeHotspot()
                } catch (fallbackError: Throwable) {
                    GLog.logMessageWithError("Hotspot", "stopHotspot fallback close failed", fallbackError)
                }
            }
        }
        WifiHotspotService.DEFAULT_STATE
        val openIntent = Intent("data_transfer.open_ap")
        openIntent.component = ComponentName(ctx, WifiHotspotService::class.java)
        // A failed open is only logged; if a countdown is pending, it still shows the timeout
        // dialog after 30 seconds.
        try {
            ctx.startService(openIntent)
        } catch (e: Exception) {
            GLog.logFatal(e)
        }
    }

    /**
     * Clears the countdown and dialog so neither outlives the view; unregistering is wrapped
     * because requireActivity throws once the fragment is detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timeoutJob?.cancel()
        timeoutJob = null
        timeoutDialog?.dismiss()
        timeoutDialog = null
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(statusReceiver)
        } catch (_: Exception) {
        }
    }
}
