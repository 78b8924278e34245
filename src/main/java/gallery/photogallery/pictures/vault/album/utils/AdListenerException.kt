/*
 * Unchecked wrapper around a cause, kept intact through code shrinking.
 */
package gallery.photogallery.pictures.vault.album.utils

import androidx.annotation.Keep

@Keep
class AdListenerException(cause: Throwable?) : RuntimeException(cause)
