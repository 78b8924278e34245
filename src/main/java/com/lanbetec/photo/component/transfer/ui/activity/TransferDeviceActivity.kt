/*
 * Shows the transfer role screen, whose QR, Wi-Fi and hotspot entries are each wired to a click
 * listener in setupViews. Starter opens it with single-top and clear-top flags and logs the first
 * show events. A later start with finish_now true reaches onNewIntent on the existing instance and
 * finishes it. pendingShowReport, when set to true by other code, makes onResume log a second show
 * report once.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.async.AppUtils
import app.click.ActionClickListener
import app.click.PreviewClickListener
import click.ViewClickHandler
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDeviceBinding

class TransferDeviceActivity : BaseTransferGrantActivity<ActivityTransferDeviceBinding>() {

    /**
     * When true, the next onResume logs role_show_2 and role_show_total and resets this to false,
     * so each setting reports once.
     */
    @JvmField
    var pendingShowReport: Boolean = false

    object Starter {
        /**
         * SINGLE_TOP with CLEAR_TOP reuses an existing instance in the task and removes activities
         * above it. The intent is delivered to onNewIntent instead of creating a new instance.
         */
        fun start(context: Context, finishNow: Boolean) {
            val intent = Intent(context, TransferDeviceActivity::class.java).apply {
                putExtra("finish_now", finishNow)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            AppUtils.logTransferEvent("role_show_1")
            AppUtils.logTransferEvent("role_show_total")
            context.startActivity(intent)
        }
    }

    override fun getLogTag(): String {
        return "_transfer"
    }

    override fun getTypefaceTextViews(): List<TypeFaceTextView> {
        return emptyList()
    }

    override fun setViewBinding() {
        val binding = ActivityTransferDeviceBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.rootView)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.rootView)
        // The label is filled by formatting a string resource with a fixed literal.
        viewBinding.labelText.text = String.format(
            getString(2131886487),
            "1.4.0.0"
        )
    }

    override fun setupViews() {
        // Each listener receives this activity and a numeric selector; what each selector does is
        // decided inside the listener classes.
        viewBinding.qrIcon.setOnClickListener(PreviewClickListener(this, 11))
        viewBinding.wifiIcon.setOnClickListener(TransferIntroClickListener(this, 1))
        viewBinding.hotspotLayout.setOnClickListener(ViewClickHandler(this, 9))
        viewBinding.wifiLayout.setOnClickListener(TransferRoleClickListener(this, 2))
        viewBinding.qrLayout.setOnClickListener(ActionClickListener(this, 13))
    }

    override fun initModelObserve() {
        // Not implemented
    }

    override fun onResume() {
        super.onResume()
        if (pendingShowReport) {
            AppUtils.logTransferEvent("role_show_2")
            AppUtils.logTransferEvent("role_show_total")
            pendingShowReport = false
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Finishes only when the new intent asks for it. A missing extra defaults to false, so
        // plain relaunches keep the screen open.
        if (intent.getBooleanExtra("finish_now", false)) {
            finish()
        }
    }

    override fun onBackPressed() {
        // The back event is logged before delegating to the default back handling.
        AppUtils.logTransferEvent("role_back")
        super.onBackPressed()
    }

}
