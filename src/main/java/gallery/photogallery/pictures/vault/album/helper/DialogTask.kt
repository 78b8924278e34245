package gallery.photogallery.pictures.vault.album.helper

/**
 * 弹窗任务数据类
 */
data class DialogTask(
    val name: String,
    val priority: Int,
    val showNow: Boolean,
    val runnable: Runnable
)
