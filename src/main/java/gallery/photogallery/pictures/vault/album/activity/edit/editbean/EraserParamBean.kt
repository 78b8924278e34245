package gallery.photogallery.pictures.vault.album.activity.edit.editbean

import java.io.Serializable

/**
 * Serializable eraser settings, defaulting to size 50, hardness 100 and opacity 255; data-class
 * equality also compares md5.
 */
data class EraserParamBean(
    /**
     * 大小
     */
    val eraserSizeProgress: Int = 50,
    /**
     * 硬度
     */
    val eraserHardNessProgress: Int = 100,
    /**
     * 透明度
     */
    val eraserOpacityProgress: Int = 255,
    val md5: String = ""
):Serializable
