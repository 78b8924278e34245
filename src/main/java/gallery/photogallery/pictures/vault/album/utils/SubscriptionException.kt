/*
 * Unchecked exception wrapping a possibly null cause, retained by @Keep.
 */
package gallery.photogallery.pictures.vault.album.utils

import androidx.annotation.Keep

@Keep
class SubscriptionException(t: Throwable?) : RuntimeException(t)
