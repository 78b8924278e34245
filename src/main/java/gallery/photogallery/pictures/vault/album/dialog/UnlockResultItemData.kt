/*
 * Pairs an image bean with its unlocked count and whether that count is shown.
 */
package gallery.photogallery.pictures.vault.album.dialog

import com.selvovan.room.bean.ImageBean

data class  UnlockResultItemData(
    @JvmField
    val imageBean: ImageBean,
    val unlockedCount: Int,
    val showUnlockedCount: Boolean
)
