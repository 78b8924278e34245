/*
 * Holds process-wide mutable retouch settings; maxCacheBytes defaults to 4 * 1024 * 1024 =
 * 4,194,304 bytes.
 */
package com.lanbetec.photo.component.retouch

import com.lanbetec.photo.component.retouch.api.IRetouchGenerator

object RetouchConfig {
    var modelName = ""
    var modelDir = ""
    var maxCacheBytes = 4 * 1024 * 1024L
    var generator: IRetouchGenerator? = null
}
