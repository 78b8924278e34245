/*
 * Serializable music entry whose local property is true for a bundled track, or for a remote one
 * once its file is cached. The download and selection fields sit outside the constructor, so
 * equals, hashCode and copy ignore them.
 */
package gallery.photogallery.pictures.vault.album.bean

import app.download.CacheKey
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.MyApp
import java.io.Serializable

data class StoryMusicBean(
    //音乐名称
    val storyMusicName:String,
    //是否本地
    val isLocal:Boolean=false,
    //远程地址
    val remoteUrl:String="",
    val md5:String="",
):Serializable{
    //是否下载中
    var downloading:Boolean=false
    //下载进度
    var progress:Int=0
    //是否选中
    var isSelected=false
    val local:Boolean
        get() {
            if (!isLocal) {
                val app: MyApp = ResourceCache.application
                if (!ResourceCache.isResourceCached(CacheKey(12, remoteUrl, md5, null))) {
                    return false
                }
            }
            return true
        }
}
