package sticker.touch

/** The common base of the sticker touch listeners (StickerStateListener). */
interface StickerBaseListener
