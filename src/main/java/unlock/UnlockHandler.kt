package unlock

import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent

/**
 * The feedback screen's vault lock: it asks for the unlock when the form was opened from the vault
 * (form types 4 and 5), and shows the "thanks" popup once the mail app returns and the screen is unlocked.
 */
class UnlockHandler(private val activity: FeedbackActivity) :
    PrivateUnlockComponent.UnlockCondition, PrivateUnlockComponent.UnlockCallback {

    override fun isUnlockEnabled(): Boolean = activity.isSpecialFormType()

    override fun onResult() = activity.showSuccess()
}
