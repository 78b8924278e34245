/*
 * Full-screen screen that hosts EnhanceEffectFragment. onCreate takes progress and label from
 * saved state, falling back to the launch intent, and stores them in the view model;
 * onSaveInstanceState writes them back. The fragment is added only on first creation, with
 * progress and mode as arguments. Secure-window events are sent to the window, and back presses go
 * through a confirmation dialog.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.baseUtil.setActivityNavigationBarsVisible
import compat.ColorResolver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.vm.EnhanceEffectViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.base.BaseFullAdActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditEnhanceEffectBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EnhanceEffectActivity : BaseFullAdActivity<ActivityEditEnhanceEffectBinding>() {

    override fun setViewBinding() {
        val binding = ActivityEditEnhanceEffectBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    companion object {
        /**
         * Used when the caller gives no mode, and again when the intent carries no mode extra.
         */
        private const val defaultMode: Int = 0
    }

    object IntentFactory {
        fun createIntent(
            activity: Activity,
            mode: Int = defaultMode,
            enhanceKey: String,
            prePosition: Int,
        ): Intent {
            val intent = Intent(activity, EnhanceEffectActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task has the activities
            // above it cleared and receives this intent, rather than a second instance being
            // created.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            // onCreate reads these extras back through the same decodeString calls.
            intent.putExtra(CommonHelper.decodeString("", ""), mode)
            intent.putExtra(CommonHelper.decodeString("", ""), enhanceKey)
            intent.putExtra(CommonHelper.decodeString("", ""), prePosition)
            return intent
        }
    }

    /**
     * Kept so a second back press can detect that the dialog is open, and so onDestroy can dismiss
     * it.
     */
    private var deleteDialog: DeleteDialog? = null
    /**
     * The empty override means showToast calls on this activity display nothing.
     */
    override fun showToast(resId: Int) {

    }

    /**
     * Scoped to this activity and created lazily, so progress and label survive configuration
     * changes.
     */
    private val effectViewModel by viewModels<EnhanceEffectViewModel>()

    override fun onInitViews(b: Bundle?) {
    }

    /**
     * Forwards each emitted Boolean to AnalyticsLogger.setSecureWindow for the given activity.
     */
    class FlagCollector(private val activity: Activity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            AnalyticsLogger.setSecureWindow(activity, value)
        }
    }


    override fun onBackPressed() {
        val dialog = deleteDialog
        // A back press while the dialog is showing leaves at once; a dismissed dialog no longer
        // counts, so the next back press builds a new one.
        if (dialog?.isShowing == true) {
            super.onBackPressed()
            return
        }
        DeleteDialog(this).also {
            it.setTitleText(CompatUtil.getString(R.string.cs_137_1_5_2))
            it.showContent(
                CompatUtil.getString(R.string.cs_613_edit_exit_alert_des),
                CompatUtil.getString(R.string.cs_613_edit_exit_alert_des)
            )
            it.show()
            it.listener = object : DeleteDialog.ActionCallback {
                override fun onConfirm() {
                    it.dismiss()
                    // Calls the superclass directly, so this override does not run again and open
                    // another dialog.
                    super@EnhanceEffectActivity.onBackPressed()
                }

                override fun onCancel() {
                    it.dismiss()
                }
            }
            this@EnhanceEffectActivity.deleteDialog = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityNavigationBarsVisible(window.decorView, false)
        hideActivitySystemBars()
        // Saved state wins over the intent, and defaultMode is used when neither has a value.
        val p = savedInstanceState?.getInt(CommonHelper.decodeString("", ""))
            ?: intent.getIntExtra(CommonHelper.decodeString("", ""), defaultMode)
        effectViewModel.progress = p
        // Falls back to an empty label when neither source provides one.
        val label =
            savedInstanceState?.getString(CommonHelper.decodeString("", "")) ?: intent.getStringExtra(
                CommonHelper.decodeString("", "")
            ) ?: ""

        effectViewModel.label = label
        if (CompatUtil.isActivityAlive(this) && window != null) {
            window.statusBarColor = ColorResolver.getColor(this, R.color.bgColor1)

        }
        // Mode comes only from the intent, never from saved state.
        val mode = intent.getIntExtra(CommonHelper.decodeString("", ""), defaultMode)
        // After recreation the FragmentManager restores the fragment on its own; adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.mainFrame, EnhanceEffectFragment().apply {
                    arguments = Bundle().apply {
                        putInt(CommonHelper.decodeString("", ""), p)
                        putInt(CommonHelper.decodeString("", ""), mode)
                    }
                }, null
            ).commit()
        }
        // Collection runs until lifecycleScope is cancelled on destroy, including while the
        // activity is stopped.
        lifecycleScope.launch {
            SubscriptionManager.secureWindowEvent.collect(FlagCollector(this@EnhanceEffectActivity))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CommonHelper.decodeString("", ""), effectViewModel.label)
        outState.putInt(CommonHelper.decodeString("", ""), effectViewModel.progress)
    }

    override fun onDestroy() {
        // Dismisses an open dialog before the window is destroyed, then drops the reference.
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
        deleteDialog = null
        super.onDestroy()
    }
}
