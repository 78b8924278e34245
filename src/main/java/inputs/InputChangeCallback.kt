package inputs

import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment

/** Told when a security-question field gains or loses text ([kind] 0: the question's answer, 1: the custom question); the submit button follows. */
class InputChangeCallback(private val fragment: SecurityQuestionBaseFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(hasText: Boolean) {
        fragment.updateSubmitState()
    }
}
