package app.init

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import kotlinx.coroutines.MainScope

object AppInit {
    // 这个对象的 init 块会在第一次访问 AppInit 时执行
    init {
        StringLookup.decodeString("", "")
        StringLookup.decodeString("", "")
        StringLookup.decodeString("", "")
        MainScope()
    }

    // Touching the object runs the init block once; callers name that step initialize or setup.
    @JvmStatic
    fun initialize() {
    }

    @JvmStatic
    fun setup() = initialize()
}
