package com.lanbetec.photoeditor.cache

/** The editor's bitmap cache under the name the cutout manager gives it. */
typealias BitmapCacheManager = BitmapCache
