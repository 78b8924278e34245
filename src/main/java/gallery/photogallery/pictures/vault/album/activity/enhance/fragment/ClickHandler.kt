/*
 * Routes one View.OnClickListener to one of many screen- or dialog-specific actions. The
 * constructor's kind picks a branch of the when in onClick, and that branch casts host to the
 * single type it expects and calls into it. The handler keeps no state of its own; each branch
 * reads or writes fields on its host, on shared stores such as PreferenceStore and AppConfig, or
 * posts to LiveEventBus. A host whose type does not match its kind fails the cast with
 * ClassCastException at click time, so kind and host must be chosen together when the listener is
 * attached, as PhotoFragment does with kind 0.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance.fragment

import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.base.AppConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerSettings
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectVideoActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.setting.InstructionsActivity
import gallery.photogallery.pictures.vault.album.activity.setting.LocaleUrlLauncher
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryImageFragment
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.adapter.PictureGridAdapter
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding
import gallery.photogallery.pictures.vault.album.dialog.AutoDismissDialogHelper
import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteStoryManageDialog
import gallery.photogallery.pictures.vault.album.dialog.PermissionRequireDialogPlanC
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.dialog.RecoverPasswordHintDialog
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockFailedRetryDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockModeSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.WhatsAppFilesWarningDialog
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import preference.PreferenceStore
import analytics.EventTracker

/**
 * Click listener shared by several screens and dialogs: `kind` selects the action and `host` is
 * the object the action works on.
 */
class ClickHandler(val host: Any, val kind: Int) :
  View.OnClickListener {
  /**
   * Every branch ends with an explicit return, so exactly one action runs per click; kinds 0 to 28
   * have their own branch and any other value falls through to the last one.
   */
  override fun onClick(view: View) {
    when (kind) {
                    // The fragment's activity is nullable, so a click after the fragment is
                    // detached does nothing instead of throwing.
                    0 -> { val fragment = host as PhotoFragment
                        val activity = fragment.activity
                        activity?.finish()
                        return
                    }
                    1 -> { val activity = host as StoryGuideActivity
                        // The static flag is cleared before the bus event is posted and before the
                        // activity finishes, so anything reacting to the event reads the guide as
                        // inactive.
                        StoryGuideActivity.isActive = false
                        LiveEventBus.get()
                            .with(CommonHelper.decodeString("", "")).post(true)
                        activity.finish()
                        return
                    }
                    2 -> { (host as ArrangeDeleteListActivity).onOperateClick(view)
                        return }
                    3 -> { MediumListActivity.onFabClick(host as MediumListActivity, view)
                        return }
                    4 -> { PrivateListActivity.handlePrivateClick(host as PrivateListActivity, view)
                        return }
                    5 -> { (host as SearchActivity).onBackPressed()
                        return }
                    6 -> { (host as SelectVideoActivity).onBackPressed()
                        return }
                    7 -> { (host as SendEmailActivity).handleCloseClick(view)
                        return }
                    8 -> { SetEmailFragment.handleClick(host as SetEmailFragment, view)
                        return }
                    9 -> { val activity = host as InstructionsActivity
                        FeedbackActivity.start(activity, 8)
                        return }
                    10 -> { val activity = host as StoryHomeActivity
                        activity.onBackPressed()
                        return }
                    // The memory event is logged before the cover and share screen is started.
                    11 -> { EventTracker.logMemory(CommonHelper.decodeString("", ""))
                        val fragment = host as StoryPlayEndFragment
                        // fragment.story is force-unwrapped, so this branch throws
                        // NullPointerException if the end screen has no story when the click
                        // arrives.
                        StoryCoverSetAndSharePathActivity.StoryStarter.start(
                            fragment.requireActivity(),
                            fragment.story!!,
                            CommonHelper.decodeString("", "")
                        )
                        return }
                    12 -> { val activity = host as StoryPlayerActivity
                        activity.onBackPressed()
                        return }
                    // Forwards the click by invoking the typeface text view's own click listener,
                    // so both controls run the same action.
                    13 -> { (host as StoryCoverSetAndSharePathActivity).viewBinding.typeFaceTextView.callOnClick()
                        return }
                    // previewActivity may be null, and in that case the tap is ignored.
                    14 -> { val previewActivity = (host as StoryImageFragment).previewActivity
                        previewActivity?.toggleBars()
                        return }
                    15 -> { val activity = host as StorySelectMusicActivity
                        activity.onBackPressed()
                        return }
                    16 -> { val activity = host as SubscriptionActivity
                        LocaleUrlLauncher.openWebPage(
                            activity,
                            CompatUtil.getString2(R.string.term_use)
                        )
                        return }
                    // selectionListener is nullable and is invoked only when set; the adapter
                    // supplies what a selection does.
                    17 -> { val listener = (host as PictureGridAdapter).selectionListener
                        listener?.invoke()
                        return }
                    // This branch does not dismiss the dialog itself; it only notifies the
                    // listener, if one is attached.
                    18 -> { val listener = (host as DeleteDialog).listener
                        listener?.onConfirm()
                        return
                    }
                    19 -> { val dialog = host as DeleteForSureDialog
                        // The daily tool-use event is tracked only when a view model is attached,
                        // and the delete is confirmed through that same view model.
                        if (dialog.viewModel != null) {
                            EventTracker.trackDailyToolUse()
                            dialog.viewModel?.confirmDelete()
                        }
                        return }
                    20 -> { val dialog = host as DeleteStoryManageDialog
                        val player = dialog.player
                        dialog.dismiss()
                        return }
                    // Here host is a view binding rather than a screen, and the click clears its
                    // title field.
                    21 -> { (host as ModifyStoryTitleBinding).etTitle.setText("")
                        return }
                    // The shared request code is set to 1 before logging and notifying the
                    // listener, so any code that reads PermissionHelper.requestCode afterwards
                    // sees this value.
                    22 -> { PermissionHelper.requestCode = 1
                    val key = CommonHelper.decodeString("", "")
                    val dialog = host as PermissionRequireDialogPlanC
                    // The all-files grant is logged under the key decoded above; onShow is called
                    // only when a listener is attached.
                    BasePermissionRequireDialog.logAllFilesGrant(key)
                    val listener = dialog.listener
                    listener?.onShow()
                    return }
                    23 -> { (host as PropertyUIDialog).dismiss()
                    return }
                    24 -> { (host as RecoverPasswordHintDialog).dismiss()
                    return }
                    25 -> { val helper = host as AutoDismissDialogHelper
                    // The pending auto-dismiss task is removed from the content view first, so it
                    // cannot run later against a dialog this click has already dismissed.
                    helper.binding.contentView.removeCallbacks(helper.dismissTask)
                    helper.dialog.dismiss()
                    return }
                    // Saves the chosen sort field and direction, posts a bus event, logs an
                    // analytics label and dismisses; when sortListener is null, nothing is saved
                    // and the sheet only closes.
                    26 -> { val dialog = host as SortSheetDialog
                            val listener = dialog.sortListener
                            if (listener != null) {
                                // preference key for the sort field depends on where the sheet was opened
                                val sortKey = when {
                                    // The cases are checked in order: all-file mode outside the
                                    // locker wins, then the VIP flag, then main mode, else the
                                    // fallback key. For example, allFileMode and lockerMode both
                                    // true skip the first case; with vipEnabled false and mainMode
                                    // true, the third key is used.
                                    dialog.allFileMode && !dialog.lockerMode -> CommonHelper.decodeString("", "")
                                    AppConfig.vipEnabled -> CommonHelper.decodeString("", "")
                                    dialog.mainMode -> CommonHelper.decodeString("", "")
                                    else -> CommonHelper.decodeString("", "")
                                }
                                PreferenceStore.put(dialog.sortIndex, sortKey)
                                // The order key uses the same four-way precedence as the sort key,
                                // so field and direction are stored under the same case.
                                val orderKey = when {
                                    dialog.allFileMode && !dialog.lockerMode -> CommonHelper.decodeString("", "")
                                    AppConfig.vipEnabled -> CommonHelper.decodeString("", "")
                                    dialog.mainMode -> CommonHelper.decodeString("", "")
                                    else -> CommonHelper.decodeString("", "")
                                }
                                PreferenceStore.put(dialog.ascending, orderKey)
                                // The global ad flag is set to true on every sort confirmed with a
                                // listener present.
                                AppConfig.adEnabled = true
                                val sortIdx = dialog.sortIndex
                                val isAsc = dialog.ascending
                                // The listener's target is cast to MoreClickModel unconditionally,
                                // so a target of another type throws ClassCastException here,
                                // after both preferences are already saved.
                                val model = listener.target as MoreClickModel
                                LiveEventBus.get()
                                    .with(CommonHelper.decodeString("", ""))
                                    .post(CommonHelper.decodeString("", ""))
                                // The analytics label is built from three parts in order: the
                                // display context, the sort field and the direction.
                                val s = buildString {
                                    when {
                                        // When the listener's flag is set, album display versus
                                        // other display picks the prefix; otherwise the model's
                                        // displayType does, with 4 and 5 getting their own
                                        // prefixes and any other value getting the default.
                                        listener.flag -> {
                                            if (DisplayTypeStore.isAlbumDisplay()) append(CommonHelper.decodeString("", ""))
                                            else append(CommonHelper.decodeString("", ""))
                                        }
                                        else -> {
                                            when (model.displayType) {
                                                4 -> append(CommonHelper.decodeString("", ""))
                                                5 -> append(CommonHelper.decodeString("", ""))
                                                else -> append(CommonHelper.decodeString("", ""))
                                            }
                                        }
                                    }
                                    // Sort indexes 1 to 5 each map to their own segment; 0,
                                    // negatives and anything above 5 share the default segment.
                                    when (sortIdx) {
                                        1 -> append(CommonHelper.decodeString("", ""))
                                        2 -> append(CommonHelper.decodeString("", ""))
                                        3 -> append(CommonHelper.decodeString("", ""))
                                        4 -> append(CommonHelper.decodeString("", ""))
                                        5 -> append(CommonHelper.decodeString("", ""))
                                        else -> append(CommonHelper.decodeString("", ""))
                                    }
                                    if (isAsc) append(CommonHelper.decodeString("", ""))
                                    else append(CommonHelper.decodeString("", ""))
                                }
                                EventTracker.logSort(s)
                            }
                            // Dismiss runs whether or not a listener was present.
                            dialog.dismiss()
                            return
                    }
                    27 -> { val dialog = host as UnlockFailedRetryDialog
                        // The flag is set before dismiss() so the dialog's dismissal handling can
                        // see it; the retry callback, if any, runs only after the dialog is
                        // closed.
                        dialog.dismissSuppressed = true
                        dialog.dismiss()
                        dialog.onRetryListener?.invoke()
                        return }
                    28 -> { val dialog = host as UnlockModeSelectDialog
                        // The change is marked and the selected mode is stored under
                        // LockerSettings.lockKey before the listener is notified, so
                        // onModeSelected can read the new mode from PreferenceStore.
                        dialog.hasPendingChange = true
                        PreferenceStore.put(dialog.selectedMode, LockerSettings.lockKey)
                        // The confirm event label depends only on whether the selected mode is 0
                        // or any other value.
                        EventTracker.logLock(
                            "unlock_confirm_" + (
                                if (dialog.selectedMode == 0) CommonHelper.decodeString("", "")
                                else CommonHelper.decodeString("", "")
                            )
                        )
                        EventTracker.logLock(CommonHelper.decodeString("", ""))
                        dialog.listener?.onModeSelected()
                        // The dialog is dismissed last, after the listener has handled the
                        // selection.
                        dialog.dismiss()
                        return }
                    else -> { val dialog = host as WhatsAppFilesWarningDialog
                        // The result is set to false before dismissing, so it is already in place
                        // when the dialog closes.
                        dialog.result = false
                        dialog.dismiss()
                        return }
                }
  }
}
