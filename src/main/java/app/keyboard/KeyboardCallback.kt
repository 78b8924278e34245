package app.keyboard

import me.selnotec.imaging.fragment.StickerEditFragment

/** Told when the soft keyboard shows (true) or hides (false); [kind] picks the screen. */
class KeyboardCallback(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        when (kind) {
            // The sticker text editor: closing the keyboard while editing ends the edit unsaved.
            1 -> {
                val fragment = target as StickerEditFragment
                if (!visible && fragment.isActive) {
                    fragment.isActive = false
                    fragment.cancelAction()
                }
            }
            else -> throw IllegalStateException("no KeyboardCallback of kind $kind")
        }
    }
}
