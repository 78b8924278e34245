/*
 * Immutable pairing of a color int with a type code, equal by value.
 */
package app.color

data class ColorPicker(val color:Int, val type:Int)
