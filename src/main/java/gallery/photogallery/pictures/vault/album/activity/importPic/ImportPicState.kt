/*
 * States the import screen can render: a chosen picture path with its show type, pictures plus
 * directories under a parent, or one list of untyped items.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.mvpvm.MvpMarker

sealed class ImportPicState : MvpMarker {

    data class ReplaceOrAddPicState(val picPath: String, val showType: Int) : ImportPicState() {
        /**
         * The no-argument form defaults to an empty path and showType 7.
         */
        constructor() : this("", 7)
    }

    data class PicAndDirectoryListState(val parentPath: String, val index: Int, val picList: List<ImageBean>?, val directoryList: List<ImageBean>?) :
        ImportPicState()

    data class ListState(val parentPath: String, val index: Int, val picList: List<Any?>?) : ImportPicState()

}
