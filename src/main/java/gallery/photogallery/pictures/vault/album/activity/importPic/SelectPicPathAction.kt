/*
 * MVI action sending a chosen picture path with its show type.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import com.ga.editor.basecommon.mvpvm.MviAction

data class SelectPicPathAction(val picPath: String, val showType: Int) : MviAction {

    /**
     * Defaults to an empty path and showType 7.
     */
    constructor() : this("", 7)
}
