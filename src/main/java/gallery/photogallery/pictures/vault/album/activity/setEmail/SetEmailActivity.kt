/*
 * Hosts the e-mail setup fragment in the frame container, and closes when the EmailViewModel
 * events or a LiveEventBus event come in. The EXTRA_CHANGE flag drives three things: the lock
 * condition, the unlock condition built with it, and whether the skip text shows. Both starters
 * build the same intent with three extras. startEnterWithLauncher falls back to a plain
 * startActivity when no launcher is given, and in that case no result reaches the caller.
 */
package gallery.photogallery.pictures.vault.album.activity.setEmail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.EditCallbackObserver
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityLockerEmmailBinding
import gallery.photogallery.pictures.vault.album.viewmodel.EmailViewModel
import results.IntentCallback

/**
 * Host of [SetEmailFragment]: sets or changes the recovery e-mail. The fragment shares this
 * screen's [EmailViewModel]; a saved e-mail or a finish request closes the screen with RESULT_OK.
 */
class SetEmailActivity : SimpleBaseActivity<ActivityLockerEmmailBinding>() {

    override fun setViewBinding() {
        val binding = ActivityLockerEmmailBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * Read once from the intent in onInitViews. It is false when the extra is missing.
     */
    private var changeEmail = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        changeEmail = intent.getBooleanExtra(EXTRA_CHANGE, false)
        // The provider is scoped to this activity, so a fragment that asks for the activity's
        // EmailViewModel gets this same instance.
        val model = ViewModelProvider(this)[EmailViewModel::class.java]
        // Both events go to an observer built the same way, with this activity and 7.
        model.emailSavedEvent.observe(this, EditCallbackObserver(this, 7))
        model.finishEvent.observe(this, EditCallbackObserver(this, 7))
        // The lock lambda reads the changeEmail field each time it is called. It does not capture
        // the value once.
        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(), this, SimilarLoader(this, changeEmail),
            PrivateUnlockComponent.LockCondition { changeEmail }
        )
        viewBinding.titleBarSkip.backIcon.setOnClickListener(DispatchingClickListener(this, 6))
        viewBinding.titleBarSkip.skipText.setOnClickListener(DispatchingClickListener(this, 6))
        // When an existing e-mail is being changed, the skip text is hidden and only back leaves.
        // On first set-up, skip stays visible.
        viewBinding.titleBarSkip.skipText.visibility = if (changeEmail) View.GONE else View.VISIBLE
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and replacing it here would drop that restored fragment's state.
        if (savedInstanceState == null) {
            // The fragment gets all of this activity's extras as its arguments, so it sees the
            // change, verified and from values too.
            val fragment = SetEmailFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(viewBinding.frameContainer.id, fragment).commit()
        }
    }

    override fun registerLiveEventBus() {
        super.registerLiveEventBus()
        // The observer is tied to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        LiveEventBus.get().with<String>(CommonHelper.decodeString("", "")).observe(this, ActivityObserver(this, 7))
    }

    /** Shows the title in the bar while the fragment's own title is scrolled away. */
    fun isShowSetEmailTitle(show: Boolean) {
        // Elevation 4 gives the bar a shadow while the title shows; 0 makes it flat.
        viewBinding.titleBarSkip.root.elevation = if (show) 4f else 0f
    }

    companion object {
        @JvmField
        val EXTRA_CHANGE = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_VERIFIED = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_FROM = CommonHelper.decodeString("", "")

        /**
         * Shared by both starters, so every launch carries the same three extras under the same
         * keys.
         */
        private fun intent(context: Context, changeEmail: Boolean, hadVerify: Boolean, from: Int) =
            Intent(context, SetEmailActivity::class.java)
                .putExtra(EXTRA_CHANGE, changeEmail)
                .putExtra(EXTRA_VERIFIED, hadVerify)
                .putExtra(EXTRA_FROM, from)

        @JvmStatic
        fun startEnter(context: Context?, changeEmail: Boolean, hadVerify: Boolean, from: Int) {
            context ?: return
            val intent = intent(context, changeEmail, hadVerify, from)
            // A non-Activity context has no task to join, so NEW_TASK is added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startEnter(context: Context?, changeEmail: Boolean, from: Int) = startEnter(context, changeEmail, false, from)

        @JvmStatic
        fun startEnterWithLauncher(activity: Activity, launcher: IntentCallback?, changeEmail: Boolean, from: Int) {
            val intent = intent(activity, changeEmail, false, from)
            // Only the launcher path sends RESULT_OK back to the caller. A plain startActivity
            // gives the caller no result.
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }

        /** The e-mail was saved, or the fragment is done: close with the result. */
        @JvmStatic
        fun onResult(activity: SetEmailActivity, done: Boolean) {
            // When done is false, the screen stays open.
            if (!done) return
            // The result carries no data intent, only the OK code.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        /** The re-lock overlay guards this screen when it was opened from inside the vault. */
        @JvmStatic
        fun canUnlock(activity: SetEmailActivity, fromVault: Boolean): Boolean = fromVault && !activity.isFinishing

        /** Back and skip leave without an e-mail. */
        @JvmStatic
        fun onViewClick(activity: SetEmailActivity, view: View) {
            // The view is not checked: every click routed here closes the screen.
            activity.finish()
        }

        @JvmStatic
        fun onEmailEvent(activity: SetEmailActivity?, event: String) {
            // A null activity is ignored, and the event text is not read.
            activity?.finish()
        }
    }
}
