package com.selvovan.util

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** The media index's queries (hidden strings). */
object QueryUtils {
    /** The query counting rows that repeat a path. */
    @JvmStatic
    fun searchKeyword(): String = CommonHelper.decodeString("", "")
}
