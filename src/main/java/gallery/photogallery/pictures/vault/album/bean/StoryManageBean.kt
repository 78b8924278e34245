/*
 * Serializable image entry holding a path, a mutable selection flag, an item type and timestamps.
 */
package gallery.photogallery.pictures.vault.album.bean

import java.io.Serializable

data class StoryManageBean(
    val imagePath:String,
    var isSelect:Boolean=false,
    val itemType:Int=0,
    val imgName:String="",
    val lastModify:Long=0,
    val takenTime:Long=0
):Serializable
