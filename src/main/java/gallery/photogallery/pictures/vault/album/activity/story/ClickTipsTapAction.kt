package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

/** A tap on the player's tips overlay. */
class ClickTipsTapAction : MviAction
