/*
 * Hosts one security-question fragment chosen by an int mode extra: mode 2 shows the verification
 * fragment, and any other value shows the setting fragment with the mode copied into its
 * arguments. onInitViews also attaches a PrivateUnlockComponent whose unlock condition holds only
 * when mode is 1. The companion launch method builds the intent carrying the mode and hands it to
 * an IntentCallback.
 */
package gallery.photogallery.pictures.vault.album.activity.safe

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionSettingFragment
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionVerifyFragment
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivitySecurityQuestionBinding

import results.IntentCallback

class SecurityQuestionActivity : SimpleBaseActivity<ActivitySecurityQuestionBinding>() {

    override fun setViewBinding() {
        val binding = ActivitySecurityQuestionBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done after super.onCreate so the base activity is fully set up before the
        // keyboard-driven navigation bar handling is applied.
        hideNavBarWhenKeyBoardHide()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.rootFrame)
        // A missing intent or a missing extra both fall back to 0, which selects the setting
        // fragment.
        val mode = intent?.getIntExtra(EXTRA_MODE, 0)?:0
        val q = PrivateUnlockComponent.UnlockCondition { mode == 1 }
        PrivateUnlockComponent.attach(PrivateUnlockComponent(), this, q, CallbackDispatcher(7)
        )
        // The verify fragment gets no arguments; only the setting fragment receives the mode, so
        // it can tell mode 0 from mode 1.
        val fragment: Fragment = if (mode == 2){
            SecurityQuestionVerifyFragment()
        } else {
            SecurityQuestionSettingFragment().apply {
                arguments=Bundle().apply {
                    putInt(CommonHelper.decodeString("", ""),mode)
                }
            }
        }
        // Uses replace rather than add, so at most one fragment occupies R.id.content.
        supportFragmentManager.commit {
            replace(R.id.content,fragment)
        }
    }

    companion object Launcher{
        /**
         * Key for the mode extra read in onInitViews.
         */
        @JvmField
        val EXTRA_MODE = CommonHelper.decodeString("", "")

        /**
         * @param mode 2 opens the verification screen, any other value opens the setting screen
         * **/
            fun launch(activity: Activity, launcher: IntentCallback, mode: Int){
                // The mode is stored as an int extra on an explicit intent targeting this
                // activity.
                val intent=Intent(activity, SecurityQuestionActivity::class.java).apply {
                    putExtra(CommonHelper.decodeString("", ""),mode)
                }
                launcher.launch(intent)
            }
    }
}
