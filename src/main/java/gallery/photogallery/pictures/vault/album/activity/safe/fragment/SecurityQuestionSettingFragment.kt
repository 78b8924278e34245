/*
 * Sets up the security-question screen and reports analytics for it, choosing between two event
 * streams by a mode read from the fragment arguments. The mode is read once in onPostInit, and
 * every later hook (show, back, submit) branches on it the same way: 1 logs through
 * logLockerRecoveryManage, anything else through logLockerPassNew. Submitting runs the base
 * class's submit first and then logs an event whose name carries a suffix picked from
 * RetouchPrefs.getStoredIndex().
 */
package gallery.photogallery.pictures.vault.album.activity.safe.fragment

import app.analytics.AnalyticsLogger
import app.retouch.RetouchPrefs
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentSecurityQuestionBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

class SecurityQuestionSettingFragment : SecurityQuestionBaseFragment() {

    /**
     * Only 1 picks the recovery-manage events; 0 and every other value pick the new-password
     * events.
     */
    var questionMode = 0

    override fun onPostInit() {
        // A missing arguments bundle or missing key both leave the mode at 0.
        questionMode = arguments?.getInt(CommonHelper.decode("", ""), 0) ?: 0

        (viewBinding as FragmentSecurityQuestionBinding).titleBar.skipText.setText(CompatUtil.getString(2131887240))
        (viewBinding as FragmentSecurityQuestionBinding).titleBar.skipText.setVisibleOrGone(false)

        if (questionMode == 1) {
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decode("", ""))
        } else {
            AnalyticsLogger.logLockerPassNew(CommonHelper.decode("", ""))
        }
    }

    override fun onPreShow() {
        if (questionMode == 1) {
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decode("", ""))
        } else {
            AnalyticsLogger.logLockerPassNew(CommonHelper.decode("", ""))
        }
    }

    override fun onBackPressedInternal() {
        if (questionMode == 1) {
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decode("", ""))
        } else {
            AnalyticsLogger.logLockerPassNew(CommonHelper.decode("", ""))
        }
    }

    /**
     * The base submit runs before any logging, so its work is done even if a log call throws.
     */
    override fun submitResult() {
        super.submitResult()
        // Stored indexes 0 to 4 map to a suffix; any other index gives an empty suffix. For
        // example, index 7 in mode 1 logs "question_manage_ok_" with nothing after the underscore.
        val type = when (RetouchPrefs.getStoredIndex()) {
            0 -> CommonHelper.decode("", "")
            1 -> CommonHelper.decode("", "")
            2 -> CommonHelper.decode("", "")
            3 -> CommonHelper.decode("", "")
            4 -> CommonHelper.decode("", "")
            else -> ""
        }
        if (questionMode == 1) {
            AnalyticsLogger.logLockerRecoveryManage("question_manage_ok_${type}")
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decode("", ""))
        } else {
            AnalyticsLogger.logLockerPassNew("new_question_ok_${type}")
            AnalyticsLogger.logLockerPassNew(CommonHelper.decode("", ""))
        }
    }
}
