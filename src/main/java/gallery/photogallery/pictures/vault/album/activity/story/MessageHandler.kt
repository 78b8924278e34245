/*
 * Handler on a given looper that hides story player controls with an animation: what 1 hides the
 * mute button and what 2 hides the title and subtitle.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil

class MessageHandler(
    private val owner: StoryPlayerActivity,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Delayed messages can land after the activity is gone or before its binding exists, so
        // both cases drop the message; other codes are ignored.
        if (!CompatUtil.isActivityAlive(owner)) {
            return
        }
        if (owner.viewBinding == null) {
            return
        }
        when (msg.what) {
            1 -> {
                AnimatorUtils.hideWithAnimation(owner.viewBinding.muteButton)
            }
            2 -> {
                AnimatorUtils.hideWithAnimation(owner.viewBinding.titleText)
                AnimatorUtils.hideWithAnimation(owner.viewBinding.subtitleText)
            }
        }
    }
}
