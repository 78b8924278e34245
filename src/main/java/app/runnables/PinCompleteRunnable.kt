package app.runnables

import me.selnotec.imaging.fragment.StickerEditFragment

/** Deferred steps of the editor's screens; [kind] picks the step. */
class PinCompleteRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The sticker text editor counts as editing once its keyboard has had time to open.
            8 -> (target as StickerEditFragment).isActive = true
            else -> throw IllegalStateException("no PinCompleteRunnable of kind $kind")
        }
    }
}
