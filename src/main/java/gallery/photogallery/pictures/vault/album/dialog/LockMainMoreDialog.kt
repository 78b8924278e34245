/*
 * Sets up a bottom-sheet menu for the locked area. At construction it reads fingerprint state,
 * shows or hides rows from that state and the isAll argument, and attaches a debounced click
 * handler to each row. Every handler receives this dialog and a mode number, so one handler class
 * serves several rows and chooses its behavior from the mode. fingerAvailable, fingerEnabled and
 * clickModel are public so the handlers can read them. Each show writes a preference flag that the
 * constructor reads to decide whether divider4View is visible.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import app.dispatch9.ActionDispatcher
import dispatch.ActionRouter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogLockMainMoreBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateMoreClickModel
import prefs.PreferenceStore
import app.retouch.RetouchPrefs

class LockMainMoreDialog(
    activity: BaseAppActivity<*, *, *>,
    isAll: Boolean,
) : BaseBottomSheetHideNavigationDialog<DialogLockMainMoreBinding>(activity) {

    /**
     * Created once from the application context, and reused by both availability checks in init
     * and by canUseFingerprint.
     */
    val fingerState =
        FingerNewManageUtil.createFingerManager(
            BaseApplication.getInstance()
        )
    /**
     * Assigned in init from availability alone, unlike the local enabled value, which also needs
     * fingerEnabled and a callback flag.
     */
    val fingerAvailable: Boolean
    /**
     * Property initializers and init run in declaration order, so this is already computed when
     * init reads it; moving it below init would leave it false there.
     */
    var fingerEnabled: Boolean =
        FingerNewManageUtil.canUseFingerprint(fingerState)

    @JvmField
    var clickModel: PrivateMoreClickModel? = null


    var settingDialog: ToSettingDialog? = null

    init {
        // All three conditions must hold: availability, fingerEnabled and a MultiCallback flag
        // that defaults to false. For example, available and usable with the flag false shows the
        // options row with the switch unchecked.
        val enabled =
            FingerNewManageUtil.isFingerprintAvailable(
                BaseApplication.getInstance(),
                fingerState
            ) &&
                    fingerEnabled &&
                    MultiCallback.getBooleanFlag(
                        "", "", false
                    )

        fingerAvailable = FingerNewManageUtil.isFingerprintAvailable(
            BaseApplication.getInstance(),
            fingerState
        )

        // isAll true hides item3Text; its click handler is still attached below.
        if (isAll) {
            binding.item3Text.setGone()
        } else {
            binding.item3Text.setVisible()
        }

        // The options row appears only when the fingerprint can be used, and the analytics event
        // and switch state are set only in that case; otherwise the switch is left as it is.
        if (fingerEnabled) {
            binding.optionsLayout.setVisible()

            AnalyticsLogger.logLockerMore(
                CommonHelper.decodeString(
                    "",
                    ""
                )
            )

            binding.toggleSwitch.isChecked = enabled
        } else {
            binding.optionsLayout.setGone()
        }

        // Handler modes by row: LockMainMoreActionHandler uses 0, 1 and 2 for item1Text, item3Text
        // and subtitleText; LockMainMoreFingerHandler uses 0 and 1 for optionsLayout and
        // item5Text; LockMainMoreChangeHandler uses 0 and 1 for titleText and headerLayout.
        setDebouncedClickListener(
            LockMainMoreActionHandler(this, 0),
            binding.item1Text
        )
        setDebouncedClickListener(
            LockMainMoreFingerHandler(this, 0),
            binding.optionsLayout
        )
        setDebouncedClickListener(
            LockMainMoreChangeHandler(this, 0),
            binding.titleText
        )
        setDebouncedClickListener(
            LockMainMoreActionHandler(this, 1),
            binding.item3Text
        )
        setDebouncedClickListener(
            ActionDispatcher(
                this,
                20
            ), binding.item4Text
        )
        setDebouncedClickListener(
            ActionRouter(
                this,
                24
            ), binding.item2Text
        )
        setDebouncedClickListener(
            LockMainMoreFingerHandler(this, 1),
            binding.item5Text
        )
        // The divider is visible only while the stored flag is false, that is, until show has run
        // at least once.
        binding.divider4View.setVisibleOrGone(
            !PreferenceStore.getBoolean(
                RetouchPrefs.stringKeyFour,
                false
            )
        )
        setDebouncedClickListener(
            LockMainMoreChangeHandler(this, 1),
            binding.headerLayout
        )
        setDebouncedClickListener(
            LockMainMoreActionHandler(this, 2),
            binding.subtitleText
        )
    }

    /**
     * Left empty because all setup happens in init, which relies on binding being ready once the
     * superclass constructor finishes.
     */
    override fun initViews() {
    }

    override fun show() {
        // The flag is written after the base show and on every show, not only the first.
        super.show()

        PreferenceStore.putValue(
            true,
            RetouchPrefs.stringKeyFour
        )
    }
}
