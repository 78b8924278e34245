/*
 * Routes a click to one of many screens, dialogs, bindings and view models by switching on the
 * integer kind fixed at construction. For each kind it casts the stored target to the type that
 * kind expects, then either calls a static handler on that type or runs the click logic inline.
 * Because one class serves every caller, kind and target type must agree; a mismatch throws
 * ClassCastException only when the click happens. Any kind outside 0 to 28 falls to the last
 * branch, which always treats target as an SdcardPermissionSheetDialog.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import action.ActivityAction

import app.analytics.AnalyticsLogger

import android.app.Activity
import android.content.Intent
import android.view.View

import app.base.BaseApplication
import app.base.ToggleListener as PermissionListener
import base.ToastUtils

import callback.PermissionCallbackAction

import com.android.ratelib.RateUsDialog
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.dialog.SdcardPermissionSheetDialog
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.MessageBus
import com.ga.editor.basecommon.mvpvm.BaseActivity

import event.MediaSelectEvent

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerFirstEnterFragment
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.setting.InstructionsActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.DeactivateBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureDialog
import androidx.fragment.app.DialogFragment as DialogController
import gallery.photogallery.pictures.vault.album.dialog.FingerprintUnlockDialog
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog as NumberSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.SdCardFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.WhatsAppFilesWarningDialog
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel

import manager.PromptManager

import session.SessionState

import app.async.AppUtils

import storage.PreferenceStore

/**
 * target is typed Any so that one listener class can wrap many owners; kind selects the branch and
 * so fixes which concrete type target must have.
 */
class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> MediumListActivity.onViewClickSecond(target as MediumListActivity, view)
            1 -> (target as LockerFirstEnterFragment).returnToMain()
            2 -> PrivateListActivity.onViewClick(target as PrivateListActivity, view)
            3 -> SearchActivity.onBackClick(target as SearchActivity, view)
            4 -> MediumPreviewActivity.forwardUpdateTopAndBottomView(target as MediumPreviewActivity, view)
            5 -> SendEmailActivity.onFeedbackClick(target as SendEmailActivity, view)
            6 -> SetEmailActivity.onViewClick(target as SetEmailActivity, view)
            7 -> SetEmailFragment.onViewClick(target as SetEmailFragment, view)
            8 -> (target as InstructionsActivity).finish()
            9 -> StoryHomeActivity.onBackClick(target as StoryHomeActivity)
            10 -> (target as StoryManageContentActivity).onBackPressed()
            11 -> {
                val activity = target as SubscriptionActivity
                // After a purchase a prompt is shown first through PromptManager, but the result
                // below is set and the screen closes whether or not a purchase exists.
                if (ProductSubScribeManager.isPurchased(activity)) {
                    PromptManager.getInstance().show(activity, ActivityAction(activity, 16))
                }
                // The caller receives result code 5 under RESULT_CODE_KEY together with the
                // restored flag; setResult has to run before finish for the result to be
                // delivered.
                val intent = Intent()
                intent.putExtra(SubscriptionActivity.RESULT_CODE_KEY, 5)
                intent.putExtra(SubscriptionActivity.EXTRA_RESTORED, activity.restored)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            12 -> ProtectionActivity.dispatchProtectClick(target as ProtectionActivity, view)
            13 -> (target as TopOperateView).hideControls()
            14 -> {
                val dialog = target as ConflictSheetDialog
                val listener = dialog.listener
                // With no listener attached the click changes nothing, not even the remembered
                // choice.
                if (listener != null) {
                    // The dialog is marked before the listener runs, and the chosen option and
                    // apply-to-all answer are remembered, the option in the static
                    // ViewFinder.lastConflictOption and the answer in preferences under
                    // last_conflict_apply_to_all.
                    dialog.flag = true

                    ViewFinder.lastConflictOption = dialog.conflictOption

                    PreferenceStore.put(dialog.applyToAll, "last_conflict_apply_to_all")
                    listener.onApply(dialog.conflictOption, dialog.label, dialog.applyToAll)
                }
            }
            15 -> (target as DeactivateBottomPopupWindow).dismiss()
            16 -> {
                val dialog = target as DeleteForSureDialog
                val viewModel = dialog.viewModel
                // Deletion and its tool-use tracking both happen only while the dialog still holds
                // its view model.
                if (viewModel != null) {
                    AnalyticsLogger.trackDailyToolUse()
                    viewModel.confirmDelete()
                }
            }
            17 -> {
                // DialogFragment.dialog is null before the dialog is created and after it is
                // destroyed, so the safe call makes a click in that window a no-op.
                val currentDialog = (target as DialogController).dialog
                currentDialog?.cancel()
            }
            18 -> {
                // On a fingerprint match this shows a success toast with a 90 dp image, stores
                // true under a decoded preference key and logs a decoded event. It then runs the
                // unlock callback, if one is set, before dismissing.
                val subTitleText = CompatUtil.getString(R.string.finger_check_success)
                val dialog = target as FingerprintUnlockDialog
                ToastUtils.showCustom(
                    subTitleText,
                    R.drawable.icon_finger_success, R.drawable.finger_key_success,
                    DensityUtils.dp2px(dialog.lockerActivity, 90.0f), true
                )
                val key = CommonHelper.decode("", "")
                PreferenceStore.put(true, key)
                AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
                dialog.unlockCallback?.invoke()
                dialog.dismiss()
            }
            19 -> (target as ModifyStoryTitleBinding).etSubTitle.setText("")
            20 -> (target as MoveToListDialog).dismiss()
            21 -> {
                val dialog = target as gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
                // The value drops by one and the shown text is refreshed from it, keeping the
                // display in step with currentValue.
                dialog.currentValue--
                dialog.updateValueText()
            }
            22 -> {
                val binding = target as CreateFoldLayoutBinding
                // Clears the folder name input and hides iconView.
                binding.inputEdit.setText("")
                binding.iconView.visibility = View.GONE
            }
            23 -> (target as SdCardFolderDialog).dismiss()
            24 -> {
                val dialog = target as ShowCutoutExplainDialog
                // The player is paused before dismissal so that playback does not outlive the
                // dialog; a null player is skipped.
                dialog.player?.pause()
                dialog.dismiss()
            }
            25 -> (target as SortSheetDialog).dismiss()
            26 -> {
                val dialog = target as WhatsAppFilesWarningDialog
                // result is set before dismiss, so anything that runs on dismissal already reads
                // true.
                dialog.result = true
                dialog.dismiss()
            }
            27 -> {
                val viewModel = target as PreviewEditModeModel
                // With fromType 25, a new selection is refused once selectedCount plus
                // otherSelectedCount reaches 100. For example, 60 + 40 = 100 shows the limit
                // toast, whereas 60 + 39 lets the selection through. Deselecting an item, where
                // isSelected is already true, is never blocked.
                if (viewModel.fromType == 25 && !viewModel.isSelected && viewModel.selectedCount + viewModel.otherSelectedCount >= 100) {
                    ToastUtils.show(
                        2131232041,
                        R.drawable.toast_up_to_100,
                        CompatUtil.getString(R.string.up_to_100)
                    )
                } else {
                    FirebaseUtil.logMessage(CommonHelper.decode("", "") + viewModel.isSelected)
                    CommonHelper.decode("", "")
                    CommonHelper.decode("", "")
                    // Flips the selection, mirrors it onto the current bean, and then sets the
                    // select icon to match the new state.
                    viewModel.isSelected = !viewModel.isSelected
                    viewModel.currentBean?.isSelect = viewModel.isSelected
                    viewModel.binding.numberIcon.setImageResource(R.mipmap.icon_preview_select_number)
                    viewModel.binding.selectIcon.setImageResource(
                        if (viewModel.isSelected) R.drawable.preview_selected
                        else R.drawable.preview_unselected
                    )
                    // The count moves one step in the new direction: with 4 selected, selecting
                    // gives 5 and unselecting gives 3. The value is also written to the static
                    // AppUtils.selectedCount.
                    val updatedK = if (viewModel.isSelected) viewModel.selectedCount + 1 else viewModel.selectedCount - 1
                    viewModel.selectedCount = updatedK
                    AppUtils.selectedCount = updatedK

                    // In right-to-left layouts the format receives total before selected;
                    // otherwise it receives selected before total.
                    if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
                        viewModel.binding.countText.setText(
                            viewModel.styleCountText(String.format(
                                CommonHelper.decode(
                                    "",
                                    ""
                                ),
                                viewModel.totalCount, viewModel.selectedCount
                            ))
                        )
                    } else {
                        viewModel.binding.countText.setText(
                            viewModel.styleCountText(String.format(
                                CommonHelper.decode(
                                    "",
                                    ""
                                ),
                                viewModel.selectedCount, viewModel.totalCount
                            ))
                        )
                    }
                    // refreshSelectState runs only after both counts have been updated.
                    viewModel.refreshSelectState()
                    val imageBean = viewModel.currentBean?.imageBean
                    // A MediaSelectEvent carrying position, path and the new selection flag is
                    // posted on the bus channel named after that class, but only when the current
                    // image has a path.
                    if (imageBean != null && imageBean.path != null) {
                        val observable = MessageBus.getInstance().with(MediaSelectEvent::class.java.name)
                        val selectedBean = viewModel.currentBean!!
                        observable.post(
                            MediaSelectEvent(
                                viewModel.position,
                                selectedBean.imageBean.path,
                                selectedBean.isSelect
                            )
                        )
                    }
                }
            }
            28 -> {
                val dialog = target as RateUsDialog
                // Toggles between states 5 and 4: state 5 becomes 4, and any other state becomes
                // 5.
                if (dialog.state == 5) {
                    dialog.updateState(4)
                } else {
                    dialog.updateState(5)
                }
            }
            else -> {
                // The confirm action keeps its activity, listener and helper as loosely typed
                // fields, which are cast back to their real types here.
                val callback = (target as SdcardPermissionSheetDialog).confirmAction
                if (callback != null) {
                    val context = callback.activity as Activity
                    val listener = callback.listener as PermissionListener
                    val helper = callback.helper as SdcardPermissionHelper
                    // Any exception in this block is swallowed, so steps that already ran, such as
                    // the analytics event, are not undone.
                    try {
                        AnalyticsLogger.logEvent("", CommonHelper.decode("", ""))

                        // The activity is started for result 2005 only when some activity resolves
                        // the intent, and the one-time ad intercept is set only in that case.
                        val intent = Intent(CommonHelper.decode("", ""))
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivityForResult(intent, 2005)

                            ADLifecycleHandler.setAdInterceptOnce(3)
                        }
                        // launchingExternal is set even when no activity resolved the intent.
                        SessionState.getInstance().launchingExternal = true
                        // Only BaseActivity hosts are given a PermissionCallbackAction, built from
                        // code 10, the helper and the listener.
                        if (context is BaseActivity<*, *, *>) {
                            val baseActivity = context
                            baseActivity.setPermissionCallBack(
                                PermissionCallbackAction(
                                    10, helper, listener
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // errors are ignored
                    }
                }
            }
        }
    }

}
