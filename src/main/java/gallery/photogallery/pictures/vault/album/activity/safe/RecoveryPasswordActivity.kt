/*
 * Sets up the screen offered after a new PIN or pattern is saved, and shows a mark beside each
 * recovery method that is already stored. The back icon, both rows and the title text each get a
 * click listener, each built from this activity and a different number. Both launchers re-run
 * updateRecoveryState when their screen returns, whatever the result code, so the marks match what
 * is stored at that moment. verifyType is read from the launching intent before anything else is
 * set up.
 */
package gallery.photogallery.pictures.vault.album.activity.safe

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.listeners2.ClickDispatcher
import app.retouch.RetouchPrefs
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityRecoveryPasswordBinding
import gallery.photogallery.pictures.vault.album.dialog.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.fragment.ClickActionListener
import me.selnotec.imaging.fragment.ActionClickListener
import results.IntentCallback

/**
 * Offered once a new PIN or pattern is set: a recovery e-mail (first row) or a security question
 * (second row), then "next" opens the vault list. The marks show which one is set.
 */
class RecoveryPasswordActivity : SimpleBaseActivity<ActivityRecoveryPasswordBinding>() {

    /**
     * viewBinding is assigned before setContentView, so anything that runs after this method finds
     * it filled.
     */
    override fun setViewBinding() {
        val binding = ActivityRecoveryPasswordBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /** Hands back from the e-mail screen. */
    @JvmField
    val launcher: IntentCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateRecoveryState() }

    /** Hands back from the security-question screen. */
    @JvmField
    val entryType: IntentCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateRecoveryState() }

    /**
     * Set from the launching intent in onInitViews, and 0 when that extra is absent.
     */
    @JvmField
    var verifyType: Int = 0

    override fun onInitViews(savedInstanceState: Bundle?) {
        verifyType = intent.getIntExtra(CommonHelper.decodeString("", ""), 0)
        // Both conditions are fixed lambdas: unlock always answers false and lock always answers
        // true.
        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(), this,
            PrivateUnlockComponent.UnlockCondition { false },
            PrivateUnlockComponent.LockCondition { true }
        )
        // The four views get listeners of four different types, each built with this activity and
        // its own number.
        viewBinding.titleBar.backIcon.setOnClickListener(ClickDispatcher(this, 10))
        viewBinding.firstContainer.setOnClickListener(DispatchingClickListener(this, 12))
        viewBinding.secondContainer.setOnClickListener(ClickActionListener(this, 7))
        viewBinding.titleText.setOnClickListener(ActionClickListener(this, 6))
        // Runs once here so the marks are right on first show, before either launcher has
        // returned.
        updateRecoveryState()
    }

    fun updateRecoveryState() {
        // imageThird marks a stored key and imageFourth a stored index. GONE rather than INVISIBLE
        // means a missing mark takes no room in the layout.
        viewBinding.imageThird.visibility = if (RetouchPrefs.hasStoredKey()) View.VISIBLE else View.GONE
        viewBinding.imageFourth.visibility = if (RetouchPrefs.hasStoredIndex()) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        val REQUEST_CODE = 1001
    }
}
