/*
 * One View.OnClickListener serves many dialogs, popups, fragments and activities: the action
 * number fixed at construction picks one branch of onClick, and that branch casts target to the
 * type it expects, so a mismatched target and action pair throws ClassCastException on the click
 * itself. Many branches forward the click to a callback held by the target and then dismiss it,
 * calling the callback first. Others run background work, write preferences, log analytics events
 * or start activities. Action 15 runs the rating flow, which ends in either feedback or the Play
 * Store, and every action outside 0 to 25 falls through to the splash screen handler.
 */
package gallery.photogallery.pictures.vault.album.adapter

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.AppConfig
import app.dispatch.PairedCallback
import functions.ErrorHandlers
import host.ActivityHost
import app.lock.fragment.BaseLockFragment
import app.lock.fragment.GestureLockFragment
import com.android.ratelib.RateUsDialog
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.dialog.SdcardPermissionSheetDialog
import com.ga.editor.basecommon.language.LanguageUtils
import com.my.target.d9_2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher as PreferenceHelper
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.safe.SecurityQuestionActivity
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionVerifyFragment
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.dialog.ClearSelectItemBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.DeactivateBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.DeleteForStoryManageDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteForeverConfirmDialog
import gallery.photogallery.pictures.vault.album.dialog.FingerprintUnlockDialog
import gallery.photogallery.pictures.vault.album.dialog.ForgetPasswordDialog
import gallery.photogallery.pictures.vault.album.dialog.LanguageOptionsDialog
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.dialog.PermissionWhyNeedDialog
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog
import gallery.photogallery.pictures.vault.album.dialog.SureAlertBottomPopupWindow
import gallery.photogallery.pictures.vault.album.utils.RateUsHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import io.reactivex.internal.operators.observable.ObservableCreate
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.fragment.PaletteColorCallback
import me.selnotec.imaging.fragment.StickerEditFragment
import prefs.PreferenceStore
import mainthread.MainScheduler
import settings.SettingsHolder
import strings.StringFormatter

// One click listener shared by many screens; [action] selects what a click on [target] does.
class DispatchingClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    /**
     * The clicked view v is passed on only by action 17, action 25 and the fallback branch; every
     * other branch works from target alone.
     */
    override fun onClick(v: View) {
        when (action) {
            // Tells the adapter's selection observer that the selection changed; with no observer
            // set, the click does nothing.
            0 -> (target as MultiAdapter).selectionObserver?.onSelectionUpdated()
            1 -> {
                val popup = target as ClearSelectItemBottomPopupWindow
                val listener = popup.clearListener
                // With no clear listener, no work is started and nothing is cleared, but the popup
                // is still dismissed below.
                if (listener != null) {
                    val activity = listener.owner
                    val viewModel = activity.viewModel as SelectViewModel
                    // The selected paths are read here, ahead of the selectedMap.clear() at the
                    // end of this block, so the task is built from the selection as it stood when
                    // the user clicked.
                    val selectedPaths = SelectPicActivity.getMultiAdapter(activity).selectedPaths
                    // The work runs on the view model's scheduler and its results arrive on the
                    // main thread; adding the Disposable to compositeDisposable ties the task's
                    // lifetime to that view model. The three arguments are the next, error and
                    // completion handlers, in that order.
                    viewModel.compositeDisposable.add(
                        ObservableCreate(PairedCallback(14, viewModel, selectedPaths))
                            .subscribeOn(viewModel.scheduler)
                            .observeOn(MainScheduler.mainThread())
                            .subscribe(
                                MediaTaskDispatcher(8),
                                SwitchableTask(10),
                                ErrorHandlers.EMPTY_ACTION
                            )
                    )
                    (activity.viewModel as SelectViewModel).selectedMap.clear()
                }
                popup.dismiss()
            }
            2 -> {
                val dialog = target as ConflictSheetDialog
                // Only forwards the cancel to the listener; this branch never dismisses the sheet.
                dialog.listener?.cancel()
            }
            3 -> {
                val popup = target as DeactivateBottomPopupWindow
                val listener = popup.listener
                // The listener is called before dismiss(), so it runs while the popup is still
                // showing; dismissal happens even when no listener is set.
                listener?.onDeactivateRequested()
                popup.dismiss()
            }
            4 -> {
                val dialog = target as DeleteForStoryManageDialog
                val model = dialog.storyModel
                // The story model is invoked, if present, before the dialog closes.
                model?.invoke()
                dialog.dismiss()
            }
            5 -> {
                val dialog = target as DeleteForeverConfirmDialog
                // The dialog closes only when content is set; otherwise the click has no effect.
                if (dialog.content != null) {
                    dialog.dismiss()
                }
            }
            6 -> {
                FingerprintUnlockDialog.DEFAULT_VALUE
                val dialog = target as FingerprintUnlockDialog
                // The cancel is tracked first, then the fingerprint callback runs, then the dialog
                // closes.
                FingerprintUnlockDialog.trackCancel()
                dialog.fingerprintCallback?.invoke()
                dialog.dismiss()
            }
            7 -> {
                val dialog = target as ForgetPasswordDialog
                // With no callback set, the click neither clears flag nor dismisses; otherwise
                // flag is set false before dismiss() runs.
                if (dialog.callback != null) {
                    dialog.flag = false
                    dialog.dismiss()
                }
            }
            8 -> {
                LanguageOptionsDialog.DEFAULT_VALUE
                val dialog = target as LanguageOptionsDialog
                // The language is stored and applied only when a host context exists and the
                // selected index differs from the stored one; in every other case the listener
                // gets true and nothing is changed.
                if (dialog.hostContext != null && dialog.selectedIndex != PreferenceHelper.getInt(0, "", "")) {
                    PreferenceStore.put(dialog.selectedIndex, CommonHelper.decodeString("", ""))
                    LanguageUtils.changeLanguage(dialog.hostContext!!.applicationContext)
                    // After changeLanguage, the listener is told false when the dialog's
                    // languageName differs from the language now current, and true when the two
                    // match.
                    if (dialog.languageName != LanguageUtils.getCurrentLanguage()) {
                        dialog.listener?.onLanguageSelected(false)
                    } else {
                        dialog.listener?.onLanguageSelected(true)
                    }
                } else {
                    dialog.listener?.onLanguageSelected(true)
                }
                dialog.dismiss()
            }
            9 -> {
                val dialog = target as NumberPickerDialog
                // Each click raises the value by one, and updateValueText then redraws the shown
                // number to match it.
                dialog.currentValue++
                dialog.updateValueText()
            }
            10 -> {
                val dialog = target as PermissionWhyNeedDialog
                // Delivers result code -1, which is Activity.RESULT_OK, with an empty Intent
                // through the listener's callback; if either the listener or the callback is null,
                // nothing is delivered, but the dialog still closes.
                dialog.listener?.callback?.deliverResult(-1, Intent())
                dialog.dismiss()
            }
            11 -> {
                PropertyUIDialog.DEFAULT_MODE
                (target as PropertyUIDialog).dismiss()
            }
            12 -> {
                val dialog = target as ShowCutoutExplainDialog
                val player = dialog.player
                // Playback starts only when a player exists; the image view is hidden either way.
                player?.playWhenReady = true
                val binding = dialog.binding as DialogShowCutoutExplainBinding
                CommonHelper.decodeString("", "")
                binding.imageView.setGone()
                // Which of the two events is logged depends on whether the pager is on its first
                // page.
                if (binding.viewPager.currentItem == 0) {
                    dialog.logEvent(CommonHelper.decodeString("", ""))
                } else {
                    dialog.logEvent(CommonHelper.decodeString("", ""))
                }
            }
            13 -> {
                val popup = target as SureAlertBottomPopupWindow
                val listener = popup.confirmListener
                listener?.onConfirm()
                popup.dismiss()
            }
            14 -> {
                PreviewEditModeModel.INITIAL_INDEX
                val model: BaseEditModeModel = target as PreviewEditModeModel
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                // The edit binding's root context must be an ActivityHost or this cast fails; it
                // is stored on the model before back navigation runs on it.
                val activity = model.editBinding.root.context as ActivityHost
                model.activity = activity
                activity.onBackPressed()
            }
            15 -> {
                val dialog = target as RateUsDialog
                // The chosen star count decides the path: any score other than 5 leads to the
                // feedback screen, and exactly 5 leads to the Play Store.
                val rating = dialog.state
                val score = rating
                val listener = dialog.listener
                if (score != 5) {
                    PreferenceStore.put(score >= 5, CommonHelper.decodeString("", ""))
                    val state = listener.ratingValue
                    // When the listener's ratingValue is 8, the prompt is marked as shown and two
                    // preference values are written before the event is logged.
                    if (state == 8) {
                        RateUsHelper.rateUsShown = true
                        PreferenceStore.put(1, CommonHelper.decodeString("", ""))
                        PreferenceStore.put(0, CommonHelper.decodeString("", ""))
                    }
                    // The event text joins the rate text for the listener's state with a choice
                    // that depends on whether the score is 4 or less.
                    AnalyticsLogger.logEvent(
                        "rate",
                        CommonHelper.decodeString("", "") + RateUsHelper.getRateText(state) + CommonHelper.decodeString("", "") + (if (score <= 4) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                    )
                    // Opens feedback with request code 10, using the listener's host activity.
                    FeedbackActivity.start(listener.hostActivity as Activity, 10)
                } else {
                    val state = listener.ratingValue
                    if (state == 8) {
                        RateUsHelper.rateUsShown = true
                        PreferenceStore.put(1, CommonHelper.decodeString("", ""))
                        PreferenceStore.put(if (score >= 5) 1 else 0, CommonHelper.decodeString("", ""))
                    }
                    AnalyticsLogger.logEvent(
                        "rate",
                        CommonHelper.decodeString("", "") + RateUsHelper.getRateText(state) + CommonHelper.decodeString("", "") + (if (score <= 4) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                    )
                    PreferenceStore.put(score >= 5, CommonHelper.decodeString("", ""))
                    // Only a score of at least 5 marks the app as rated in the shared settings.
                    if (score >= 5) {
                        SettingsHolder.getInstance().isRated = true
                    }
                    val context = dialog.hostContext
                    // The link is the Play Store details URL followed by the host context's
                    // package name, so a package "a.b" gives "...details?id=a.b".
                    val packageName = StringFormatter.concat("https://play.google.com/store/apps/details?id=", context.packageName)
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(packageName))
                        // The first attempt is restricted to the Play Store app package; if
                        // starting it throws, for example when no such app is installed, the catch
                        // block retries without the package restriction.
                        intent.setPackage("com.android.vending")
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(packageName))
                            // The retry lets any app that handles the URL open it, and adds
                            // FLAG_ACTIVITY_NEW_TASK for the start.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                            // When both attempts fail, the dialog is closed and the method returns
                            // early, so the ad intercept below is not set.
                            dialog.dismiss()
                            return
                        }
                    }
                    // This is reached only after a store intent started without throwing.
                    ADLifecycleHandler.setAdInterceptOnce(2)
                }
                dialog.dismiss()
            }
            16 -> {
                SdcardPermissionSheetDialog.isShown
                (target as SdcardPermissionSheetDialog).dismiss()
            }
            17 -> CoverListActivity.onBackClick(target as CoverListActivity, v)
            18 -> {
                val fragment = target as ColorFragment
                // The palette event is tracked only when the menu is visible and secondDirty is
                // set; clearing the flag stops repeat clicks from tracking again until something
                // sets it once more.
                if (fragment.menuVisible && fragment.secondDirty) {
                    fragment.refreshType()
                    fragment.secondDirty = false
                    ImageEditorConfig.sharedUtil
                    ImageEditorConfig.ImageEventTracker.track(
                        "edit_general__edit_palette",
                        listOf(fragment.getTypeName())
                    )
                }
                if (fragment.context != null) {
                    fragment.viewModel.paletteShowing.value = true
                    // The current color depends on type: 1 reads the text color, 2 the stroke
                    // color and 3 the background color, with -1 or 0 used when imgText is null;
                    // any other type uses lastColor.
                    val currentColor = when (fragment.type) {
                        1 -> fragment.imgText?.color ?: -1
                        2 -> fragment.imgText?.strokeColor ?: 0
                        3 -> fragment.imgText?.backgroundColor ?: 0
                        else -> fragment.lastColor
                    }
                    fragment.binding.colorView.getFirstColorNow()
                    val isGrouped = fragment.binding.colorView.hasCustomColor()
                    // Both 0 and -1 map to -1, so a text color of 0xFFFF0000 passes through
                    // unchanged while a background color of 0 becomes -1.
                    val initialColor = if (currentColor != -1 && currentColor != 0) currentColor else -1
                    val finalColor = initialColor
                    fragment.viewModel.selectedColor.value = finalColor
                    fragment.applyColor(finalColor)
                    fragment.binding.colorView.focusColor(finalColor)
                    val models = fragment.binding.colorView.getAdapterModels()
                    if (models != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            val idx = fragment.binding.colorView.getColorIndex()
                            var dialogColorIdx = idx.toInt()
                            // When the color view has a custom color, the index shifts down by one
                            // and index 0 becomes -1; for example, 3 becomes 2 and 0 becomes -1.
                            if (isGrouped) {
                                dialogColorIdx = if (idx.toInt() == 0) -1 else idx - 1
                            }
                            // Only 0 is mapped to -1 here; unlike initialColor, any other value is
                            // passed on as it is.
                            val dialogSelectedColor = if (currentColor == 0) -1 else currentColor
                            val callback = PaletteColorCallback(fragment, currentColor)
                            val lockerTask = LockerTaskRunner(fragment, 17)
                            // The GALLERY1 app type gets the simpler dialog, which takes only the
                            // color. Every other type gets the index, the adapter models and a
                            // lambda that runs the LockerTaskRunner and casts its result to Int?.
                            val dialog = if (AppConfig.appType == AppType.GALLERY1) {
                                Gallery1PaletteDialog(activity, dialogSelectedColor, callback)
                            } else {
                                Gallery2PaletteDialog(activity, dialogColorIdx, dialogSelectedColor, models, true, false, callback) { lockerTask.invoke() as Int? }
                            }
                            dialog.show()
                        }
                    }
                }
            }
            19 -> {
                val fragment = target as StickerEditFragment
                // Empties the sticker text field.
                fragment.viewBinding.editText.setText("")
            }
            20 -> {
                GestureLockFragment.FLAG_NONE
                val fragment = target as GestureLockFragment
                val viewModel = fragment.lockViewModel
                // With a view model present and fingerprint off, an unlock is requested;
                // otherwise, in setup mode with fingerprint on, fingerprint is turned off. In both
                // cases the event is logged only when a password is already saved.
                if (viewModel != null && !fragment.useFingerprint) {
                    viewModel.requestUnlock()
                    if (BaseLockFragment.hasSavedPassword()) {
                        AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""))
                    }
                } else if (fragment.isSetupMode() && fragment.useFingerprint) {
                    fragment.useFingerprint = false
                    if (BaseLockFragment.hasSavedPassword()) {
                        AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""))
                    }
                }
                // The title reset and the gesture view reset run on every click, whichever of the
                // branches above ran.
                fragment.updateTitleText(R.string.enter_gesture)
                fragment.resetGestureView()
            }
            21 -> {
                val dialog = target as d9_2
                dialog.u?.c()
            }
            22 -> {
                SetRecoveryMethodActivity.Companion
                val activity = target as SetRecoveryMethodActivity
                // Launches the security question screen with this activity's launchSource and mode
                // 1, then logs the event.
                SecurityQuestionActivity.Launcher.launch(activity, activity.launchSource, 1)
                AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
            }
            23 -> with(SecurityQuestionBaseFragment) { (target as SecurityQuestionBaseFragment).showDropdown() }
            // Opens feedback from the fragment's activity with request code 6; requireActivity
            // throws if the fragment is not attached.
            24 -> FeedbackActivity.start((target as SecurityQuestionVerifyFragment).requireActivity(), 6)
            25 -> CleanBigFileListActivity.handleCloseClick(target as CleanBigFileListActivity, v)
            else -> SplashActivity.openStoreOrExit(target as SplashActivity, v)
        }
    }
}
