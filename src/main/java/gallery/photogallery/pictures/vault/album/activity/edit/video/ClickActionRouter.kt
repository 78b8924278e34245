/*
 * Routes one View click to one of many screen handlers. Each listener is built with an owner
 * object and an integer code, and onClick switches on that code, casts the owner to the type that
 * code expects, and calls into it. Most branches forward to a method on the owner or close a
 * dialog. A few hold their own logic: checking a folder name before creating it, checking a story
 * title and subtitle, picking a password-recovery path from two stored flags, and toggling
 * playback in an explanation dialog. Nothing is kept between clicks except the two constructor
 * values, so every click reads the owner's current fields.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import app.dispatch9.ActionRunner
import app.dispatch5.PathUtil
import prefs.PreferenceStore
import app.query.RecoveryCallback
import app.retouch.RetouchPrefs
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.safe.SecurityQuestionActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setting.InstructionsActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryUtils
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog
import gallery.photogallery.pictures.vault.album.dialog.ChangeLockBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.CollageSuccessPopup
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteForStoryManageDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteForeverConfirmDialog
import gallery.photogallery.pictures.vault.album.dialog.FingerprintUnlockDialog
import gallery.photogallery.pictures.vault.album.dialog.ForgetPasswordDialog
import gallery.photogallery.pictures.vault.album.dialog.FullScreenDialog
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper
import gallery.photogallery.pictures.vault.album.dialog.PermissionWhyNeedDialog
import gallery.photogallery.pictures.vault.album.dialog.RecoveryPasswordModeSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog
import gallery.photogallery.pictures.vault.album.dialog.SlideshowSettingDialog
import gallery.photogallery.pictures.vault.album.dialog.ToSettingDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockFailedRetryDialog
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible

/**
 * Click listener shared by many screens; [action] selects the handler and [target] is the owner it acts on.
 */
class ClickActionRouter(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * Each branch uses an unchecked `as` cast on the local copy of target, so a code paired with
     * an owner of another type throws ClassCastException. After the cast, the later lines can use
     * that type's members directly. Codes from 0 to 28 have their own branch, and any other code
     * is treated as a FullScreenDialog.
     */
    override fun onClick(view: View) {
        val target = this.target
        when (action) {
            0 -> {
                val firstValue = CommonHelper.decodeString("", "")
                val secondValue = CommonHelper.decodeString("", "")
                target as VideoResultFragment
                // Both arguments come from CommonHelper.decodeString and go unchanged to the
                // fragment's shareResult.
                target.shareResult(firstValue, secondValue)
            }
            1 -> {
                target as EnhanceTipsActivity
                target.onBackPressed()
            }
            2 -> {
                target as ArrangeDeleteListActivity
                target.onBackClick(view)
            }
            3 -> {
                target as MediumListActivity
                // The owner and the clicked view go to a companion helper on MediumListActivity,
                // not to an instance method.
                MediumListActivity.initViews(target, view)
            }
            4 -> {
                target as LockerEnterActivity
                LockerEnterActivity.onHeadViewClick(target, view)
            }
            5 -> {
                target as FunctionSelectionActivity
                FunctionSelectionActivity.onViewClick(target, view)
            }
            6 -> {
                target as SetAsActivity
                target.closeOnClick(view)
            }
            7 -> {
                target as SendEmailActivity
                SendEmailActivity.onFeedbackClick(target, view)
            }
            8 -> {
                target as InstructionsActivity
                // The literal 8 is handed to FeedbackActivity.start as its `from` argument.
                val from = 8
                FeedbackActivity.start(target, from)
            }
            9 -> {
                target as StoryPlayEndFragment
                val story = target.recommendStory
                // Nothing happens without a recommended story. The safe cast means a fragment
                // hosted outside StoryPlayerActivity skips the reload but still logs one of the
                // two events.
                if (story != null) {
                    val playerActivity = target.activity as? StoryPlayerActivity
                    playerActivity?.loadStory(story)
                    // The event depends on where the fragment was opened from. A matching comeFrom
                    // logs through logFcmLoss; any other value logs a memory event whose name ends
                    // with the story id after formatNumberWithDashes.
                    if (target.comeFrom == CommonHelper.decodeString("", "")) {
                        val source = CommonHelper.decodeString("", "")
                        AnalyticsLogger.logFcmLoss(source)
                    } else {
                        val storyId = StoryUtils.formatNumberWithDashes(story.storyId)
                        AnalyticsLogger.logMemory("over_thumbnail_click_" + storyId)
                    }
                }
            }
            10 -> {
                target as StoryManagePreviewActivity
                target.onBackPressed()
            }
            11 -> {
                target as SubscriptionActivity
                // The purchase uses whichever product is selected on the activity at click time.
                target.getSubscriptionViewModel().purchase(target, target.selectedProduct)
            }
            12 -> {
                target as ProtectionActivity
                ProtectionActivity.dispatchDeactivateClick(target, view)
            }
            13 -> {
                target as ChangeLockBottomPopupWindow
                // Lock type 1 is applied and the popup closed before the preference is read, so
                // the listener call below happens after the popup is gone.
                target.applyLockType(1)
                target.dismiss()
                val key = CommonHelper.decodeString("", "")
                val storedValue = PreferenceStore.getString(key)
                // TextUtils.isEmpty is true for both null and "", so a missing preference and an
                // empty one both trigger lockTypeListener.
                if (TextUtils.isEmpty(storedValue)) {
                    val listener = target.lockTypeListener
                    listener?.onAction()
                }
            }
            14 -> {
                target as CollageSuccessPopup
                val callback = target.onClickListener
                // The callback gets the clicked view and runs before the popup window is
                // dismissed.
                callback?.invoke(view)
                target.popupWindow.dismiss()
            }
            15 -> {
                target as CreateFolderDialog
                // Null editor text turns into an empty string, so the one empty check below covers
                // both cases.
                val folderName = target.binding.inputEdit.text?.toString() ?: ""
                // Checks run in order and stop at the first failure. Empty raw input shows the
                // empty-name message. Input that is blank after trimming, or that
                // PathUtil.isValidPath rejects, shows the illegal-name message. Each failure shows
                // a top toast and leaves the dialog open.
                if (TextUtils.isEmpty(folderName)) {
                    val emptyName = 2131886491
                    val message = CompatUtil.getString2(emptyName)

                    val toastIcon = 2131232041
                    ToastHelper.showTop(toastIcon, target.computeTopOffset(), message)
                } else {
                    // The trim drops every leading and trailing character at or below a space,
                    // which covers control characters as well as spaces. Input of "   " passes the
                    // first check, trims to "", and gets the illegal-name toast.
                    val trimmedName = folderName.trim { it <= ' ' }
                    val illegalName = 2131886350
                    if (TextUtils.isEmpty(trimmedName)) {
                        val message = CompatUtil.getString2(illegalName)

                        val toastIcon = 2131232041
                        ToastHelper.showTop(toastIcon, target.computeTopOffset(), message)
                    } else if (!PathUtil.isValidPath(trimmedName)) {
                        val message = CompatUtil.getString2(illegalName)

                        val toastIcon = 2131232041
                        ToastHelper.showTop(toastIcon, target.computeTopOffset(), message)
                    } else {
                        // Here `&&` binds tighter than `||`. A folder is created if both flags are
                        // false, or no current folderName exists, or the trimmed input differs
                        // from it. Example: folderName "Trips", input " Trips ", confirmWithName
                        // true: the name matches, so the dialog just closes.
                        if (!target.confirmWithName && !target.showError || TextUtils.isEmpty(target.folderName) || trimmedName != target.folderName) {
                            // Every creation call gets the same base path, the public Pictures
                            // directory plus CreateFolderDialog.picturesPathSuffix.
                            val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + CreateFolderDialog.picturesPathSuffix
                            val directory = target.directory
                            // With no directory, errorText is passed as the second argument with
                            // false. With a directory, its parentPath (or "" when null) is passed
                            // with true.
                            if (directory == null) {
                                target.createFolder(picturesPath, target.errorText, trimmedName, false)
                            } else {
                                val parentPath = directory.parentPath ?: ""
                                target.createFolder(picturesPath, parentPath, trimmedName, true)
                            }
                        } else {
                            val editText = target.binding.inputEdit
                            // The soft keyboard is hidden from the edit field before the dialog is
                            // dismissed.
                            SystemUtil.hideSoftKeyboard(editText)

                            target.dialog.dismiss()
                        }
                    }
                }
            }
            16 -> {
                target as DeleteDialog
                val listener = target.listener
                // Only the listener is told. This branch doesn't dismiss the dialog, so closing it
                // is left to onConfirm.
                listener?.onConfirm()
            }
            17 -> {
                target as DeleteForStoryManageDialog
                target.dismiss()
            }
            18 -> {
                target as DeleteForeverConfirmDialog
                val callback = target.content
                // When content is null the click does nothing and the dialog stays open. Otherwise
                // the delegate must be a JunkScanActivity for the cast to succeed, and it is
                // finished before the dialog closes.
                if (callback != null) {
                    (callback.delegate as JunkScanActivity).finish()
                    target.dismiss()
                }
            }
            19 -> {
                target as FingerprintUnlockDialog
                // The cancel is tracked first, then the cancel callback runs if one is set, then
                // the dialog closes.
                FingerprintUnlockDialog.trackCancel()
                target.cancelCallback?.invoke()
                target.dismiss()
            }
            20 -> {
                target as ForgetPasswordDialog
                val callback = target.callback
                if (callback != null) {
                    val activity = callback.activity
                    // Four outcomes come from two RetouchPrefs flags, and each condition reads
                    // them again. With neither set, the activity just finishes. With only the key,
                    // it returns RESULT_OK carrying RESULT_TYPE. With only the index, it opens
                    // SecurityQuestionActivity. With both, it logs and offers a choice of recovery
                    // mode.
                    if (!RetouchPrefs.hasStoredKey() && !RetouchPrefs.hasStoredIndex()) {
                        activity.finish()
                    } else if (RetouchPrefs.hasStoredKey() && !RetouchPrefs.hasStoredIndex()) {
                        val type = LockerForgetPasswordActivity.RESULT_TYPE
                        val intent = Intent()
                        intent.putExtra(LockerForgetPasswordActivity.EXTRA_TYPE, type)
                        activity.setResult(Activity.RESULT_OK, intent)
                        // hasResult is set right after setResult and before finish, so it is
                        // already true when the activity finishes.
                        activity.hasResult = true
                        activity.finish()
                    } else if (!RetouchPrefs.hasStoredKey() && RetouchPrefs.hasStoredIndex()) {
                        Intent(activity, SecurityQuestionActivity::class.java).apply {
                            // The question screen gets the value 2 under a key from decodeString,
                            // and the current activity finishes right after starting it.
                            putExtra(CommonHelper.decodeString("", ""), 2)
                        }.also { activity.startActivity(it) }
                        activity.finish()
                    } else {
                        val source = CommonHelper.decodeString("", "")
                        AnalyticsLogger.logForgetPassword(source)
                        // The three handlers for the mode-select dialog are built from the same
                        // activity and differ only in their integer codes.
                        val listener = LockerTaskRunner(activity, 0)
                        val retouchLoseListener = ActionRunner(activity, 28)
                        val savePictureUrl = RecoveryCallback(activity, 29)
                        RecoveryPasswordModeSelectDialog(activity, listener, retouchLoseListener, savePictureUrl).show()
                    }

                    // flag is set before dismiss in all four outcomes. If callback is null,
                    // neither happens and the dialog stays open.
                    target.flag = true
                    target.dismiss()
                }
            }
            21 -> {
                target as ModifyStoryTitleHelper
                // The title text is read once here and reused by every later check. The first
                // failure shows a toast, or in the length case nothing at all, and leaves the
                // dialog open.
                val title = target.binding.etTitle.text.toString()
                val titleInput = target.binding.etTitle
                CommonHelper.decodeString("", "")

                if (!ModifyStoryTitleHelper.isValidText(titleInput)) {
                    // The cursor moves to the end of the rejected field so the user lands on it.
                    target.binding.etTitle.setSelection(title.length)

                    val illegalChar = 2131886350
                    val message = CompatUtil.getString2(illegalChar)

                    val toastIconId = 2131232041
                    ToastHelper.showTop(toastIconId, target.computeTopOffset(), message)
                } else {
                    val subtitleInput = target.binding.etSubTitle
                    CommonHelper.decodeString("", "")

                    if (!ModifyStoryTitleHelper.isValidText(subtitleInput)) {
                        target.binding.etSubTitle.setSelection(target.binding.etSubTitle.text.length)

                        val illegalChar = 2131886350
                        val message = CompatUtil.getString2(illegalChar)

                        val toastIconId = 2131232041
                        ToastHelper.showTop(toastIconId, target.computeTopOffset(), message)
                    } else {
                        val subtitle = target.binding.etSubTitle.text.toString()

                        val emptyName = 2131886491
                        // The empty check uses the untrimmed length, but the limit check trims. So
                        // a title of spaces passes this test, and with maxTitleLength 20, a
                        // 25-character title silently does nothing.
                        if (title.length == 0) {
                            val message = CompatUtil.getString2(emptyName)

                            val toastIcon = 2131232041
                            ToastHelper.showTop(toastIcon, target.computeTopOffset(), message)
                        } else if (title.trim().length > target.maxTitleLength || subtitle.trim().length > target.maxSubTitleLength) {
                        } else {
                            val story = target.story
                            // An unchanged title and subtitle close the dialog and report true
                            // through callback. A change closes it and reports through
                            // confirmListener instead.
                            if (story.title == title && story.subTitle == subtitle) {
                                // The pending dispatchRunnable is removed from the title field's
                                // queue so it won't run after the dialog closes.
                                target.binding.etTitle.removeCallbacks(target.dispatchRunnable)
                                target.dialog.dismiss()

                                target.callback.invoke(java.lang.Boolean.valueOf(true))
                            } else {
                                target.binding.etTitle.removeCallbacks(target.dispatchRunnable)
                                target.dialog.dismiss()

                                val titleCallback = target.confirmListener
                                titleCallback?.invoke(title, subtitle)
                                // The story is updated only after confirmListener runs, so the
                                // listener still sees the old title and subtitle on the story
                                // object.
                                story.title = title
                                story.subTitle = subtitle
                            }
                        }
                    }
                }
            }
            22 -> {
                target as PermissionWhyNeedDialog
                val listener = target.listener
                if (listener != null) {
                    // requestCode is set to 2 before the all-files request starts. The grant event
                    // is logged only when the listener holds a requireDialog. The dialog is
                    // dismissed even when listener is null.
                    PermissionHelper.requestCode = 2
                    if (listener.requireDialog != null) {
                        val source = CommonHelper.decodeString("", "")
                        BasePermissionRequireDialog.logAllFilesGrant(source)
                    }
                    val context = listener.context
                    val resultLauncher = listener.resultLauncher
                    PermissionHelper.requestAllFilesAccess(context, resultLauncher)
                }
                target.dismiss()
            }
            23 -> {
                val source = CommonHelper.decodeString("", "")
                // The event is logged before the cast, so it is recorded even when the owner isn't
                // a RecoveryPasswordModeSelectDialog.
                AnalyticsLogger.logForgetPassword(source)
                target as RecoveryPasswordModeSelectDialog
                target.lockerListener.invoke()
                target.dismiss()
            }
            24 -> {
                target as SatisFiedBottomPopupWindow
                val callback = target.satisfactionCallback
                // The satisfaction callback runs before the popup closes; a null callback just
                // skips to dismiss.
                callback?.onDismiss()
                target.dismiss()
            }
            25 -> {
                target as ShowCutoutExplainDialog
                // Playback toggles: a playing player is paused and the image overlay shown,
                // otherwise playback is requested and the overlay hidden. A null player makes
                // isPlaying compare false, so it takes the second path, where only the overlay and
                // logging take effect.
                if (target.player?.isPlaying == true) {
                    target.player?.pause()
                    val viewBinding = target.binding as DialogShowCutoutExplainBinding
                    val imageView = viewBinding.imageView

                    CommonHelper.decodeString("", "")

                    imageView.setVisible()
                    val pagerBinding = target.binding as DialogShowCutoutExplainBinding
                    // The logged event depends on whether the pager is on its first page or any
                    // later page.
                    if (pagerBinding.viewPager.getCurrentItem() == 0) {
                        val action = CommonHelper.decodeString("", "")
                        target.logEvent(action)
                    } else {
                        val action = CommonHelper.decodeString("", "")
                        target.logEvent(action)
                    }
                } else {
                    target.player?.playWhenReady = true
                    val viewBinding = target.binding as DialogShowCutoutExplainBinding
                    val imageView = viewBinding.imageView

                    CommonHelper.decodeString("", "")

                    imageView.setGone()
                    val pagerBinding = target.binding as DialogShowCutoutExplainBinding
                    if (pagerBinding.viewPager.getCurrentItem() == 0) {
                        val action = CommonHelper.decodeString("", "")
                        target.logEvent(action)
                    } else {
                        val action = CommonHelper.decodeString("", "")
                        target.logEvent(action)
                    }
                }
            }
            26 -> {
                target as SlideshowSettingDialog
                val action = CommonHelper.decodeString("", "")
                AnalyticsLogger.logSlideshow(action)
                // The number shown in imageView10 goes down by one, so "5" becomes "4". Text that
                // isn't an integer makes toInt throw NumberFormatException.
                target.binding.imageView10.setText((target.binding.imageView10.getText().toString().toInt() - 1).toString())
            }
            27 -> {
                target as ToSettingDialog
                target.dismiss()
            }
            28 -> {
                target as UnlockFailedRetryDialog
                // dismissSuppressed is cleared before dismiss is called.
                target.dismissSuppressed = false
                target.dismiss()
            }
            else -> {
                target as FullScreenDialog
                val mActivity = target.host
                // The dialog is dismissed only while its host activity exists and isn't finishing.
                // Otherwise the click is ignored.
                if (mActivity != null && !mActivity.isFinishing) {
                    target.dismiss()
                }
            }
        }
    }
}
