/*
 * Unchecked runtime exception that carries only a message describing a move failure.
 */
package gallery.photogallery.pictures.vault.album.ga

import androidx.annotation.Keep

@Keep
class MoveFailureException(message: String) : RuntimeException(message)
