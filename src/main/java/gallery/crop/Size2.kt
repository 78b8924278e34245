/*
 * Mutable float width and height base, both starting at zero.
 */
package gallery.crop

abstract class Size2 {
    var width = 0f
    var height = 0f
}
