/*
 * Bottom sheet shown from LockerEnterActivity that offers fingerprint unlock and routes its three
 * tappable views to numbered click dispatchers. A cancel from touching outside goes through
 * FingerprintUnlockCancelListener. A first back press goes through onKeyDown, which records the
 * cancel with trackCancel, runs cancelCallback and dismisses.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.KeyEvent
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.adapter.FingerprintOptionActionListener
import gallery.photogallery.pictures.vault.album.databinding.DialogFingerprintUnlockBinding
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import prefs.PreferenceStore

class FingerprintUnlockDialog(
    val lockerActivity:LockerEnterActivity,
    val unlockCallback: (() -> Any?)?,
    val fingerprintCallback: (() -> Any?)?,
    val cancelCallback: (() -> Any?)?,
) : BaseBottomSheetHideNavigationDialog<DialogFingerprintUnlockBinding>(lockerActivity) {

    init {
        CommonHelper.decodeString("", "")
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Touches outside the sheet cancel it, and that cancel reaches this listener.
        setOnCancelListener(FingerprintUnlockCancelListener(this))
    }

 companion object {
     const val DEFAULT_VALUE = 0

        /**
         * Shared cancel bookkeeping: writes false to PreferenceStore under a key from
         * CommonHelper.decodeString and logs a locker analytics event.
         */
        @JvmStatic
        fun trackCancel() {
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""))
        }
     }

    override fun initViews() {
        binding.titleText.setOnClickListener(DispatchingClickListener(this, 18))
        binding.descriptionText.setOnClickListener(FingerprintOptionActionListener(this, 6))
        binding.iconImage.setOnClickListener(ClickActionRouter(this, 19))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press (repeatCount 0) is handled here; other keys and auto-repeat
        // events from a held back key fall through to the base handler.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.repeatCount != 0) {
            return super.onKeyDown(keyCode, event)
        }
        trackCancel()
        cancelCallback?.invoke()
        dismiss()
        return true
    }
}
