package app.sticker.state

/** Whether one more sticker may be added, and whether to tell the user it may not. */
data class StickerMaxState(val isEnable: Boolean, val isShowToast: Boolean)
