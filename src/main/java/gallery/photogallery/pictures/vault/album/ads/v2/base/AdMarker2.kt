/*
 * Defines a marker annotation for classes, kept at runtime so reflection can find it.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdMarker2
