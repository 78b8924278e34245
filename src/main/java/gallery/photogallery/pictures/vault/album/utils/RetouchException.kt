/*
 * Unchecked exception carrying a message and, optionally, a cause, and retained by @Keep.
 */
package gallery.photogallery.pictures.vault.album.utils

import androidx.annotation.Keep

@Keep
class RetouchException : RuntimeException {

    constructor(message: String) : super(message)

    constructor(message: String, t: Throwable?) : super(message, t)

}
