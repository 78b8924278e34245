/*
 * Sender-side preparation screen that shows the QR-code fragment and keeps the screen on while it
 * is alive. On creation it registers the connection broadcast dispatcher in sender mode and starts
 * TransferCoreService with the init action. On every resume, a missing hotspot sends the user to
 * SenderDeviceActivity and missing storage permission finishes the screen.
 */
package com.lanbetec.photo.component.transfer.ui.sender

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import app.async.AppUtils
import app.click.PreviewClickListener
import app.device.DeviceStateChecker
import com.ga.editor.basecommon.baseUtil.PermissionUtils
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.lanbetec.photo.component.transfer.business.ConnectBroadcastDispatcher
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.databinding.ActivitySenderPrepareBinding
import com.lanbetec.photo.component.transfer.ui.activity.SenderDeviceActivity

class SenderPrepareActivity : BaseActivity<EmptyPresenter, EmptyViewModel, ActivitySenderPrepareBinding>() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A saved state exists only after recreation, so the QR-show event is logged once per real
        // opening.
        if (bundle == null) {
            AppUtils.logTransferEvent("qr_show")
        }
        ConnectBroadcastDispatcher.register(this, true, null)
        val intent = Intent("data_transfer.service.action_init")
        // The receiver screen passes 1 in the same extra.
        intent.putExtra("extra_info", 0)
        intent.component = ComponentName(this, TransferCoreService::class.java)
        startService(intent)
        viewBinding.rootView.keepScreenOn = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag set in onCreate once the screen goes away.
        viewBinding.rootView.keepScreenOn = false
    }

    override fun onInitViews(bundle: Bundle?) {
        this.setupWindowInsets(viewBinding.rootView)
        viewBinding.iconView.setOnClickListener(PreviewClickListener(this, 16))

        // Back presses send the cancel action to the service and finish this screen.
        onBackPressedDispatcher.addCallback(CancelTransferBackCallback(this))

        val senderQrCodeFragment = SenderQrCodeFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(2131362551, senderQrCodeFragment, null)
            commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, since the hotspot or permission may have changed while the
        // screen was hidden.
        if (!DeviceStateChecker.isHotspotReady(this)) {
            startActivity(Intent(this, SenderDeviceActivity::class.java))
            finish()
        } else if (!PermissionUtils.hasStoragePermission(this)) {
            finish()
        }
    }

    override fun initModelObserve() {
    }

}
