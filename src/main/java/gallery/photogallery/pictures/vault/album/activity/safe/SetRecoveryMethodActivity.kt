/*
 * Shows the vault's recovery settings, one row each for the e-mail, the question and the try
 * count, and fills each row's text from the stored preferences. updateRecoveryState runs on first
 * set-up, on every resume, and when either launcher's screen returns, so the texts stay current
 * however the user comes back. start opens the screen from any Context and chooses its flags from
 * where it is called.
 */
package gallery.photogallery.pictures.vault.album.activity.safe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.listeners2.ClickDispatcher
import app.retouch.RetouchPrefs
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivitySetRecoveryMethodBinding
import gallery.photogallery.pictures.vault.album.fragment.ClickActionListener
import me.selnotec.imaging.fragment.ActionClickListener
import prefs.PreferenceStore
import results.IntentCallback

/**
 * The vault's recovery settings: the recovery e-mail (first row), the security question (second
 * row) and how many wrong tries open recovery (third row). Each row shows what is set now.
 */
class SetRecoveryMethodActivity : SimpleBaseActivity<ActivitySetRecoveryMethodBinding>() {

    override fun setViewBinding() {
        val binding = ActivitySetRecoveryMethodBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * Both launchers refresh the row texts on return, whatever the result code.
     */
    val setEmailLauncher: IntentCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateRecoveryState() }

    val launchSource: IntentCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateRecoveryState() }

    /**
     * Unlike the recovery offer screen, both conditions here answer true.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(), this,
            PrivateUnlockComponent.UnlockCondition { true },
            PrivateUnlockComponent.LockCondition { true }
        )
        // The back icon and the first row share the number 8 but use different listener types.
        viewBinding.titleBar.backIcon.setOnClickListener(ClickActionListener(this, 8))
        viewBinding.firstLayout.setOnClickListener(ActionClickListener(this, 8))
        viewBinding.secondLayout.setOnClickListener(DispatchingClickListener(this, 22))
        viewBinding.thirdLayout.setOnClickListener(ClickDispatcher(this, 11))
        updateRecoveryState()
    }

    /**
     * Refreshing here also covers screens that return without going through either launcher.
     */
    override fun onResume() {
        super.onResume()
        updateRecoveryState()
    }

    fun updateRecoveryState() {
        viewBinding.firstText.text = PreferenceStore.getString(CommonHelper.decode("", ""))
        // The question text is shown only while an index is stored. Otherwise the row is blanked,
        // so no leftover question shows.
        viewBinding.secondText.text =
            if (RetouchPrefs.hasStoredIndex()) PreferenceStore.getString(RetouchPrefs.KEY_QUESTION) else ""
        // The level is shown as its plain number, so 3 shows as "3".
        viewBinding.thirdText.text = RetouchPrefs.getLevel().toString()
    }

    companion object {
        /** [fromChange]: back from a change, so an open recovery screen is brought forward, not stacked. */
        @JvmStatic
        fun start(context: Context?, fromChange: Boolean) {
            // A null context does nothing.
            context ?: return
            val intent = Intent(context, SetRecoveryMethodActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is kept and receives
            // the intent. The screens above it are closed, and no second copy is made.
            if (fromChange) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Starting from a non-Activity context, such as the application context, needs
            // NEW_TASK because there is no task to join.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
