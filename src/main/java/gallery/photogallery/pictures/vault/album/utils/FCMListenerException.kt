/*
 * Defines a kept, unchecked exception that always wraps an underlying cause, with an optional
 * message.
 */
package gallery.photogallery.pictures.vault.album.utils

import androidx.annotation.Keep

@Keep
class FCMListenerException : RuntimeException {
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
