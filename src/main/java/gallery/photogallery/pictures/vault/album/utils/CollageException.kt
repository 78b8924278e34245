/*
 * Unchecked exception with a required message and an optional cause, marked @Keep.
 */
package gallery.photogallery.pictures.vault.album.utils

import androidx.annotation.Keep

/**
 * Collage专用异常类
 * 用于抛出拼图相关的异常
 */
@Keep
class CollageException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
