/*
 * Wraps many unrelated callbacks in one function object of type (Any?) -> Any?, choosing the
 * branch by the integer fixed at construction. Each branch casts the stored owner, and usually the
 * argument, to the types it expects, then binds a row, dismisses a dialog, starts an activity,
 * updates state or forwards to another callback. A wrong pairing of type, owner and argument fails
 * with a ClassCastException only when the callback is invoked. Most branches return Unit, but the
 * title, height and fallback branches return the result of the call they make.
 */
package gallery.photogallery.pictures.vault.album.adapter

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.view.View
import com.zaldadex.upgradelib.UpgradeManager
import com.ga.editor.basecommon.baseUtil.VersionUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.databinding.ItemUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.databinding.RecentItemListBinding
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener
import gallery.photogallery.pictures.vault.album.dialog.MultiActionClickListener
import gallery.photogallery.pictures.vault.album.dialog.NotificationAccessDialog
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionDialog
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockModeSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultItemData
import gallery.photogallery.pictures.vault.album.fragment.ImportImageListFragment
import gallery.photogallery.pictures.vault.album.update.UpgradeDialog
import app.logging.Logger2
import adapter.ItemAdapter
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper

/** Callbacks of several screens in one class; [type] selects the action run on [owner]. */
class ActionCallback(
    val owner: Any,
    val type: Int
) : (Any?) -> Any? {
    /**
     * Needed for the cast to (Boolean) -> Any? in type 9, because function types are erased at
     * runtime and that cast cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any type outside 0 to 11 goes to the else branch, which requires owner to be a
        // SecurityQuestionBaseFragment.
        when (type) {
            0 -> {
                // Unlike most branches, returns whatever setTitle returns; p1 must be a non-null
                // String.
                return StoryListProvider.setTitle(owner as RecentItemListBinding, p1 as String)
            }
            1 -> {
                (owner as NotificationAccessDialog).dismiss()
                // The cast on the line above smart-casts owner here. A null helper skips the
                // confirm action, but the dialog is still dismissed.
                owner.notificationHelper?.onConfirmClicked()
            }
            2 -> {
                // The event is logged before the dialog is dismissed and its optional close
                // callback runs.
                if (VersionUtils.isAndroid13OrLater()) {
                    EventTracker.logPmsFcm(CommonHelper.decodeString("", ""))
                } else {
                    EventTracker.logPmsFcm(CommonHelper.decodeString("", ""))
                }
                (owner as NotificationPermissionDialog).dismiss()
                owner.closeCallback?.onAction()
            }
            3 -> {
                val dialog = owner as RetouchFailDialog
                EventTracker.logNet(CommonHelper.decodeString("", ""))
                // Any exception from building or starting either intent is printed and swallowed,
                // leaving the dialog as it is.
                try {
                    var intent = Intent(CommonHelper.decodeString("", ""))
                    // Falls back to a second intent when nothing resolves the first. The fallback
                    // is started without its own check, so a failure there also lands in the
                    // catch.
                    if (intent.resolveActivity(dialog.hostContext.packageManager) == null) {
                        intent = Intent(CommonHelper.decodeString("", ""))
                    }
                    dialog.hostContext.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                (owner as UnlockModeSelectDialog).apply {
                    // The mode is stored before refreshSelection so the redraw reflects it.
                    selectedMode = 1
                    refreshSelection()
                }
            }
            5 -> {
                // p1 is the adapter's holder for one row; its item and binding must be
                // UnlockResultItemData and ItemUnlockResultFolderBinding.
                val holder = p1 as ItemAdapter.BindingHolder
                val item = holder.item as UnlockResultItemData
                val b = holder.binding as ItemUnlockResultFolderBinding
                CommonHelper.bindUnlockResultFolder(b, item)
                // Set after the shared binding helper runs, so it overrides whatever the helper
                // did to this view.
                b.firstImageView.visibility = View.GONE

                // Each bind installs a fresh listener for this row's item, replacing any listener
                // left on a recycled row.
                val listener = MultiActionClickListener(3, owner as UnlockResultFolderDialog, item)
                b.root.setOnClickListener(listener)
            }

            6 -> {
                // Acts only when the reported path equals the fragment's current folder. Any other
                // path, or a host that is not EditorImportPictureActivity, ends in Unit.
                if (p1 as String == (owner as ImportImageListFragment).folderPath) {
                    val context = owner.activity
                    if (context is EditorImportPictureActivity) {
                        val pictureActivity = context
                        owner.binding.apply {
                            CommonHelper.decodeString("", "")
                            pictureActivity.updateFastScrollView(imageList)
                        }
                    } else {
                        return Unit
                    }
                }
            }
            7 -> {
                // Height of the visible bottom view, else the given value
                val defaultHeight = p1 as Int
                // A view that is visible but not yet laid out has height 0 and also falls back.
                // For example, with p1 = 120, a 0-height view gives 120 and a 90 px view gives 90.
                return (owner as Activity).findViewById<View>(R.id.rl_native_ad)
                    ?.takeIf { it.visibility == View.VISIBLE }?.height?.takeIf { it > 0 }
                    ?: defaultHeight
            }
            8 -> {
                // The Runnable runs synchronously on the calling thread, after the log call.
                EventTracker.logToast(CommonHelper.decodeString("", ""))
                (owner as Runnable).run()
            }
            9 -> {
                // p1 must be a non-null Boolean. The owner receives the same value after logging,
                // and its result is dropped.
                val enabled = p1 as Boolean
                if (enabled) {
                    Logger2.debugTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                } else {
                    Logger2.debugTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                }
                (owner as (Boolean) -> Any?).invoke(enabled)
            }
            10 -> {
                val dialog = owner as UpgradeDialog
                // The upgrade starts only when the check delivers non-null info, using the
                // dialog's context captured here.
                UpgradeManager.checkUpgrade { info -> if (info != null) UpgradeHelper().startUpgrade(dialog.context, info) }
            }
            // p1 may be null and is passed on as Int?.
            11 -> {
                (owner as DispatchingListener).accept(p1 as Int?)
            }
            else -> {
                // Bringing the companion into scope lets adjustLayoutForKeyboard resolve as a
                // member extension declared there. Its result is returned.
                return with(SecurityQuestionBaseFragment) {
                    (owner as SecurityQuestionBaseFragment).adjustLayoutForKeyboard(p1 as Boolean)
                }
            }
        }
        // Shared result for every branch without its own return.
        return Unit
    }
}
