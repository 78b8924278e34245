/*
 * MVI action carrying a file type, a list position and a parent folder path.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import com.ga.editor.basecommon.mvpvm.MviAction

data class ImportListWithParentAction(val fileType: Int, val position: Int, val parentPath: String) : MviAction
