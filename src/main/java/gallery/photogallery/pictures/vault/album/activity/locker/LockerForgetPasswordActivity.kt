package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityLockerForgetPwdBinding
import gallery.photogallery.pictures.vault.album.dialog.ForgetPasswordDialog

/**
 * Opened by the lock fragments after too many wrong tries: an empty screen that asks in a
 * [ForgetPasswordDialog] whether to recover the password. Its confirm button picks the way (recovery
 * e-mail, security question or a choice of both); the result goes back to the lock fragment's
 * launcher. Leaving the dialog without confirming finishes the screen with no result.
 */
class LockerForgetPasswordActivity : SimpleBaseActivity<ActivityLockerForgetPwdBinding>() {

    override fun setViewBinding() {
        val binding = ActivityLockerForgetPwdBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    var forgetPasswordDialog: ForgetPasswordDialog? = null

    /** Set once a result was handed back, so the screen is not left empty-handed. */
    var hasResult = false
    var resultSet by ::hasResult

    override fun onInitViews(bundle: Bundle?) {
        val dialog = ForgetPasswordDialog(this)
        dialog.callback = ConfirmCallback(this)
        dialog.setOnDismissListener { if (!dialog.flag && !hasResult) finish() }
        forgetPasswordDialog = dialog
        window.decorView.post(CollageTask(this, 6))
    }

    override fun onDestroy() {
        forgetPasswordDialog?.takeIf { it.isShowing }?.dismiss()
        forgetPasswordDialog = null
        super.onDestroy()
    }

    /** What the dialog's confirm button acts on. */
    class ConfirmCallback(@JvmField val activity: LockerForgetPasswordActivity)

    companion object {
        @JvmField
        val TAG: String = CommonHelper.decodeString("", "")

        @JvmField
        val KEY: String = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_TYPE: String = CommonHelper.decodeString("", "")

        /** The way chosen when only a recovery e-mail is set. */
        const val RESULT_TYPE = 1

        @JvmStatic
        fun launch(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, LockerForgetPasswordActivity::class.java))
        }
    }
}
