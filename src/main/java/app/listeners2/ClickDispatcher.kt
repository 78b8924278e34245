/*
 * A single View.OnClickListener where the integer kind chooses which action runs against target.
 * Each branch casts target to the type it expects, so pairing a kind with the wrong target throws
 * ClassCastException only when the click happens. Kinds 0, 2, 3, 7, 8 and 9 throw
 * UnsupportedOperationException, and every kind not listed falls through to the
 * SimilarListActivity handler.
 */
package app.listeners2

import analytics.EventTracker
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.SwitchActionFunction
import gallery.photogallery.pictures.vault.album.widget.FastStickView
import app.lock.fragment.PinLockFragment
import me.selnotec.imaging.fragment.StickerEditFragment
import me.selnotec.imaging.utils.KeyboardUtils
import app.retouch.RetouchPrefs

/**
 * Shared click listener; [kind] selects which handler runs for [target].
 */
internal class ClickDispatcher(
    target: Any,
    kind: Int) : View.OnClickListener {
    /**
     * Selects the onClick branch. Negative values and values above 13 reach the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The runtime type must match the cast in the branch chosen by kind.
     */
    @JvmField
    val target: Any

    override fun onClick(v: View) {
        when (kind) {
            // 0 (rate dialog mode), 2 (text editor save) and 3 (array alignment): no caller of
            // this program builds these kinds.
            0, 2, 3 -> throw UnsupportedOperationException("ClickDispatcher kind $kind")
            1 -> CoverListActivity.onConfirmClick(target as CoverListActivity, v)
            4 -> KeyboardUtils.showSoftInput((target as StickerEditFragment).viewBinding.editText)
            5 -> {
                val stickView = target as FastStickView
                // The back-to-top event is logged only if the view was visible at click time, and
                // it is suffixed with the view's homeName.
                if (stickView.visibility == View.VISIBLE) {
                    EventTracker.logEvent("backtop_click_" + stickView.homeName)
                }
                // With no attached RecyclerView nothing scrolls, but the view is still hidden and
                // the listener still runs.
                val recyclerView = stickView.attachedRecyclerView
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0)
                }
                // The view is hidden before returnToTopListener is called, so the listener already
                // sees it as GONE.
                stickView.visibility = View.GONE
                val listener = stickView.returnToTopListener
                if (listener != null) {
                    listener.onClick(stickView)
                }
            }
            6 -> {
                val fragment = target as PinLockFragment
                val viewModel = fragment.lockViewModel
                // With no pending change a lock event is posted to the view model. With a pending
                // change the flag is only cleared and no event is posted. Setup mode logs in both
                // cases.
                if (!fragment.pendingChange) {
                    viewModel.lockEvents.value = LockViewModel.LockEvent(2)
                    if (fragment.isSetupMode()) {
                        EventTracker.logLockEvent(CommonHelper.resolveText("", ""))
                    }
                } else {
                    fragment.pendingChange = false
                    if (fragment.isSetupMode()) {
                        EventTracker.logLockEvent(CommonHelper.resolveText("", ""))
                    }
                }
                // Runs on both paths, so the gesture view is reset and the title replaced whether
                // or not a change was pending.
                fragment.resetGestureView()
                fragment.updateTitleText(2131887368)
            }
            // 7, 8, 9: myTarget internals, reached only inside that SDK.
            7, 8, 9 -> throw UnsupportedOperationException("ClickDispatcher kind $kind")
            10 -> (target as RecoveryPasswordActivity).onBackPressed()
            11 -> {
                EventTracker.logRecoveryEvent(CommonHelper.resolveText("", ""))
                EventTracker.logRecoveryOption(CommonHelper.resolveText("", ""))
                val title = CompatUtil.getString(2131887130)
                val activity = target as SetRecoveryMethodActivity
                // The dialog's confirm callback forwards the picked value to this
                // SwitchActionFunction. No dismiss handler is set.
                val onConfirm = SwitchActionFunction(activity, 5)
                val config = NumberPickerDialog.Config(title, RetouchPrefs.getLevel(), onConfirm = { onConfirm.invoke(it) }, onDismiss = null)
                NumberPickerDialog(activity, config).show()
            }
            12 -> (target as SecurityQuestionBaseFragment).submitResult()
            13 -> CleanBigFileListActivity.dispatchDeleteClick(target as CleanBigFileListActivity, v)
            else -> SimilarListActivity.forwardDeleteClick(target as SimilarListActivity, v)
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
