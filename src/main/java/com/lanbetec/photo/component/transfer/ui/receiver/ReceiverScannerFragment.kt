/*
 * Runs the receiving side's QR scan. A camera fragment decodes a code, decrypts its text into JSON
 * and passes the Wi-Fi name and password in it to WifiConnector, with itself as the last argument.
 * handleDhcpInfo turns a nonzero gateway into a dotted IP and starts TransferCoreService with a
 * connect action. handleConnectFailed instead restores scanning. Two flags, isHotspotConnecting
 * and hasStopCamera, are shared by onScanResult and observers on the host activity, so that a
 * return to the foreground can drop the Wi-Fi link and resume scanning. A storage dialog appears
 * when the shared TransferPrepareViewModel reports a failed destination-space check.
 */
package com.lanbetec.photo.component.transfer.ui.receiver

import analyzer.QrCodeScanConfig
import analyzer.ScanConfig
import android.content.ComponentName
import android.content.Intent
import android.net.DhcpInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.observer.CameraController
import app.observer.ScanResult
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.connection.wifi.WifiConnector
import com.lanbetec.photo.component.transfer.databinding.FragmentReceiverScannerBinding
import com.lanbetec.photo.component.transfer.ui.dialog.QrCodeHelpDialog
import com.lanbetec.photo.component.transfer.ui.dialog.TransferStorageSpaceDialog
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferPrepareViewModel
import com.google.zxing.Result
import com.king.logx.LogX
import app.async.AppUtils
import crypto.SignatureCipher
import decoder.CodeDecoder
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import host.ActivityHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger2
import org.json.JSONObject
import app.ads.policy.AppPolicyHelper
import com.google.android.tools.StoryUtil
import scanning.BaseCameraFragment
import scanning.ScanHints
import scanning.ScanOptions

class ReceiverScannerFragment : BaseCameraFragment() {

    companion object {
        /**
         * Reveals refreshText as a way out: tapping it logs an event and finishes the host
         * activity. It is called from the 5-second timer in initViews, from handleConnectFailed
         * and from the error path of onScanResult. It does nothing once the fragment is detached
         * or its activity is finishing.
         */
        fun showSkipButton(scannerFragment: ReceiverScannerFragment) {
            if (scannerFragment.isFragmentActive()) {
                scannerFragment.rootView?.findViewById<TypeFaceTextView?>(R.id.refreshText)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        AppUtils.logTransferEvent("cnt_detect_notsee")
                        scannerFragment.requireActivity().finish()
                    }
                }

            }
        }
    }

    override val layoutId: Int get() = R.layout.fragment_receiver_scanner

    /**
     * Timer coroutine that reveals the skip button. It is cancelled and cleared once a code is
     * scanned, so the button does not appear while a connection is in progress.
     */
    private var scanJob: Job? = null
    var storageSpaceDialog: TransferStorageSpaceDialog? = null
    var qrCodeHelpDialog: QrCodeHelpDialog? = null
    /**
     * Scans the whole preview area with default hints and decodes with CodeDecoder.
     */
    override fun createScanConfig(): ScanConfig {
        val options = ScanOptions()
        options.hints = ScanHints.DEFAULT
        options.fullAreaScan = true
        val config = QrCodeScanConfig(options)
        config.decoder = CodeDecoder()
        return config
    }

    /**
     * Turns on both sound and vibration for a hit; if the controller has no feedback player,
     * nothing is set.
     */
    override fun configureScanner(controller: CameraController) {
        super.configureScanner(controller)
        val feedbackPlayer = controller.feedbackPlayer
        feedbackPlayer?.setSoundEnabled(true)
        feedbackPlayer?.setVibrateEnabled(true)
    }


    /**
     * Bound in initViews; it stays null before that, hence the safe calls throughout.
     */
    var binding: FragmentReceiverScannerBinding? = null
    /**
     * Inflated from the stub the first time a connection starts, then kept, so later calls only
     * toggle its visibility instead of inflating again.
     */
    private var loadingView: View? = null

    override fun initViews() {
        super.initViews()
        binding = FragmentReceiverScannerBinding.bind(rootView)
        val refreshText = rootView.findViewById<TypeFaceTextView>(R.id.refreshText)
        binding?.let {
            it.imageView.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        binding?.apply {
            hintText.text = Build.MODEL
        }
        binding?.contentLayout?.setOnClickListener {
            // A tap while the help dialog is already open is ignored, so dialogs do not stack.
            qrCodeHelpDialog?.let { if (it.isShowing) return@setOnClickListener }
            qrCodeHelpDialog = QrCodeHelpDialog(requireActivity())
            qrCodeHelpDialog?.show()
        }
        // Hidden until the timer below fires; INVISIBLE keeps its layout space.
        refreshText.visibility = View.INVISIBLE
        // Cancels any earlier timer so that running initViews again does not leave two pending.
        scanJob?.cancel()
        scanJob = lifecycleScope.launch {
            delay(5000)
            showSkipButton(this@ReceiverScannerFragment)
        }
    }

    /**
     * Stops the scanner, resets both connect flags so a later view starts clean, and drops the
     * help dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.stopScan()
        scanJob = null
        isHotspotConnecting = false
        hasStopCamera = false
        qrCodeHelpDialog?.dismiss()
        qrCodeHelpDialog = null
    }

    /**
     * Set when a scanned code starts a Wi-Fi connection. It is cleared on success, on failure, on
     * a bad code, or when onStart handles the return to the app.
     */
    private var isHotspotConnecting = false
    /**
     * Set once the camera is unbound for a scan result. The onStart observer needs this and
     * isHotspotConnecting both set before it resumes scanning.
     */
    private var hasStopCamera = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached to the host activity rather than the view, so it reacts to the activity's own
        // start, resume and pause.
        val activityObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                Logger2.infoTag(
                    "ReceiverScannerFragment",
                    "onStart，isActive:${isFragmentActive()}, isHotspotConnecting:$isHotspotConnecting,hasStopCamera:$hasStopCamera"
                )
                // On API 29 and up, if a connection was started and the camera unbound, coming
                // back disconnects Wi-Fi and restarts scanning. Below API 29 it only logs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!isFragmentActive()) {
                        return
                    }
                    if (isHotspotConnecting) {
                        if (hasStopCamera) {
                            // 返回应用时，立刻关掉wifi连接

                            WifiConnector.disconnect(activity)
                            controller.resumeScan()
                            Logger2.infoTag("ReceiverScannerFragment", "resumeScanAnimation")
                            binding?.scanFrame?.resumeScanAnimation()

                            // Result delivery is re-enabled only after scanning and the animation
                            // resume. Both flags are then cleared so the next onStart does not
                            // repeat this.
                            controller.setActive(true)
                            isHotspotConnecting = false
                            hasStopCamera = false
                        }

                    }
                } else {
                    Logger2.infoTag("ReceiverScannerFragment", "onStart，isBelow Q, jump.")
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (!isFragmentActive()) {
                    return
                }
                // Extra path for one device model at exactly API 29. It repeats the reset on
                // resume and checks only hasStopCamera, not isHotspotConnecting.
                if (Build.MODEL == "V2057A" && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    if (hasStopCamera) {
                        // 返回应用时，立刻关掉wifi连接
                        WifiConnector.disconnect(activity)
                        controller.resumeScan()
                        Logger2.infoTag("ReceiverScannerFragment", "onResume resumeScanAnimation")
                        binding?.scanFrame?.resumeScanAnimation()

                        controller.setActive(true)
                        hasStopCamera = false
                    }
                }

            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // While StoryUtil.sharedConfig exists, each pause of the activity arms
                // ADLifecycleHandler's one-time intercept with the value 7.
                if (StoryUtil.sharedConfig != null) {
                    ADLifecycleHandler.setAdInterceptOnce(7)
                }
            }
        }
        val hostLifecycle = activity?.lifecycle
        hostLifecycle?.addObserver(activityObserver)
        // The activity outlives this view, so the observer is removed when the view is destroyed.
        // Without this, it would keep acting on a dead view, and a recreated view would register a
        // second observer.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                hostLifecycle?.removeObserver(activityObserver)
            }
        })
        activity?.let { activity ->
            // 先获取viewmodel
            val viewModel =
                ViewModelProvider(activity).get(TransferPrepareViewModel::class.java)
            viewModel.prepareProgress.observe(viewLifecycleOwner) {
                Logger2.infoTag("ReceiverScannerFragment", "prepareProgress: $it")
                // Only the final update (progress 100) of the destination-space check counts;
                // other keys and partial progress are ignored.
                if (it?.progress == 100 && it.key == "check_destination_space") {
                    if (it.status == PrepareStatus.FAILED) {
                        // The dialog is built once and reused; one already showing is not shown
                        // again.
                        if (storageSpaceDialog == null) {
                            val hostActivity = requireActivity()
                            storageSpaceDialog =
                                TransferStorageSpaceDialog(
                                    hostActivity,
                                    ViewModelProvider(hostActivity).get(TransferPrepareViewModel::class.java),
                                    isSending = false
                                )
                        }
                        storageSpaceDialog?.let {
                            if (it.isShowing) {
                                return@observe
                            }
                            it.show()
                        }

                    }
                }
            }
        }

    }

    /**
     * False when the fragment is not added, has no activity, or its activity is finishing. Every
     * delayed or async step checks this before touching views or the activity.
     */
    fun isFragmentActive(): Boolean {
        if (activity == null || activity?.isFinishing == true || !isAdded) {
            return false
        }
        return true
    }


    /** Hides the connecting spinner once the connection broadcast has come (on the main thread). */
    fun hideConnectLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * Restores the scanner after a failure using two main-thread coroutines. The first re-enables
     * the tappable views, hides the spinner and, on a ReceiverPrepareActivity, makes back simply
     * finish. The second clears both flags, resumes scanning, shows the skip button at once, and
     * re-enables result delivery after 3 seconds if the fragment is still active.
     */
    fun handleConnectFailed(code: Int) {
        Logger2.errorTag("ReceiverScannerFragment", "onConnectFailed $code")
        lifecycleScope.launch(Dispatchers.Main) {


            binding?.contentLayout?.isEnabled = true
            binding?.titleText?.isEnabled = true
            loadingView?.visibility = View.GONE
            val prepareActivity = activity as? ReceiverPrepareActivity ?: return@launch
            // The dispatcher uses the most recently added enabled callback, so this one overrides
            // the ScanBackCallback added when connecting began.
            prepareActivity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    prepareActivity.finish()
                }
            })
        }
        lifecycleScope.launch(Dispatchers.Main) {
            isHotspotConnecting = false
            hasStopCamera = false
            controller.resumeScan()
            Logger2.debugTag("ReceiverScannerFragment", "resumeScanAnimation 3")
            binding?.scanFrame?.resumeScanAnimation()

            scanJob?.cancel()
            scanJob = null
            showSkipButton(this@ReceiverScannerFragment)
            delay(3000)
            if (isFragmentActive()) {
                controller.setActive(true)
            }
        }
    }

    /**
     * wifi名称 密码 连上
     *
     */
    fun handleDhcpInfo(dhcpInfo: DhcpInfo?) {
        // A null info or a zero gateway means there is no usable address, so it is handled as
        // failure code -3.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            handleConnectFailed(-3)
            return
        } else {
            AppUtils.logTransferEvent("cnt_see_success")
            // Cleared so that the onStart observer will not disconnect the Wi-Fi that just came
            // up.
            isHotspotConnecting = false
            // Locks the scan UI, routes back to ScanBackCallback and shows the spinner. The early
            // return below skips showing an already visible spinner again.
            lifecycleScope.launch(Dispatchers.Main) {
                if (!isFragmentActive()) return@launch
                binding?.contentLayout?.isEnabled = false
                binding?.titleText?.isEnabled = false

                (activity as? ReceiverPrepareActivity)?.onBackPressedDispatcher?.addCallback(
                    ScanBackCallback(true)
                )
                if (loadingView == null) {
                    loadingView = binding?.viewStub?.inflate()
                }
                if (loadingView?.visibility == View.VISIBLE) return@launch
                loadingView?.visibility = View.VISIBLE
            }
            lifecycleScope.launch {
                delay(0L)
                Logger2.infoTag("ReceiverScannerFragment", "onConnectSuccess")
                // The gateway int holds the first octet in its low byte, so bytes are read from
                // low to high. For example, 0x0101A8C0 gives C0=192, A8=168, 01=1, 01=1, which is
                // 192.168.1.1.
                val gateway = dhcpInfo.gateway
                // 提取IP地址
                val ipAddress = "${gateway and 0xff}.${(gateway shr 8) and 0xff}.${
                    (gateway shr 16) and 0xff
                }.${(gateway shr 24) and 0xff}"
                context?.let {
                    // Starts TransferCoreService with the connect action and the gateway IP as
                    // extra_info; this is skipped if the fragment has no context.
                    val intent = Intent("data_transfer.service.action_connect")
                    intent.putExtra("extra_info", ipAddress)
                    intent.setComponent(
                        ComponentName(
                            it,
                            TransferCoreService::class.java
                        )
                    )
                    it.startService(intent)
                }
            }
        }
    }

    /**
     * Handles a decoded code. It releases the camera, pauses the animation and result delivery,
     * and closes the dialogs and the skip timer. It then decrypts the text into JSON and asks
     * WifiConnector to join the network named in it.
     */
    fun onScanResult(result: ScanResult<Result>) {
        if (!isFragmentActive()) return
        AppUtils.logTransferEvent("cnt_detect")
        hasStopCamera = true
        // Unbinding all use cases releases the camera. A failed get or cast is only logged, and
        // the flow continues.
        controller.cameraFuture?.let {
            try {
                (it.get() as androidx.camera.lifecycle.ProcessCameraProvider).unbindAll()
            } catch (e: Exception) {
                LogX.e(e)
            }
        }
        Logger2.debugTag("ReceiverScannerFragment", "pauseScanAnimation")
        binding?.scanFrame?.pauseScanAnimation()

        // Stops further results from arriving while this one is handled.
        controller.setActive(false)
        if (storageSpaceDialog?.isShowing == true) {
            storageSpaceDialog?.dismiss()
        }
        if (qrCodeHelpDialog?.isShowing == true) {
            qrCodeHelpDialog?.dismiss()
            qrCodeHelpDialog = null
        }
        scanJob?.cancel()
        scanJob = null
        try {
            // Set before decoding; the catch below clears it again if anything throws.
            isHotspotConnecting = true
            val encryptedData = result.value.text
            // A JSON parse error, or any exception the decrypt throws, goes to the catch below,
            // which restores scanning as handleConnectFailed does.
            val decryptedData = SignatureCipher.decrypt(requireActivity(), encryptedData)
            val qrContent = JSONObject(decryptedData)
            // Missing keys give empty strings or 0 from optString and optInt rather than throwing.
            val ssid = qrContent.optString("ssid")
            val password = qrContent.optString("password")
            val deviceName = qrContent.optString("device") // 设备信息
            val uuid = qrContent.optString("uuid")
            val version = qrContent.optInt("version") // 版本号
            val port = qrContent.optInt("port") // 端口


            if (isFragmentActive()) {
                // Below API 29 the spinner and locked UI appear at once. On 29 and up, they appear
                // only when handleDhcpInfo gets a valid gateway.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!isFragmentActive()) return@launch
                        binding?.contentLayout?.isEnabled = false
                        binding?.titleText?.isEnabled = false

                        (activity as? ReceiverPrepareActivity)?.onBackPressedDispatcher?.addCallback(
                            ScanBackCallback(true)
                        )
                        if (loadingView == null) {
                            loadingView = binding?.viewStub?.inflate()
                        }
                        if (loadingView?.visibility == View.VISIBLE) return@launch
                        loadingView?.visibility = View.VISIBLE
                    }
                }
                // The context is cast to ActivityHost; a host that is not one is passed as null.
                WifiConnector.connect(context as? ActivityHost, ssid, password, this@ReceiverScannerFragment)
            }

        } catch (e: Exception) {
            // Recovery repeats the second coroutine of handleConnectFailed, but leaves the views,
            // the spinner and back handling as they are.
            Logger2.errorTag("ReceiverScannerFragment", "error msg: $e")
            lifecycleScope.launch(Dispatchers.Main) {
                isHotspotConnecting = false
                hasStopCamera = false
                controller.resumeScan()

                Logger2.debugTag("ReceiverScannerFragment", "resumeScanAnimation 3")
                binding?.scanFrame?.resumeScanAnimation()

                scanJob?.cancel()
                scanJob = null
                showSkipButton(this@ReceiverScannerFragment)
                delay(3000)
                if (isFragmentActive()) {
                    controller.setActive(true)
                }
            }
        }

    }

}
