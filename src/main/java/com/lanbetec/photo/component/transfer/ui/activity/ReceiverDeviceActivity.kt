/*
 * Guides a receiving device through three prerequisites (a nearby-devices or location permission
 * with location services on, the camera permission, and Wi-Fi switched on), then opens
 * ReceiverPrepareActivity. Every trigger funnels into updatePermissionsUI: setup, onResume,
 * permission and settings results, and Wi-Fi state changes. It re-reads live system state, shows
 * or hides one card per step and lets updateIndicators draw the timeline and switches from that
 * card visibility. Tap handlers route to locationGrantedCallback, showCameraPermissionDialog or
 * requestWifiEnable. Request and snapshot flags survive recreation through onSaveInstanceState and
 * setupViews, and once-flags limit how often each analytics event fires.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import app.async.AppUtils
import com.selvovan.util.DeviceSettings
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.connection.wifi.WifiStatusMonitor
import com.lanbetec.photo.component.transfer.databinding.ActivityReceiverDeviceBinding
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.dialog.PermissionType
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverPrepareActivity
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.ads.policy.AppPolicyHelper

class ReceiverDeviceActivity : BaseTransferGrantActivity<ActivityReceiverDeviceBinding>() {

    /**
     * Stored by onInitViews so setupViews can restore the saved flags; null on a fresh start,
     * which is also what makes setupViews take a new snapshot of the initial grants.
     */
    private var savedInstanceBundle: Bundle? = null

    /**
     * Read by onStop to keep the request flags and by updatePermissionsUI as one trigger for the
     * nearby-ok event; onResume clears it.
     */
    private var wifiRequested = false
    /**
     * Set by locationGrantedCallback; while true, onStop leaves the user-requested flags
     * untouched.
     */
    private var settingsRequested = false

    /**
     * Cleared on every resume; while set, onStop keeps the request flags.
     */
    @JvmField
    var wifiSettingsOpened = false

    /**
     * True once Wi-Fi has been sent to the system settings screen, false only after a direct
     * enable succeeded; while true, onStop keeps the request flags.
     */
    private var wifiSettingsFallback = false
    /**
     * Latch so the next screen is started at most once per instance, even though
     * updatePermissionsUI runs many times.
     */
    private var permissionsUiShown = false

    /**
     * The settings screen returns no useful result, so the callback ignores it and just recomputes
     * from live state.
     */
    @JvmField
    val settingsLauncher = registerForActivityResult(StartActivityForResult()) {
        // User returned from settings. Re-evaluate permissions and UI.
        lifecycleScope.launch {
            updatePermissionsUI()
        }
    }
    /**
     * True after "pms_wifi_grant" was logged; cleared when the Wi-Fi card becomes visible again,
     * so each appearance of the step logs the request at most once.
     */
    private var wifiStepPending = false
    /**
     * Set in onStop and cleared in onResume before the refresh; while true, updatePermissionsUI
     * will not advance to the next screen.
     */
    private var resumedFromStop = false

    /**
     * Set when the user taps a step; a granted step stays visible (with its check mark) only if
     * this flag is set and the step was not granted at the start.
     */
    @JvmField
    var userRequestedLocationAuth = false
    @JvmField
    var userRequestedCameraAuth = false
    @JvmField
    var userRequestedWifiAuth = false
    /**
     * Saved across recreation; on restore it triggers AppPolicyHelper.notifyLifecycleHandler
     * again.
     */
    private var wentToBackground: Boolean = false

    /**
     * Snapshot of each requirement at the first setupViews, saved and restored; only the
     * setupViews refresh passes these in, and all later refreshes use the default false.
     */
    private var initialLocationGranted = false
    private var initialCameraGranted = false
    private var initialWifiGranted = false


    /**
     * Cleared in onResume when the camera dialog is dismissed because the permission was granted;
     * saved and restored with the other flags.
     */
    @JvmField
    var cameraRetentionDialogShown = false
    private var locationStatus = 0
    @JvmField
    var cameraStatus = 0
    /**
     * Once-flags for the per-step "show" events; each is reset when its step is granted or hidden,
     * so the event fires again the next time the step is pending.
     */
    private var locationDialogShown = false
    private var cameraDialogShown = false
    private var wifiDialogShown = false
    /**
     * Cleared by every refresh that finds the nearby permission granted, so a later request can
     * log "pms_nearby_grant" again.
     */
    private var nearbyGrantReported = false
    /**
     * Once set, these stay set for the lifetime of this instance, so each ok event logs at most
     * once.
     */
    private var cameraOkReported = false
    private var nearbyOkReported = false

    /**
     * Dismissed and cleared in onResume once hasNearbyPermission is true, and in onDestroy.
     */
    var nearbyPermissionDialog: NearbyPermissionDialog? = null
    /**
     * Created by showCameraPermissionDialog; cleared by the dialog's second callback, by onResume
     * after a grant, or by onDestroy.
     */
    private var nearbyPermissionDialogCamera: NearbyPermissionDialog? = null

    /**
     * Last state reported by WifiStatusMonitor; starting at UNKNOWN means the first ENABLED report
     * counts as a transition into the enabled state.
     */
    private var wifiState = WifiManager.WIFI_STATE_UNKNOWN

    /**
     * The grant map is ignored; updatePermissionsUI checks the live permission and location state
     * instead.
     */
    private val nearbyPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            updatePermissionsUI()
        }

    /**
     * Only reports the outcome as an event; it does not refresh the UI.
     */
    @JvmField
    val wifiEnableLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) {
                showMessage("pms_deny_wifi")
            } else {
                showMessage("pms_grant_wifi")
            }
        }

    /**
     * On API 29+ apps cannot toggle Wi-Fi themselves, so the user is always sent to Wi-Fi settings
     * and the result refreshes through settingsLauncher; on older versions a direct enable is
     * tried first.
     */
    fun requestWifiEnable() {
        // Log the Wi-Fi grant request once per shown Wi-Fi step
        val step3Showing = !wifiStepPending
        if (step3Showing) {
            wifiStepPending = true
            AppUtils.logTransferEvent("pms_wifi_grant")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiSettingsFallback = true
            settingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else {
            try {
                val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                // A successful call refreshes at once; the later ENABLED broadcast from
                // WifiStatusMonitor refreshes again.
                if (wifiManager.setWifiEnabled(true)) {
                    wifiSettingsFallback = false
                    updatePermissionsUI()
                } else {
                    wifiSettingsFallback = true
                    settingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            } catch (_: SecurityException) {
                wifiSettingsFallback = true
                settingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after the default back handling has run.
        showMessage("pms_back")
    }

    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * API 33+ checks NEARBY_WIFI_DEVICES, older versions fine location. Location services must
     * also be on: a granted permission with location off returns false, so step one stays pending
     * and locationGrantedCallback opens location settings.
     */
    fun hasNearbyPermission(): Boolean {
        val perm =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.NEARBY_WIFI_DEVICES else Manifest.permission.ACCESS_FINE_LOCATION
        val hasPermission =
            ContextCompat.checkSelfPermission(
                this,
                perm
            ) == PackageManager.PERMISSION_GRANTED

        // Only grant permission if both permission is granted AND location services are enabled
        return hasPermission && DeviceSettings.isLocationEnabled(this)
    }

    fun isWifiEnabled(): Boolean {
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    override fun getLogTag(): String {
        return "_receiver"
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.root)
        savedInstanceBundle = savedInstanceState
        if (savedInstanceState == null) {
            // Logged only on a fresh start, not when the activity is recreated with saved state.
            showMessage("pms_show")
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // The coroutine runs after the lifecycle checks, so the activity may already be
            // finishing; each step is skipped then.
            if (!isFinishing && !isDestroyed) {
                // Nếu activity vừa quay lại từ nền, yêu cầu tính toán lại layout
                if (resumedFromStop) {
                    // Set by onStop, so the layout is re-measured only when returning from the
                    // background.
                    viewBinding.root.requestLayout()
                }
                if (!isFinishing && !isDestroyed) {
                    // Nếu đang có dialog hiển thị và người dùng đã cấp quyền vị trí thì đóng dialog lại
                    if (nearbyPermissionDialog?.isShowing == true && hasNearbyPermission()) {
                        nearbyPermissionDialog?.dismiss()
                        nearbyPermissionDialog = null
                    }
                    // Nếu đang có dialog (quyền camera/thiết bị gần) hiển thị và người dùng đã cấp quyền camera thì đóng dialog lại
                    if (nearbyPermissionDialogCamera?.isShowing == true && hasCameraPermission()) {
                        cameraRetentionDialogShown = false
                        nearbyPermissionDialogCamera?.dismiss()
                        nearbyPermissionDialogCamera = null
                    }
                    // Reset lại cờ đã quay về từ background
                    resumedFromStop = false


                    // resumedFromStop was just cleared, so this refresh may advance to the next
                    // screen if everything is now in place.
                    updatePermissionsUI()


                    if (wifiRequested) {
                        wifiRequested = false
                    }
                    // Nếu đã mở cài đặt Wi-Fi, reset lại trạng thái
                    if (wifiSettingsOpened) {
                        wifiSettingsOpened = false
                    }
                }
            }
        }
    }

    /**
     * Keys must match the ones setupViews reads back; the per-step once-flags other than
     * nearbyGrantReported are not saved and start over after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isUserRequestedLocationAuth", userRequestedLocationAuth)
        outState.putBoolean("isUserRequestedCameraAuth", userRequestedCameraAuth)
        outState.putBoolean("isUserRequestedWifiAuth", userRequestedWifiAuth)

        outState.putBoolean("hasShownCameraRetentionDialog", cameraRetentionDialogShown)
        outState.putBoolean("initialLocationGranted", initialLocationGranted)
        outState.putBoolean("initialCameraGranted", initialCameraGranted)
        outState.putBoolean("initialWifiGranted", initialWifiGranted)
        outState.putBoolean("hasGoneToBackground", wentToBackground)
        outState.putBoolean("hasReportedNearbyGrant", nearbyGrantReported)
    }

    override fun onStop() {
        super.onStop()

        // Mark as resumed from stop so the next resume re-lays out the views
        resumedFromStop = true
        // Update: user đã đi background
        wentToBackground = true
        // Called on every stop; setupViews repeats the call when restoring a state that had gone
        // to the background.
        AppPolicyHelper.notifyLifecycleHandler()

        // Only reset permission request flags if user didn't leave to settings
        if (!wifiRequested && !settingsRequested && !wifiSettingsOpened && !wifiSettingsFallback) {
            // Reached only when no settings trip or Wi-Fi request is pending; a flag is dropped
            // only for a step that is still unsatisfied, so a step the user has satisfied keeps
            // its visible card.
            if (!hasNearbyPermission()) {
                userRequestedLocationAuth = false
            }
            if (!hasCameraPermission()) {
                userRequestedCameraAuth = false
            }
            if (!isWifiEnabled()) {
                userRequestedWifiAuth = false
            }
        }
    }

    override fun setupViews() {

        // Khôi phục trạng thái đã lưu
        savedInstanceBundle?.let { bundle ->
            userRequestedLocationAuth = bundle.getBoolean("isUserRequestedLocationAuth", false)
            // Missing keys default to false, which matches a fresh start.
            userRequestedCameraAuth = bundle.getBoolean("isUserRequestedCameraAuth", false)
            userRequestedWifiAuth = bundle.getBoolean("isUserRequestedWifiAuth", false)
            cameraRetentionDialogShown = bundle.getBoolean("hasShownCameraRetentionDialog", false)
            initialLocationGranted = bundle.getBoolean("initialLocationGranted", false)
            initialCameraGranted = bundle.getBoolean("initialCameraGranted", false)
            initialWifiGranted = bundle.getBoolean("initialWifiGranted", false)
            wentToBackground = bundle.getBoolean("hasGoneToBackground", false)
            nearbyGrantReported = bundle.getBoolean("hasReportedNearbyGrant", false)

            if (wentToBackground) {
                AppPolicyHelper.notifyLifecycleHandler()
            }
        }


        // Set up timeline step colors
        viewBinding.timelineStepOne.apply {
            // All three timeline steps share the primary color and tick drawable; updateIndicators
            // only switches their state afterwards.
            setPrimaryColor(PRIMARY_COLOR)
            setCheckmarkDrawableResId(R.drawable.ic_tick_vector)
        }

        viewBinding.timelineStepTwo.apply {
            setPrimaryColor(PRIMARY_COLOR)
            setCheckmarkDrawableResId(R.drawable.ic_tick_vector)
        }

        viewBinding.timelineStepThree.apply {
            setPrimaryColor(PRIMARY_COLOR)
            setCheckmarkDrawableResId(R.drawable.ic_tick_vector)
        }
        // Tapping the icon asks for the first unmet requirement in step order. For example, with
        // nearby granted and the camera denied, it opens the camera dialog; with both granted it
        // goes to requestWifiEnable.
        viewBinding.deviceIcon.setOnClickListener {
            // Ask for the first missing requirement
            if (!hasNearbyPermission()) {
                locationGrantedCallback()
            } else if (!hasCameraPermission()) {
                userRequestedCameraAuth = true
                showCameraPermissionDialog()
            } else {
                requestWifiEnable()
            }
        }

        // The label follows the same API split as hasNearbyPermission, so the text names the
        // permission actually requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewBinding.labelFour.text = getString(R.string.transfer_what_is_needed_for_transfer_need_nearby_enhancements)
        } else {
            viewBinding.labelFour.text = getString(R.string.transfer_what_is_needed_for_transfer_ask_location)
        }

        viewBinding.switchSecond.let { switch ->
            switch.isClickable = false
            // The switches only display state: they do not take taps, updateIndicators sets their
            // checked state, and the containers handle the clicks.
            switch.isFocusable = false
            switch.isFocusableInTouchMode = false
        }
        viewBinding.switchSecondContainer.setOnClickListener {
            // Location settings or the permission dialog, depending on whether the permission is
            // already granted.
            locationGrantedCallback()
        }

        viewBinding.switchFirst.let { switch ->
            switch.isClickable = false
            switch.isFocusable = false
            switch.isFocusableInTouchMode = false
        }
        viewBinding.switchFirstContainer.setOnClickListener {
            // Guard so a tap after the grant does nothing.
            if (!hasCameraPermission()) {
                userRequestedCameraAuth = true
                showCameraPermissionDialog()
            }
        }

        viewBinding.switchThird.let { switch ->
            switch.isClickable = false
            switch.isFocusable = false
            switch.isFocusableInTouchMode = false
        }

        viewBinding.switchThirdContainer.setOnClickListener {
            // updateIndicators disables this container once Wi-Fi is on, which stops its clicks
            // from reaching this handler.
            requestWifiEnable()
        }


        viewBinding.titleText.setOnClickListener {
            // The title acts as a back control and logs "pms_back" through onBackPressed.
            onBackPressed()
        }


        // Listen for Wi-Fi state changes
        val wifiStateListener = WifiStatusMonitor.WifiStateListener { state ->
            onWifiStateChanged(state)
        }
        // The monitor is bound to this activity's lifecycle; each state it reports goes to
        // onWifiStateChanged.
        WifiStatusMonitor(this, lifecycle).listeners.let {
            if (!it.contains(wifiStateListener))
                it.add(wifiStateListener)
        }

        if (savedInstanceBundle == null) {
            // Snapshot only on a fresh start; on recreation the restored values are kept, so steps
            // granted at the very beginning stay hidden.
            initialLocationGranted = hasNearbyPermission()
            initialCameraGranted = hasCameraPermission()
            initialWifiGranted = isWifiEnabled()
        }

        // The only refresh that passes the snapshot; a requirement already met at the start hides
        // its card from the first frame.
        updatePermissionsUI(initialLocationGranted, initialCameraGranted, initialWifiGranted)
    }

    override fun setViewBinding() {
        // The binding is assigned before setContentView, and every other method reads it through
        // viewBinding.
        val binding = ActivityReceiverDeviceBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    override fun getTypefaceTextViews(): List<TypeFaceTextView> {
        return arrayOf(
            viewBinding.titleText,
            viewBinding.labelThree,
            viewBinding.labelFive,
            viewBinding.labelSix,
            viewBinding.labelFour,
            viewBinding.labelTwo,
            viewBinding.labelOne,
            viewBinding.labelEight,
            viewBinding.labelSeven
        ).asList()
    }

    override fun initModelObserve() {

    }

    /**
     * Each dismiss has its own try/finally, so a failure in the first still lets the second run,
     * and both references are always cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            nearbyPermissionDialog?.dismiss()
        } catch (e: Exception) {
            Logger2.errorTag("ReceiverDeviceActivity", "Error dismissing nearbyPermissionDialog", e)
        } finally {
            nearbyPermissionDialog = null
        }
        try {
            nearbyPermissionDialogCamera?.dismiss()
        } catch (e: Exception) {
            Logger2.errorTag("ReceiverDeviceActivity", "Error dismissing cameraPermissionDialog", e)
        } finally {
            nearbyPermissionDialogCamera = null
        }
    }

    /** The refresh after settings, as ReceiverResultCallback runs it. */
    fun receiverSettingsAction() = updatePermissionsUI()

    // Tách logic update UI ra một hàm riêng
    fun updatePermissionsUI(
        initialLocationGranted: Boolean = false,
        initialCameraGranted: Boolean = false,
        initialWifiGranted: Boolean = false
    ) {
        // Called with defaults everywhere but setupViews, so initial*Granted is false and a step's
        // card shows when it is unmet or was explicitly requested by the user. Live checks are
        // re-read on each call rather than cached.
        val hasNearby = hasNearbyPermission()
        val hasCam = hasCameraPermission()
        val hasWifi = isWifiEnabled()


        // Log camera success once while the camera step is shown
        val deviceCardVisibleForLog = viewBinding.deviceCard.visibility == View.VISIBLE
        // Logs camera success only when the camera card is on screen and the grant happened during
        // the flow, not when it was already in place.
        if (!initialCameraGranted && deviceCardVisibleForLog && hasCam && !cameraOkReported) {
            AppUtils.logTransferEvent("pms_camera_ok")
            cameraOkReported = true
        }


        // Log location OK only after a request or while the step is shown, skip initial auto-enabled case
        if (hasNearby) {
            // Re-arms "pms_nearby_grant" now that the permission is in place.
            nearbyGrantReported = false
            val wifiCardVisible = viewBinding.statusCard.visibility == View.VISIBLE
            // Example: the permission is granted after a tap while the location card is visible,
            // so "pms_nearby_ok" is sent once; if it was granted from the start it is not sent.
            if (!nearbyOkReported && !initialLocationGranted && (wifiRequested || wifiCardVisible)) {
                showMessage("pms_nearby_ok")
                nearbyOkReported = true
            }
        }

        // Move to the next screen once all permissions and Wi-Fi are ready
        if (hasNearbyPermission() && hasCameraPermission() && isWifiEnabled() && !resumedFromStop) {
            // Reached only when all three live checks pass and the activity is not between onStop
            // and onResume; otherwise the cards are recomputed below.
            if (!permissionsUiShown) {
                // Ensure we don't launch next screen twice
                permissionsUiShown = true

                // Cập nhật indicator trước khi chuyển màn để trạng thái UI hiển thị chuẩn
                updateIndicators(hasNearby, hasCam, hasWifi)
                // Starts the next screen and finishes this one; the isFinishing check stops a
                // second start if this activity is already closing.
                lifecycleScope.launch {
                    if (!isFinishing && !isDestroyed) {
                        val intent = Intent(this@ReceiverDeviceActivity, ReceiverPrepareActivity::class.java)
                        startActivity(intent)
                        finish()
                        showMessage("pms_pass")
                    }
                }
            }
            // Returns without touching the cards, so the last drawn state stays on screen while
            // the activity finishes.
            return
        }



        // 1. Nearby Devices / Location
        val shouldShowLocationWarning = if (!hasNearby) true else if (initialLocationGranted) false else userRequestedLocationAuth
        // Example: permission granted, not granted at the start, user tapped the step → card stays
        // visible with a check; not tapped → GONE.
        viewBinding.statusCard.visibility = if (shouldShowLocationWarning) View.VISIBLE else View.GONE
        if (viewBinding.statusCard.visibility == View.VISIBLE) {
            // Only ever made visible here, never hidden, so these views stay shown once a step has
            // appeared.
            viewBinding.leftPanel.visibility = View.VISIBLE
            viewBinding.switchSecondContainer.visibility = View.VISIBLE
            viewBinding.dividerTop.visibility = View.VISIBLE
        }

        // 2. Camera
        val shouldShowCameraWarning = if (!hasCam) true else if (initialCameraGranted) false else userRequestedCameraAuth
        // Same rule as the location card, applied to the camera permission.
        viewBinding.deviceCard.visibility = if (shouldShowCameraWarning) View.VISIBLE else View.GONE
        if (viewBinding.deviceCard.visibility == View.VISIBLE) {
            viewBinding.rightPanel.visibility = View.VISIBLE
            viewBinding.switchFirstContainer.visibility = View.VISIBLE
            viewBinding.dividerBottom.visibility = View.VISIBLE
        }

        // 3. Wi-Fi / Settings
        val shouldShowWifiWarning = if (!hasWifi) true else if (initialWifiGranted) false else userRequestedWifiAuth
        // Captured before the visibility changes, to detect the card reappearing.
        val wasInfoVisible = viewBinding.infoCard.visibility == View.VISIBLE
        viewBinding.infoCard.visibility = if (shouldShowWifiWarning) View.VISIBLE else View.GONE

        // When the Wi-Fi step appears again, allow the grant request to be logged once more
        if (shouldShowWifiWarning && !wasInfoVisible && wifiStepPending) {
            // Re-arms requestWifiEnable's single "pms_wifi_grant" log for this new showing of the
            // step.
            wifiStepPending = false
        }


        // Must run after the three cards are set, because the indicators are derived from card
        // visibility.
        updateIndicators(hasNearby, hasCam, hasWifi)
    }

    /**
     * Each step's indicator is shown only while its card is visible; the line below a step is
     * drawn only if a later card is visible too.
     */
    private fun updateIndicators(hasNearby: Boolean, hasCam: Boolean, hasWifi: Boolean) {
        val infoVisible = viewBinding.statusCard.visibility == View.VISIBLE
        val deviceVisible = viewBinding.deviceCard.visibility == View.VISIBLE
        val wifiVisible = viewBinding.infoCard.visibility == View.VISIBLE

        // Bước 1: GPS/Location
        if (infoVisible) {
            viewBinding.timelineStepOne.visibility = View.VISIBLE
            if (hasNearby) {
                viewBinding.timelineStepOne.setGranted(true)
                viewBinding.timelineStepOne.setActive(false)
                // Step one has no line if it is the only visible card.
                viewBinding.timelineStepOne.setShowLine(deviceVisible || wifiVisible)
                viewBinding.timelineStepOne.setLineActive(true)
                // Disable click
                viewBinding.switchSecondContainer.isEnabled = false

                // Re-arms "pms_nearby_show" for the next time the step becomes pending.
                locationDialogShown = false
                viewBinding.switchSecond.setOnCheckedChangeListener(null)
                viewBinding.switchSecond.isChecked = true
                viewBinding.switchSecond.isEnabled = false
                viewBinding.switchSecond.isEnabled = true
                viewBinding.labelFour.setTextColor(PRIMARY_COLOR)
            } else {
                viewBinding.timelineStepOne.apply {
                    setGranted(false)
                    setActive(true)
                    // Keep next step visible while waiting
                    setShowLine(deviceVisible || wifiVisible)
                    setLineActive(true)
                }
                viewBinding.switchSecondContainer.isEnabled = true

                // Logs "pms_nearby_show" once while the step stays pending.
                if (!locationDialogShown) {
                    showMessage("pms_nearby_show")
                    locationDialogShown = true
                }
                viewBinding.switchSecond.setOnCheckedChangeListener(null)
                viewBinding.switchSecond.isChecked = false
                viewBinding.switchSecond.isEnabled = true
                viewBinding.switchSecond.isEnabled = true
                viewBinding.labelFour.setTextColor(PRIMARY_COLOR)
            }
        } else {
            viewBinding.timelineStepOne.visibility = View.GONE
            locationDialogShown = false
        }

        // Bước 2: Camera
        if (deviceVisible) {
            // Step two is active and tappable only once step one is done, which keeps the steps in
            // order.
            viewBinding.timelineStepTwo.visibility = View.VISIBLE
            if (hasCam) {
                viewBinding.timelineStepTwo.setGranted(true)
                viewBinding.timelineStepTwo.setActive(false)
                viewBinding.timelineStepTwo.setShowLine(wifiVisible)
                viewBinding.timelineStepTwo.setLineActive(true)
                viewBinding.switchFirstContainer.isEnabled = false

                cameraDialogShown = false
                viewBinding.switchFirst.setOnCheckedChangeListener(null)
                viewBinding.switchFirst.isChecked = true
                viewBinding.switchFirst.isEnabled = false
                viewBinding.switchFirst.isEnabled = true
                viewBinding.labelTwo.setTextColor(PRIMARY_COLOR)

            } else {
                viewBinding.timelineStepTwo.apply {
                    setGranted(false)
                    // Example: camera denied but nearby granted → active and green; nearby also
                    // missing → inactive, with a disabled switch and a gray label.
                    setActive(hasNearby)
                    setShowLine(wifiVisible)
                    setLineActive(hasNearby)
                }
                viewBinding.switchFirstContainer.isEnabled = hasNearby

                if (hasNearby) {
                    // Logs "pms_camera_show" only while the step is actually actionable; the flag
                    // resets otherwise, so the event repeats when the step becomes actionable
                    // again.
                    if(!cameraDialogShown) {
                        AppUtils.logTransferEvent("pms_camera_show")
                        cameraDialogShown = true
                    }
                } else {
                    cameraDialogShown = false
                }
                viewBinding.switchFirst.setOnCheckedChangeListener(null)
                viewBinding.switchFirst.isChecked = false
                viewBinding.switchFirst.isEnabled = hasNearby
                // Color: green if enabled (clickable), gray if disabled
                viewBinding.labelTwo.setTextColor(if (hasNearby) PRIMARY_COLOR else SECONDARY_COLOR)
            }
        } else {
            viewBinding.timelineStepTwo.visibility = View.GONE
            cameraDialogShown = false
        }

        // Bước 3: Wifi
        if (wifiVisible) {
            // Wi-Fi is the last step, so its line is never shown.
            viewBinding.timelineStepThree.visibility = View.VISIBLE
            if (hasWifi) {
                viewBinding.timelineStepThree.setGranted(true)
                viewBinding.timelineStepThree.setActive(false)
                // Last step, no line after it
                viewBinding.timelineStepThree.setShowLine(false)
                viewBinding.timelineStepThree.setLineActive(true)
                viewBinding.switchThirdContainer.isEnabled = false

                wifiDialogShown = false
                viewBinding.switchThird.setOnCheckedChangeListener(null)
                viewBinding.switchThird.isChecked = true
                viewBinding.switchThird.isEnabled = false
                viewBinding.switchThird.isEnabled = true
                viewBinding.labelEight.setTextColor(PRIMARY_COLOR)
            } else {
                // Xác định trạng thái active của Wi-Fi
                val isWifiActive = hasNearby && hasCam
                // Active only when both earlier requirements are met; with either missing the
                // switch is disabled and the label is gray.
                viewBinding.timelineStepThree.apply {
                    setGranted(false)
                    setActive(isWifiActive)
                    setShowLine(false)
                    setLineActive(isWifiActive)
                }
                viewBinding.switchThirdContainer.isEnabled = isWifiActive
                if (isWifiActive) {
                    // Logs "pms_wifi_show" once per stretch in which the step is actionable.
                    if( !wifiDialogShown) {
                        AppUtils.logTransferEvent("pms_wifi_show")
                        wifiDialogShown = true
                    }
                } else {
                    wifiDialogShown = false
                }
                viewBinding.switchThird.setOnCheckedChangeListener(null)
                viewBinding.switchThird.isChecked = false
                viewBinding.switchThird.isEnabled = isWifiActive
                val isEnabledWifi = isWifiActive
                viewBinding.labelEight.setTextColor(
                    if (!isEnabledWifi) {
                        SECONDARY_COLOR
                    } else {
                        PRIMARY_COLOR
                    }
                )
            }
        } else {
            viewBinding.timelineStepThree.visibility = View.GONE
            wifiDialogShown = false
        }
    }

    /**
     * Exposed to Java callers as requestNearbyPermission.
     */
    @JvmName("requestNearbyPermission")
    fun locationGrantedCallback() {
        // Both flags are set before launching, so onStop keeps them during the trip away and the
        // card stays visible once the grant arrives.
        settingsRequested = true
        userRequestedLocationAuth = true

        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.NEARBY_WIFI_DEVICES else Manifest.permission.ACCESS_FINE_LOCATION
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(permission)
        } else {
            arrayOf(permission)
        }
        // Permission granted but location off → location settings screen; otherwise the system
        // permission dialog. Both results come back as a refresh.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED &&
            !DeviceSettings.isLocationEnabled(this)
        ) {
            settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            nearbyPermissionLauncher.launch(permissions)
        }
        // Logged once until a refresh sees the permission granted and re-arms it.
        if (!nearbyGrantReported) {
            showMessage("pms_nearby_grant")
            nearbyGrantReported = true
        }
    }

    fun showCameraPermissionDialog() {
        // Prevents stacking a second dialog on repeated taps.
        if (nearbyPermissionDialogCamera?.isShowing == true) {
            return
        }

        // The first callback opens this app's details page in system settings with a plain
        // startActivity, so the return is handled by onResume; the second callback drops the
        // reference.
        nearbyPermissionDialogCamera = NearbyPermissionDialog(
            this,
            PermissionType.CAMERA,
            {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
            },
            {
                nearbyPermissionDialogCamera = null
            },
            R.drawable.ic_camera_perm
        ).apply {
            show()
        }
    }

    /**
     * Only DISABLED and ENABLED trigger work; intermediate and unknown states are logged and
     * ignored.
     */
    private fun onWifiStateChanged(state: Int) {
        GLog.logMessage("hotspot", "wifi state = ${state}")
        // The previous state is kept so that "pms_wifi_ok" fires only on a transition into
        // ENABLED, not on repeated ENABLED reports.
        val oldState = wifiState
        wifiState = state
        when (state) {
            WifiManager.WIFI_STATE_DISABLED -> {
                updatePermissionsUI()
            }

            // Logs "pms_wifi_ok" only when each earlier step is either granted or not shown.
            // Example: step one visible and not granted → no event, but the UI is still refreshed.
            WifiManager.WIFI_STATE_ENABLED -> {
                // If this is the first time becoming ready in this flow
                if (oldState != WifiManager.WIFI_STATE_ENABLED) {
                    // Only log ok when the earlier steps are granted or not shown
                    if ((viewBinding.timelineStepOne.isGranted || viewBinding.timelineStepOne.visibility != View.VISIBLE) &&
                        (viewBinding.timelineStepTwo.isGranted || viewBinding.timelineStepTwo.visibility != View.VISIBLE)
                    ) {
                        AppUtils.logTransferEvent("pms_wifi_ok")
                    }
                }
                updatePermissionsUI()
            }
        }
    }

    /**
     * PRIMARY_COLOR is exposed as a JVM field, while SECONDARY_COLOR is used only here for steps
     * that cannot be acted on yet.
     */
    companion object {
        @JvmField
        val PRIMARY_COLOR = "#15AD71".toColorInt()
        private val SECONDARY_COLOR = "#838790".toColorInt()
    }
}
