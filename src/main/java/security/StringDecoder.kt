/*
 * Gives StringLookup the name security.StringDecoder for its importers.
 */
package security

typealias StringDecoder = gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
