/*
 * Handles clicks for many screens, dialogs and popups through one View.OnClickListener class,
 * where the integer kind picks which branch runs and what type the target is cast to. Most
 * branches forward the click to a method or listener on the target, or dismiss it. A few carry
 * their own logic: the story guide's two-page flow, the delete confirmation that logs analytics
 * and then deletes, a slideshow duration step, and the settings dialog that builds a
 * manufacturer-specific intent. The target must match the type expected for the kind, or the cast
 * throws ClassCastException when the click arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.analytics.AnalyticsLogger
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil

import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.LogUtils

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.setting.WebUrlLauncher
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryImageFragment
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.dialog.ChangeLockBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteStoryManageDialog
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog
import gallery.photogallery.pictures.vault.album.dialog.PermissionRequireDialogPlanC
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.dialog.RecoveryPasswordModeSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.SlideshowSettingDialog
import gallery.photogallery.pictures.vault.album.dialog.ToSettingDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockFailedRetryDialog
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectionMerger

/**
 * The pairing of target and kind is fixed at construction, so one instance always runs the same
 * branch. Any kind outside 0 to 28, including negative values, falls into the else branch and
 * expects an UnlockFailedRetryDialog.
 */
class GuideClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val self = target as PermissionGuideActivity
                self.finish() }
            // A two-step guide: the first tap moves the pager from page 0 to page 1 and starts the
            // player, and a tap on any other page opens the full story player and closes the
            // guide.
            1 -> {  val activity = target as StoryGuideActivity
                if (activity.viewPager.currentItem == 0) {
                    activity.viewPager.currentItem = 1
                    activity.hintText.text =
                        CompatUtil.getString2(R.string.item_story_guide_hint_2)
                    activity.surfaceView.setGone()
                    activity.playerView.setVisible()
                    activity.playerController.play()
                } else {
                    // Builds a story that holds just this one image story, with showType 2 and
                    // itemType 11. A null imageStory gives an empty title and cover rather than
                    // failing.
                    val bean = ImageStoryBean()
                    bean.showType = 2
                    bean.imageStory = activity.imageStory
                    val list = ArrayList<ImageStoryBean>()
                    list.add(bean)
                    val storyBean = StoryBean()
                    storyBean.memoryType = MemoryType.MEMORY_LAST_TODAY
                    storyBean.title = activity.imageStory?.title ?: ""
                    storyBean.itemType = 11
                    storyBean.storyCover = activity.imageStory?.cover ?: ""
                    storyBean.storyList = list
                    StoryPlayerActivity.start(
                        activity,
                        storyBean,
                        bean,
                        CommonHelper.lookup("", "")
                    )
                    // Finishing after the launch keeps the guide out of the back stack, so
                    // pressing back from the player skips it.
                    activity.finish()
                } }
            2 -> {  val self = target as ArrangeDeleteListActivity
                self.onBackClick(view) }
            3 -> {  val self = target as MediumListActivity
                MediumListActivity.onViewClickFirst(self, view) }
            4 -> {  val self = target as LockerEnterActivity
                LockerEnterActivity.onHeadViewClick(self, view) }
            5 -> {  val self = target as PrivateListActivity
                PrivateListActivity.onViewClick(self, view) }
            6 -> {  val self = target as SearchActivity
                self.clearSearchText(view) }
            7 -> {  val self = target as FunctionSelectionActivity
                FunctionSelectionActivity.onViewClick(self, view) }
            8 -> {  val self = target as SelectPicActivity
                SelectPicActivity.onClearDeleteClick(self, view) }
            9 -> {  val self = target as SetAsActivity
                self.closeOnClick(view) }
            10 -> { val self = target as SetEmailFragment
                SetEmailFragment.onViewClick(self, view) }
            11 -> {  val activity = target as StoryCoverSetAndSharePathActivity
                activity.onBackPressed() }
            12 -> {  val fragmen = target as StoryImageFragment
                val activity = fragmen.previewActivity
                // The toggle is skipped when the fragment has no preview activity, so a tap before
                // it is attached does nothing.
                if (activity != null) {
                    activity.toggleBars()
                } }
            13 -> {  val self = target as StoryManagePreviewActivity
                StoryManagePreviewActivity.showDeleteDialog(self) }
            14 -> {  val activity = target as SubscriptionActivity
                WebUrlLauncher.openWebPage(activity, activity.getString(R.string.terms_of_servise)) }
            15 -> { val self = target as BaseBackActivity<*, *, *>
                BaseBackActivity.navigationIconClicked(self, view) }
            16 -> {
                val scrollingViewBehavior = target as ChangeLockBottomPopupWindow
                // The lock type is applied and the popup dismissed before the listener check, so
                // both happen whatever the stored value is.
                scrollingViewBehavior.applyLockType(2)
                scrollingViewBehavior.dismiss()
                // TextUtils.isEmpty is true for null as well as for "", so a preference that was
                // never stored also triggers onAction, provided a listener is set.
                if (TextUtils.isEmpty(
                        PreferenceStore.getString(CommonHelper.lookup("", ""))
                    ) && (scrollingViewBehavior.lockTypeListener != null)
                ) {
                    scrollingViewBehavior.lockTypeListener!!.onAction()
                }
            }
            17 -> {  val fragmen = target as CreateFoldLayoutBinding
                // Clears the input field and hides the icon view in the same tap.
                fragmen.inputEdit.setText("")
                fragmen.iconView.setVisibility(View.GONE) }
            18 -> {
                // Only notifies the listener; the dialog is not dismissed in this branch.
                val listener = (target as DeleteDialog).listener
                listener?.onConfirm()
            }
            19 -> {
                val dialog = target as DeleteForSureDialog
                // With no view model the tap does nothing at all: no analytics, no dismissal and
                // no delete.
                if (dialog.viewModel != null) {
                    AnalyticsLogger.trackDailyToolUse()
                    val model = dialog.viewModel
                    val isFromMain = dialog.flag
                    LogUtils.writeLog(CommonHelper.lookup("", ""))
                    val editModel = model!!.editModel
                    // Picks the analytics event from the selection state: one event for a
                    // multi-item selection, and for a single item a combined key that depends on
                    // hasLockOption.
                    if (!editModel.isSingle) {
                        AnalyticsLogger.logDelete(
                            CommonHelper.lookup("", "")
                        )
                    } else {
                        if (model.hasLockOption) {
                            AnalyticsLogger.logDelete(
                                CommonHelper.lookup("", "") + CommonHelper.lookup("", "")
                            )
                        } else {
                            AnalyticsLogger.logDelete(
                                CommonHelper.lookup("", "") + CommonHelper.lookup("", "")
                            )
                        }
                    }
                    // The model's delete dialog is dismissed before the delete starts.
                    model.deleteDialog.dismiss()
                    val imageBean = editModel.currentBean
                    // Only when there is a current bean is the delete given a completion block
                    // that runs SelectionMerger with the main-screen flag; otherwise performDelete
                    // gets null in both remaining branches.
                    if (imageBean != null) {
                        editModel.performDelete { SelectionMerger(model, isFromMain).execute() }
                    } else if (isFromMain) {
                        editModel.performDelete(null)
                    } else {
                        editModel.performDelete(null)
                    }
                }
            }
            20 -> {
                val dialog = target as DeleteStoryManageDialog
                // Safe call: when no deletePhoto callback is set, the tap does nothing.
                dialog.deletePhoto?.invoke()
            }
            21 -> {
                val popup = target as FeedBackSuccessBottomPopupWindow
                // The listener is notified before the popup is dismissed; with no listener the
                // popup still closes.
                popup.listener?.onDone()
                popup.dismiss() }
            22 -> {  val componentActivity = target as PermissionRequireDialogPlanC
                // Only the listener is told; this branch does not dismiss the dialog.
                if (componentActivity.listener != null) {
                    componentActivity.listener!!.onCancel()
                } }
            23 -> {  val fragmen = target as PropertyUIDialog
                fragmen.dismiss() }
            24 -> {  AnalyticsLogger.logForgetPassword(CommonHelper.lookup("","") )
                val dialog = target as RecoveryPasswordModeSelectDialog
                val lockPasswordHintHandler = dialog.hintCallback
                // The hint callback is non-nullable and always runs before the dialog closes.
                lockPasswordHintHandler()
                dialog.dismiss() }
            25 -> {  val classAge = target as FolderNameDialog
                classAge.submitName() }
            26 -> {
                val self = target as SatisFiedSuccessBottomPopupWindow
                self.helper?.onDismiss()
                self.dismiss()
            }
            27 -> {  val fragmen = target as SlideshowSettingDialog
                AnalyticsLogger.logSlideshow(CommonHelper.lookup("","") )
                // Reads the current value from the view's text and writes back that value plus
                // one, for example 3 becomes 4. There is no upper limit here, and text that is not
                // a plain integer makes toInt throw NumberFormatException.
                val dur = fragmen.binding.imageView10.text.toString().toInt()
                fragmen.binding.imageView10.setText((dur + 1).toString())
            }
            28 -> {
                val dialog = target as ToSettingDialog
                // Nothing happens, not even dismissal, unless the host context is a live activity;
                // it is then cast to Activity to start the settings screens.
                if (CompatUtil.isActivityAlive(dialog.hostContext)) {
                    val act = dialog.hostContext as Activity
                    val man = Build.MANUFACTURER
                    // Build.MANUFACTURER is matched case-insensitively against looked-up names to
                    // pick the intent; manufacturers that match none take the default intent in
                    // the last branch.
                    try {
                        if (man.equals(
                                CommonHelper.lookup("","") ,
                                ignoreCase = true
                            )
                        ) {
                            val intent = Intent(CommonHelper.lookup("","") )
                            val cm = ComponentName(
                                CommonHelper.lookup("","") ,
                                CommonHelper.lookup("","") )
                            intent.setComponent(cm)
                            act.startActivity(intent)
                        } else if (man.equals(
                                CommonHelper.lookup("","") ,
                                ignoreCase = true
                            )
                        ) {
                            // On this branch the intent depends on the platform level: one for
                            // Android 11 (API 30) and above, another for older releases.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                act.startActivity(
                                    Intent(CommonHelper.lookup("","") )
                                )
                            } else {
                                act.startActivity(
                                    Intent(CommonHelper.lookup("","") )
                                )
                            }
                        } else if (man.equals(
                                CommonHelper.lookup("","") ,
                                ignoreCase = true
                            )
                        ) {
                            act.startActivity(
                                Intent(CommonHelper.lookup("","") )
                            )
                        } else {
                            act.startActivity(Intent(CommonHelper.lookup("","") ))
                        }
                    } catch (e: Exception) {
                        act.startActivity(Intent(CommonHelper.lookup("","") ))
                    }
                    // The refresh flag is set after an intent has been started, whichever branch
                    // was taken.
                    PrivateDataUtil.isRefreshing = true
                    // When a settings callback is present, its host dialog is cast to
                    // LockMainMoreDialog and dismissed before this dialog closes.
                    if (dialog.settingsCallback != null) {
                        (dialog.settingsCallback!!.hostDialog as LockMainMoreDialog).dismiss()
                    }
                    dialog.dismiss()
                } }
            else -> {  val dialog = target as UnlockFailedRetryDialog
                // The suppression flag is cleared before dismiss() is called, so the dialog's
                // dismissal sees it as false.
                dialog.dismissSuppressed = false
                dialog.dismiss() }
        }
    }
}
