/*
 * Declares an empty marker interface with no members.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

interface AdMarker
