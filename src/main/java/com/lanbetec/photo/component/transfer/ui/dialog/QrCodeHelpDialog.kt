/*
 * Shows three formatted instruction lines and loads a QR code into two image views. The
 * constructor starts a coroutine in the host's lifecycle scope that encrypts a fixed string with
 * SignatureCipher and renders it as a QR bitmap on the IO dispatcher. The bitmap is set on the
 * views only if the dialog is still showing. qrBitmap holds that bitmap so dismiss can clear both
 * image views before the base dismiss runs.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.async.DispatchTask
import app.click.ActionClickListener
import app.click.PreviewClickListener
import app.logging.Logger2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogQrcodeHelpBinding
import crypto.SignatureCipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.qrcode.QrCodeBitmaps
import app.dispatch5.StorageUtils

/**
 * Help dialog showing transfer instructions and a QR code generated for this device.
 */
class QrCodeHelpDialog(private val host: FragmentActivity) :
    BaseBottomSheetHideNavigationDialog<DialogQrcodeHelpBinding>(host) {

    /**
     * Set only after a successful render while showing. It is null before that, after a failure,
     * and after dismiss.
     */
    private var qrBitmap: Bitmap? = null

    init {

        // Each instruction line is a format resource filled with one value: a literal for the
        // first line, and another string resource for the second and third.
        binding.firstText.text =
            CompatUtil.getFormattedStringFromResources(2131886717, "1.4.0.0")

        binding.secondText.text =
            binding.rootLayout.context.getString(
                2131886718,
                binding.rootLayout.context.getString(2131887444)
            )

        binding.thirdText.text =
            binding.rootLayout.context.getString(
                2131886719,
                binding.rootLayout.context.getString(2131887267)
            )

        binding.secondImage.scaleX =
            if (host.resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) -1f else 1f

        binding.firstImage.setOnClickListener(ActionClickListener(this, 14))
        binding.titleText.setOnClickListener(PreviewClickListener(this, 12))
        // Generate the QR code bitmap off the main thread
        StorageUtils.getLifecycleScope(host)?.launch {
            try {
                // Encryption and bitmap rendering run on Dispatchers.IO; the result returns to the
                // launching context for the view updates.
                val bitmap = withContext(Dispatchers.IO) {
                    val encrypted = SignatureCipher.encrypt(host, "1111")
                    Logger2.logDebug("QrCodeHelpDialog", "generateQRCode: encrypt = $encrypted")
                    QrCodeBitmaps.createQrBitmap(4, encrypted)
                }
                // If the dialog was dismissed before rendering finished, or rendering returned
                // null, the bitmap is dropped and the views stay empty.
                if (isShowing && bitmap != null) {
                    qrBitmap = bitmap
                    binding.secondRoundImage.setImageBitmap(bitmap)
                    binding.firstRoundImage.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // Any exception from encrypting or rendering is logged, and the dialog is left
                // without a QR image.
                Logger2.logDebugError("QrCodeHelpDialog", "generateQRCode failed: ${e.message}", e)
            }
        }
    }

    override fun initViews() {
    }

    override fun dismiss() {
        // The views are cleared only when a bitmap is held and not recycled.
        qrBitmap?.takeIf { !it.isRecycled }?.also {
            binding.secondRoundImage.setImageBitmap(null)
            binding.firstRoundImage.setImageBitmap(null)
            qrBitmap = null
        }
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            // A zero dim amount keeps the screen behind undimmed, and the window background is
            // replaced by a drawable resource.
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099766))
        }
        // Posting to the root layout runs the DispatchTask later on the main thread, after the
        // current message, including this onStart, has finished.
        binding.rootLayout.post(DispatchTask(this, 28))
    }

}
