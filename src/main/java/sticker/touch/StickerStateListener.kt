/*
 * Declares one callback that takes the Boolean fingerIsDown, added to StickerBaseListener.
 */
package sticker.touch

interface StickerStateListener : StickerBaseListener {
    fun onStateChanged(fingerIsDown: Boolean)
}
