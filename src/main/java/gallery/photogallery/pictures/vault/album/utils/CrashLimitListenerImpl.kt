/*
 * Declares an empty class with no members or behavior.
 */
package gallery.photogallery.pictures.vault.album.utils

class CrashLimitListenerImpl
