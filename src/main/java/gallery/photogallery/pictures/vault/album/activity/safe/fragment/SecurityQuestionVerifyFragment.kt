package gallery.photogallery.pictures.vault.album.activity.safe.fragment

import android.app.Activity
import android.content.Intent
import app.base.BaseApplication
import app.base.ToastHelper
import app.retouch.RetouchPrefs
import com.ga.editor.basecommon.baseUtil.CompatUtil
import crypto.SignatureCipher
import gallery.photogallery.pictures.vault.album.R
import prefs.PreferenceStore

/**
 * Forgot password: the user answers the saved security question. The answer is checked against the
 * one SecurityQuestionBaseFragment.submitResult stored (encrypted by SignatureCipher); a right answer
 * closes the screen with RESULT_OK, a wrong one is refused.
 */
class SecurityQuestionVerifyFragment : SecurityQuestionBaseFragment() {

    fun isAnswerRight(): Boolean {
        val savedIndex = RetouchPrefs.indexOfIndex()
        if (savedIndex != -1 && savedIndex != selectedIndex) {
            return false
        }
        val saved = SignatureCipher.decrypt(BaseApplication.getInstance(), PreferenceStore.getString(RetouchPrefs.KEY_ANSWER))
        return !saved.isNullOrEmpty() && saved == getAnswerText()
    }

    override fun submitResult() {
        if (isAnswerRight()) {
            requireActivity().setResult(Activity.RESULT_OK, Intent())
            requireActivity().finish()
        } else {
            ToastHelper.showOnce(2131232041, 2131232582, CompatUtil.getString(R.string.try_again))
        }
    }
}
