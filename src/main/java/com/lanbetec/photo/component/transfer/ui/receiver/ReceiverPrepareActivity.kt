/*
 * Receiver-side preparation screen that hosts the scanner fragment. On create and again on resume
 * it checks Wi-Fi and storage permission: without Wi-Fi it switches to ReceiverDeviceActivity, and
 * without permission it just finishes. When both pass on create, it registers the connection
 * broadcast dispatcher and starts TransferCoreService with the init action. Status-bar insets are
 * forwarded to the scanner fragment so its header sits below the system bar, and back presses
 * cancel the transfer.
 */
package com.lanbetec.photo.component.transfer.ui.receiver

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.async.AppUtils
import app.device.DeviceStateChecker
import app.dispatch3.SwitchingCallback
import com.ga.editor.basecommon.baseUtil.PermissionUtils
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.ConnectBroadcastDispatcher
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.databinding.ActivityReceiverPrepareBinding
import com.lanbetec.photo.component.transfer.ui.activity.BaseTransferGrantActivity
import com.lanbetec.photo.component.transfer.ui.activity.ReceiverDeviceActivity
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferPrepareViewModel
import androidx.activity.result.contract.ActivityResultContracts

class ReceiverPrepareActivity : BaseTransferGrantActivity<ActivityReceiverPrepareBinding>() {

    init {
        // Registration runs in the initializer because the Activity Result API requires
        // registering before the activity reaches the started state.
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            SwitchingCallback(this, 20)::onResult)
    }

    override fun setupViews() {

    }

    override fun initToolbar() {
        // Adding the callback here replaces default back handling with cancel-and-finish.
        onBackPressedDispatcher.addCallback(CancelTransferBackCallback(this))
    }

    override fun getLogTag() = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        if (!DeviceStateChecker.isWifiReady(this@ReceiverPrepareActivity)) {
            startActivity(Intent(this@ReceiverPrepareActivity, ReceiverDeviceActivity::class.java))
            finish()
        } else {
            if (PermissionUtils.hasStoragePermission(this)) {
                // A saved state exists only after recreation, so the scan-show event is logged
                // once per real opening.
                if (bundle == null) {
                    AppUtils.logTransferEvent("scan_show")
                }
                ConnectBroadcastDispatcher.register(this, false, ReceiverFragmentHideCallback(this))
                val intent = Intent("data_transfer.service.action_init")
                // The sender screen passes 0 in the same extra.
                intent.putExtra("extra_info", 1)
                intent.component = ComponentName(this, TransferCoreService::class.java)
                startService(intent)
            } else {
                finish()
            }
        }
    }

    override fun onInitViews(bundle: Bundle?) {
        // Makes the activity-scoped view model exist.
        ViewModelProvider(this)[TransferPrepareViewModel::class.java]
        // The scanner's status bar sits below the system status bar.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            (supportFragmentManager.findFragmentByTag("ReceiverScannerFragment") as? ReceiverScannerFragment)
                ?.let { StatusHeightListener(it).invoke(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top) }
            // Handing the insets on keeps the default inset dispatch running after the fragment is
            // updated.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        window.hideSystemBars()
        window.setNavigationBarsVisible(false)

        val fragment =
            supportFragmentManager.findFragmentByTag("ReceiverScannerFragment")
        // After recreation the FragmentManager restores the tagged fragment, so this check stops a
        // second scanner from being added.
        if (fragment !is ReceiverScannerFragment) {
            val receiverScannerFragment = ReceiverScannerFragment()
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.main_layout, receiverScannerFragment, "ReceiverScannerFragment")
                commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the create-time checks because Wi-Fi or permission may have changed while the
        // screen was in the background.
        if (!DeviceStateChecker.isWifiReady(this@ReceiverPrepareActivity)) {
            startActivity(Intent(this@ReceiverPrepareActivity, ReceiverDeviceActivity::class.java))
            finish()
        } else if (!PermissionUtils.hasStoragePermission(this)) {
            finish()
        }
    }

    override fun initModelObserve() {

    }

    override fun getTypefaceTextViews(): List<TypeFaceTextView> {
        val list = ArrayList<TypeFaceTextView>()
        // Collects the typeface text views found under the root view into the list.
        BaseTransferGrantActivity.collectTypefaceTextViews(viewBinding.rootView, list)
        return list
    }
}
