package gallery.photogallery.pictures.vault.album.activity.listActivity

import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R

/**
 * Where a MediumListActivity list comes from. [code] travels in the start bundle and picks the
 * query in MediumListActivity.tryLoadData; [tile] is the title shown when the bundle gives none.
 */
enum class MediumListType(val code: Int, private val titleRes: Int) {
    FromDir(1, 0),
    FromTrash(3, R.string.trash),
    FromPrivate(4, 0),
    FromOrganizeDelete(5, R.string.AL_Arrange),
    FromSearch(6, 0),
    FromFavorite(7, R.string.favorites),
    FromRecent(8, R.string.recent_title),
    FromPrivateTrash(4096, R.string.trash);

    val tile: String
        get() = if (titleRes == 0) "" else CompatUtil.getString2(titleRes)

    companion object {
        /** The type whose [code] is [code]; an unknown code is a folder list. */
        @JvmStatic
        fun convertToMediumListType(code: Int): MediumListType = entries.firstOrNull { it.code == code } ?: FromDir
    }
}
