/*
 * A Runnable with two jobs chosen by mode. Mode 0 copies the stored alpha and erase paths back
 * onto each erasable sticker in the add-image editor. Any other mode asks the EditorActivity to
 * animate its scroll to the edge.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.baseUtil.ListUtil
import me.selnotec.imaging.view.image.IStickImageView
import me.selnotec.imaging.view.image.erase.StickEraseView

internal class StickerEraseRefresher(
    private val target: Any,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val helper = target as AddImageRVHelper
                val imageManager = helper.imageManager
                // ignoredPaths is empty, so each StickEraseView passes the filter.
                val ignoredPaths: List<Any> = emptyList()
                for (sticker in
                    imageManager.editView().getIMGView().allStickers)
                    if (sticker is StickEraseView && !ignoredPaths.contains(sticker.imgData.viewId)) {
                        // From its use, the pair's first value is the sticker's alpha and its
                        // second value is the list of erase paths.
                        val strengthsAndPaths =
                            imageManager.getEraseInfo(sticker as IStickImageView)
                        val erasePaths = strengthsAndPaths.second
                        sticker.imgData.apply {
                            imgAlpha = strengthsAndPaths.first
                            // Clearing before addAll makes a repeated run replace the paths
                            // instead of appending duplicates.
                            eraseDrawPathList.clear()
                            eraseDrawPathList.addAll(strengthsAndPaths.second)
                        }
                        // The view receives the paths only when there are some.
                        if (ListUtil.isNotEmpty(erasePaths)) {
                            sticker.setDrawPaths(sticker.imgData.eraseDrawPathList)
                        }
                    }
            }

            else -> {
                val activity = target as EditorActivity
                activity.animateScrollToEdge()
            }
        }
    }
}
