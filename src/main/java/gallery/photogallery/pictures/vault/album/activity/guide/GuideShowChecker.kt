/*
 * Decides whether the main screen should show its guide, from stored preferences, a remote flag,
 * other dialogs' showing state, consent state and view-model data. The check runs in a fixed order
 * and stops with false at the first condition that blocks the guide. It returns true only when
 * every check passes and AppPolicyHelper allows the guide and has not started.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import androidx.lifecycle.ViewModelProvider

import app.ads.policy.AppPolicyHelper
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.dialog.SdcardPermissionSheetDialog
import prefs.PreferenceStore

import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.dialog.ProgressDialog
import gallery.photogallery.pictures.vault.album.utils.LockDialogUtils
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogHelper
import gallery.photogallery.pictures.vault.album.utils.ConsentManager
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel

object GuideShowChecker {

    /**
     * The guide shows only when it has not been recorded as done, the display is album mode, the
     * flag (defaulting to true) is on and the filter is ALL.
     */
    fun shouldShowGuide(activity: MainActivity, type: MediaFilterType): Boolean {
        CommonHelper.lookup("", "")
        CommonHelper.lookup("", "")
        val hasGuideStep = PreferenceStore.getBoolean(CommonHelper.lookup("", ""))

        if (hasGuideStep) {
            CommonHelper.lookup("", "")
            return false
        }

        // A false result here, or a false flag, skips every later check and reaches the final
        // return false.
        if (DisplayTypeStore.isAlbumDisplay()) {
            val guideEnabled = MultiCallback.getBooleanFlag("", "", true)
            if (guideEnabled) {
                if (type != MediaFilterType.ALL) {
                    return false
                }

                if (WhatsAppDialogHelper.dialogShown) {
                    CommonHelper.lookup("", "")
                    return false
                } else {
                    activity.isShowNotificationDialog()
                }

                if (activity.isShowNotificationDialog()) {
                    CommonHelper.lookup("", "")
                    return false
                }

                activity.isThird()
                if (activity.isThird()) {
                    CommonHelper.lookup("", "")
                    return false
                } else {
                    if (ConsentManager.hasConsent(activity)) {
                        CommonHelper.lookup("", "")
                        return false
                    }
                    // While any of these three dialogs is showing, nothing returns in this branch,
                    // so control drops to the final return false; the guide is blocked, not shown.
                    if (LockDialogUtils.lockDialogShown || SdcardPermissionSheetDialog.isShowing || ProgressDialog.isShowing
                    ) {
                        val isShowing = ProgressDialog.isShowing
                        val visible = SdcardPermissionSheetDialog.isShowing
                    } else if (ConsentManager.consentDialogShown) {
                        CommonHelper.lookup("", "")
                        return false
                    } else {
                        val viewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
                        val retryCount = viewModel.retryCount
                        // The range 2..2 matches only the value 2. A retry count of 1 or 3
                        // continues to the next checks, while 2 returns false.
                        if (retryCount in 2..2) {
                            CommonHelper.lookup("", "")
                            return false
                        } else if (activity.isNeedShowStatic()) {
                            CommonHelper.lookup("", "")
                            return false
                        } else {
                            // True only when the policy allows the guide and has not started yet;
                            // started alone is enough to give false.
                            return if (AppPolicyHelper.isGuideAllowed() && !AppPolicyHelper.started) {
                                true
                            } else {
                                AppPolicyHelper.isGuideAllowed();
                                CommonHelper.lookup("", "")
                                false
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
