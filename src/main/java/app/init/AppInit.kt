package app.init

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import kotlinx.coroutines.D_2

object AppInit {
    // 这个对象的 init 块会在第一次访问 AppInit 时执行
    init {
        StringLookup.decodeString("", "")
        StringLookup.decodeString("", "")
        StringLookup.decodeString("", "")
        D_2.b()
    }
}
