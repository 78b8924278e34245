/*
 * Walks a sender through two prerequisites before a transfer can start: the nearby-devices
 * permission (fine location before Android 13) with location services on, and the Wi-Fi hotspot
 * turned off. Every state change goes through updatePermissionsUI: setup, resume, both result
 * launchers, the hotspot broadcast receiver and the static callback. updatePermissionsUI decides
 * which cards show, then updateTimelineUI draws the step indicators and switches from those
 * visibilities. When both conditions hold while the screen is not stopped, it opens
 * SenderPrepareActivity once and finishes. Request and report flags survive recreation through
 * onSaveInstanceState and are read back in setupViews from savedState, which onInitViews stores.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.async.AppUtils
import app.click.ActionClickListener
import app.click.PreviewClickListener
import app.logging.Logger2
import app.ads.policy.AppPolicyHelper

import com.selvovan.util.DeviceSettings
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager
import com.lanbetec.photo.component.transfer.connection.wifi.WifiApStateReceiver
import com.lanbetec.photo.component.transfer.databinding.ActivitySenderDeviceBinding
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.sender.SenderPrepareActivity

import kotlinx.coroutines.launch

/**
 * Screen state lives in the mutable flags below; they decide which card shows when the live
 * permission and hotspot checks alone do not settle it.
 */
class SenderDeviceActivity : BaseTransferGrantActivity<ActivitySenderDeviceBinding>() {

    companion object {
        @JvmField
        val colorBlue = Color.parseColor("#4481F7")

        @JvmField
        val colorGray = Color.parseColor("#838790")

        /** A hotspot state change (11 = off, 13 = on), as SenderPermissionCallback hands it on: the cards refresh. */
        @JvmStatic
        fun handleSettingsResult(activity: SenderDeviceActivity, status: Int) {
            // Any other status is ignored. Both handled values pass false, false, so neither
            // condition counts as granted from the start and the user-request flags decide the
            // cards.
            if (status == 11 || status == 13) activity.updatePermissionsUI(false, false)
        }
    }

    override fun getLogTag(): String = "_sender"

    /**
     * Set when the settings launcher returns and cleared at the end of the next onResume. While
     * true, it lets pms_nearby_ok be reported and stops onStop from resetting the request flags.
     */
    @JvmField
    var requestLocationSettings = false
    /**
     * True from launching the permission request until its result arrives, so the stop caused by
     * the system dialog does not reset the request flags.
     */
    var requestingPermission = false
    var settingsOpened = false
    /**
     * One-shot guard: the move to SenderPrepareActivity and its pms_pass event happen at most
     * once.
     */
    var passNavigated = false
    @JvmField
    var hotspotPending = false
    /**
     * Set in onStop and cleared in onResume; while true, updatePermissionsUI will not navigate
     * away.
     */
    var wasStopped = false
    @JvmField
    var userRequestedLocationAuth = false
    @JvmField
    var userRequestedHotspotAuth = false
    var hasGoneToBackground = false

    /**
     * Captured only on a fresh start, or restored; passed once to updatePermissionsUI as its
     * location and hotspot arguments.
     */
    var initialLocationGranted = false
    var initialHotspotGranted = false
    @JvmField
    var retryCount = 0
    var nearbyPermissionDialog: NearbyPermissionDialog? = null

    /**
     * The *Logged and *Reported flags make each analytics event fire once per appearance or grant,
     * not on every refresh.
     */
    var nearbyShowLogged = false
    var hotspotShowLogged = false
    var hasReportedNearbyGrant = false
    // Whether the nearby-permission success event has already been reported
    var hasReportedNearbyOk = false

    var hotspotOkLogged = false
    var wifiApStateReceiver: WifiApStateReceiver? = null

    /**
     * Kept by onInitViews so that setupViews can restore flags after recreation.
     */
    var savedState: Bundle? = null

    override fun getTypefaceTextViews(): List<TypeFaceTextView> =
        with(viewBinding) {
            listOf(
                titleText,
                labelOne,
                labelThree,
                labelFive,
                labelSix,
                labelTwo,
                labelFour
            )
        }

    override fun setupViews() {
        // Keys must match those written in onSaveInstanceState; any missing key defaults to false.
        savedState?.let {
            userRequestedLocationAuth = it.getBoolean("isUserRequestedLocationAuth", false)
            userRequestedHotspotAuth = it.getBoolean("isUserRequestedHotspotAuth", false)
            initialLocationGranted = it.getBoolean("initialLocationGranted", false)
            initialHotspotGranted = it.getBoolean("initialHotspotGranted", false)
            hasGoneToBackground = it.getBoolean("hasGoneToBackground", false)
            hasReportedNearbyGrant = it.getBoolean("hasReportedNearbyGrant", false)

            if (hasGoneToBackground) {
                AppPolicyHelper.notifyLifecycleHandler()
            }
        }

        viewBinding.apply {
            timelineStepOne.setCheckmarkDrawableResId(R.drawable.ic_checkbox_checked_black)
            timelineStepTwo.setCheckmarkDrawableResId(R.drawable.ic_checkbox_checked_black)

            deviceIcon.setOnClickListener(
                PreviewClickListener(
                    this@SenderDeviceActivity,
                    10
                )
            )

            // The label follows the same API-level split as hasNearbyPermission, so it names the
            // permission actually requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                labelFour.text = getString(R.string.allow_nearby_devices)
            } else {
                labelFour.text = getString(R.string.allow_location)
            }

            // The switches themselves take no input; their containers take the tap, and only
            // updateTimelineUI sets the checked state.
            switchSecond.isClickable = false
            switchSecond.isFocusable = false
            switchSecond.isFocusableInTouchMode = false
            switchSecondContainer.setOnClickListener(
                TransferRoleClickListener(
                    this@SenderDeviceActivity,
                    1
                )
            )

            switchFirst.isClickable = false
            switchFirst.isFocusable = false
            switchFirst.isFocusableInTouchMode = false
            switchFirstContainer.setOnClickListener(
                ActionClickListener(
                    this@SenderDeviceActivity,
                    12
                )
            )

            titleText.setOnClickListener(TransferIntroClickListener(this@SenderDeviceActivity, 0))

            // 11 = hotspot disabled, 13 = hotspot enabled
            val receiver = WifiApStateReceiver { state ->
                if (state == 11) {
                    // Logged once, and only if the hotspot card was on screen when the hotspot
                    // went off.
                    if (deviceCard.visibility == View.VISIBLE && !hotspotOkLogged) {
                        AppUtils.logTransferEvent("pms_hotspot_ok")
                        hotspotOkLogged = true
                    }
                    updatePermissionsUI(false, false)
                } else if (state == 13) {
                    updatePermissionsUI(false, false)
                }
            }
            wifiApStateReceiver = receiver
            // Unregistered either on navigation or in onDestroy; isListening keeps the second path
            // from unregistering twice, which would throw.
            registerReceiver(receiver, IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"))
            receiver.isListening = true

            // On recreation the restored initial values are kept, so a grant made after the first
            // launch is not treated as initial.
            if (savedState == null) {
                initialLocationGranted = hasNearbyPermission()
                initialHotspotGranted = isHotspotOff()
            }
            updatePermissionsUI(initialLocationGranted, initialHotspotGranted)
        }
    }


    fun isHotspotOff(): Boolean {
        // Inverted so that true means the condition this screen needs is met.
        return !HotspotManager.isHotspotEnabled(this)
    }

    fun hasNearbyPermission(): Boolean {
        val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.NEARBY_WIFI_DEVICES
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
        // Both parts must hold: a granted permission with location services switched off still
        // counts as not ready.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED &&
                DeviceSettings.isLocationEnabled(this)
    }

    /**
     * requestingPermission is cleared first so onStop can reset flags again. The refresh re-reads
     * the live state rather than using the result map.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        requestingPermission = false
        Logger2.debugTag(getLogTag(), "permissionLauncher result: $result")
        if (result.all { it.value }) {
            updatePermissionsUI(false, hotspot = false)
        } else {
            updatePermissionsUI(false, hotspot = false)
        }
    }
    @JvmField
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The refresh runs in a coroutine, after the flag is set, so the pms_nearby_ok check can
        // see that the user came back from settings.
        requestLocationSettings = true
        lifecycleScope.launch {
            updatePermissionsUI(false, hotspot = false)
        }
    }

    /** The refresh after settings, as SenderSettingsCallback runs it. */
    fun senderSettingsAction() = updatePermissionsUI(false, hotspot = false)

    /** The refresh after a permission result, as SenderPermissionCallback runs it. */
    fun refreshPermissionState(location: Boolean, hotspot: Boolean) = updatePermissionsUI(location, hotspot)

    fun requestNearbyPermission() {
        requestingPermission = true
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(arrayOf(android.Manifest.permission.NEARBY_WIFI_DEVICES))
        } else {
            permissionLauncher.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION))
        }
        // Reported once per request cycle; updatePermissionsUI clears the flag when access is
        // granted, so a later request is reported again.
        if (!hasReportedNearbyGrant) {
            showMessage("pms_nearby_grant")
            hasReportedNearbyGrant = true
        }
    }

    /**
     * location and hotspot mean "already granted at the start": they hide a satisfied card instead
     * of leaving it as a completed step. Reads the live state, may navigate away, otherwise sets
     * card visibility, timeline and title.
     */
    fun updatePermissionsUI(location: Boolean, hotspot: Boolean) {
        with(viewBinding) {
            val nearbyOk = hasNearbyPermission()
            val hotspotOn = HotspotManager.isHotspotEnabled(this@SenderDeviceActivity)
            val hotspotOff = isHotspotOff()

            // Read before the visibility changes below, so it reflects whether the user was just
            // looking at the nearby card.
            val nearbyRequested = statusCard.visibility == View.VISIBLE

            if (nearbyOk) {
                // Once granted, reset the "reported" flag so a later grant request is reported again
                hasReportedNearbyGrant = false
                Logger2.infoTag(
                    "wly",
                    "hasReportedNearbyOk:$hasReportedNearbyOk,initialLocationGranted:$location,isRequestLocationSettings:$requestLocationSettings,oldNearbyRequest:$nearbyRequested"
                )
                // Example: granted now, location false, card previously visible, not yet reported:
                // pms_nearby_ok fires once. With location true (granted from the start) nothing is
                // reported.
                if (!hasReportedNearbyOk && !location && (requestLocationSettings || nearbyRequested)) {
                    showMessage("pms_nearby_ok")
                    hasReportedNearbyOk = true
                }
            }

            // Navigation is skipped while stopped; onResume clears wasStopped and refreshes, so it
            // happens on return instead.
            if (nearbyOk && hotspotOff && !wasStopped) {
                if (!passNavigated) {
                    passNavigated = true
                    updateTimelineUI()
                    // The receiver goes first so no further hotspot broadcasts call back into this
                    // screen while it is finishing.
                    val receiver = wifiApStateReceiver
                    if (receiver != null && receiver.isListening) {
                        unregisterReceiver(receiver)
                        receiver.isListening = false
                    }
                    wifiApStateReceiver = null
                    lifecycleScope.launch {
                        // Checked again inside the coroutine because the activity may have started
                        // finishing between launch and run.
                        if (!isFinishing && !isDestroyed) {
                            showMessage("pms_pass")
                            startActivity(Intent(this@SenderDeviceActivity, SenderPrepareActivity::class.java))
                            finish()
                        }
                    }
                }
                // Leaves the block without touching the cards or the title, since the screen is
                // about to close.
                return@with
            }

            // Not granted: shown. Granted and location true: hidden. Granted and location false:
            // shown only if the user had requested it, so it stays as a completed step.
            val showLocation = if (!nearbyOk) true else if (location) false else userRequestedLocationAuth

            // Captured before the change so layoutChanged can tell whether the device card
            // toggled.
            val wasDeviceVisible = deviceCard.visibility == View.VISIBLE
            statusCard.visibility = if (showLocation) View.VISIBLE else View.GONE
            leftPanel.visibility = if (showLocation) View.VISIBLE else View.GONE
            switchSecondContainer.visibility = if (showLocation) View.VISIBLE else View.GONE
            dividerView.visibility = if (showLocation) View.VISIBLE else View.GONE
            // Hotspot on: card shown. Hotspot off: hidden when hotspot is true, otherwise shown
            // only if userRequestedHotspotAuth is set.
            val showDevice = if (hotspotOn && !hotspotOff) {
                true
            } else if (hotspot || !hotspotOff) {
                false
            } else {
                userRequestedHotspotAuth
            }
            deviceCard.visibility = if (showDevice) View.VISIBLE else View.GONE
            val layoutChanged = wasDeviceVisible != (deviceCard.visibility == View.VISIBLE)
            // A pending hotspot request is considered answered once the card newly appears.
            if (showDevice && !wasDeviceVisible && hotspotPending) hotspotPending = false

            // Must follow the visibility updates, because updateTimelineUI reads the card
            // visibilities to choose each step's state.
            updateTimelineUI()

            // Re-read after the UI update instead of reusing the earlier values.
            val finalNearbyOk = hasNearbyPermission()
            val finalHotspotOn = HotspotManager.isHotspotEnabled(this@SenderDeviceActivity)
            val finalHotspotOff = isHotspotOff()
            if (finalNearbyOk && finalHotspotOn && !finalHotspotOff) {
                titleText.text = getString(R.string.wifi_has_not_been_enabled)
            } else {
                titleText.text = getString(R.string.ensure_hotspot_off)
            }

            // Only a change in device-card visibility forces a new layout pass of the right panel.
            if (layoutChanged) rightPanel.requestLayout()
        }
    }

    /**
     * Reads card visibility rather than recomputing it, so it is correct only after
     * updatePermissionsUI has set the cards.
     */
    fun updateTimelineUI() {
        with(viewBinding) {
            val isNearbyOk = hasNearbyPermission()
            val nearbyVisible = statusCard.visibility == View.VISIBLE
            val hotspotVisible = deviceCard.visibility == View.VISIBLE

            Logger2.debugTag(
                "Sender",
                "updateTimelineUI: isLocationVisible=$nearbyVisible, isLocationGranted=$isNearbyOk, isHotspotVisible=$hotspotVisible"
            )

            val blue = colorBlue

            if (nearbyVisible) {
                timelineStepOne.apply {
                    visibility = View.VISIBLE
                    if (isNearbyOk) {
                        setGranted(true)
                        setActive(false)
                        // The connecting line appears only when a second step follows.
                        setShowLine(hotspotVisible)
                        setLineActive(true)
                        switchSecondContainer.isEnabled = false
                        nearbyShowLogged = false
                        // The listener is removed before isChecked changes, so the programmatic
                        // change cannot trigger callbacks.
                        switchSecond.setOnCheckedChangeListener(null)
                        switchSecond.isChecked = true
                        switchSecond.isEnabled = false
                        switchSecond.isEnabled = true
                        labelFour.setTextColor(blue)
                    } else {
                        setGranted(false)
                        setActive(true)
                        setShowLine(hotspotVisible)
                        setLineActive(true)
                        switchSecondContainer.isEnabled = true

                        // pms_nearby_show fires once while the card shows ungranted; the flag is
                        // cleared when access is granted or the card hides, so a later appearance
                        // logs again.
                        if (!nearbyShowLogged) {
                            showMessage("pms_nearby_show")
                            nearbyShowLogged = true
                        }

                        switchSecond.setOnCheckedChangeListener(null)
                        switchSecond.isChecked = false
                        switchSecond.isEnabled = true
                        switchSecond.isEnabled = true
                        labelFour.setTextColor(blue)
                    }
                    if (hotspotVisible) {
                        requestLayout()
                        invalidate()
                    }
                }
            } else {
                nearbyShowLogged = false
            }

            if (hotspotVisible) {
                // Example: nearby card hidden means step two is active even without access; card
                // shown and not granted leaves it inactive and grey.
                val activeTwo = isNearbyOk || !nearbyVisible
                timelineStepTwo.apply {
                    setActive(activeTwo)
                    setGranted(false)
                    setShowLine(false)
                    switchFirstContainer.isEnabled = activeTwo

                    // The hotspot switch always stays unchecked
                    switchFirst.setOnCheckedChangeListener(null)
                    switchFirst.isChecked = false
                    switchFirst.isEnabled = activeTwo
                    if (activeTwo) {
                        if (!hotspotShowLogged) {
                            AppUtils.logTransferEvent("pms_hotspot_show")
                            hotspotShowLogged = true
                        }
                    } else {
                        hotspotShowLogged = false
                    }

                    switchFirst.isEnabled = activeTwo
                    labelTwo.setTextColor(if (activeTwo) blue else colorGray)
                }
            } else {
                hotspotShowLogged = false
            }
        }
    }

    /**
     * Dismissing may throw if the window is already gone; the dialog reference is cleared either
     * way.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            nearbyPermissionDialog?.dismiss()
        } catch (e: Exception) {
            Logger2.errorTag("SenderDeviceActivity", "Error dismissing dialog", e)
        } finally {
            nearbyPermissionDialog = null
        }
        // Same guarded unregister as on navigation, so it runs only if that path has not already
        // done so.
        val receiver = wifiApStateReceiver
        if (receiver != null && receiver.isListening) {
            unregisterReceiver(receiver)
            receiver.isListening = false
        }
        wifiApStateReceiver = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event is logged after super has handled the press.
        showMessage("pms_back")
    }

    override fun initModelObserve() = Unit

    override fun setViewBinding() {
        viewBinding = ActivitySenderDeviceBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.apply {
            setupWindowInsets(viewBinding.root)
        }
        // Stored for setupViews, which restores the flags from it.
        savedState = savedInstanceState

        if (savedInstanceState == null) {
            // Logged only on a fresh start, not after recreation.
            showMessage("pms_show")
        }
    }

    override fun onResume() {
        super.onResume()

        // Lifecycle state is checked at each step because the coroutine may run after finishing
        // has begun.
        lifecycleScope.launch {
            try {
                if (isFinishing || isDestroyed) return@launch
                if (wasStopped && !isFinishing && !isDestroyed) {
                    viewBinding.root.requestLayout()
                }
                if (isFinishing || isDestroyed) return@launch

                // Closes the nearby dialog if access was granted while away.
                if (nearbyPermissionDialog?.isShowing == true && hasNearbyPermission()) {
                    nearbyPermissionDialog?.dismiss()
                    nearbyPermissionDialog = null
                }

                // Cleared before the refresh so that the refresh is allowed to navigate.
                wasStopped = false

                updatePermissionsUI(false, false)

                // Cleared only after the refresh, which has already used it for the pms_nearby_ok
                // decision.
                if (requestLocationSettings) {
                    requestLocationSettings = false
                }
            } catch (e: Exception) {
                Logger2.errorTag("SenderDeviceActivity", "Error in onResume", e)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
        hasGoneToBackground = true
        // Sets the flag restored in setupViews and calls the same notifyLifecycleHandler hook
        // there.
        AppPolicyHelper.notifyLifecycleHandler()

        // Only a stop not caused by this screen's own permission or settings flow drops the
        // request flags for conditions still unmet.
        if (!requestLocationSettings && !requestingPermission && !settingsOpened) {
            if (!hasNearbyPermission()) userRequestedLocationAuth = false
            if (!isHotspotOff()) userRequestedHotspotAuth = false
        }
    }

    /**
     * Saves the flags that setupViews restores; the remaining state is rebuilt from live checks.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean("isUserRequestedLocationAuth", userRequestedLocationAuth)
            putBoolean("isUserRequestedHotspotAuth", userRequestedHotspotAuth)
            putBoolean("initialLocationGranted", initialLocationGranted)
            putBoolean("initialHotspotGranted", initialHotspotGranted)
            putBoolean("hasGoneToBackground", hasGoneToBackground)
            putBoolean("hasReportedNearbyGrant", hasReportedNearbyGrant)
        }
    }
}
