/*
 * Declares an abstract AdController subclass that adds no members of its own.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

abstract class DefaultAdController : AdController()
