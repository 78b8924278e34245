/*
 * A singleton whose only behaviour is printing itself as kotlin.Unit.
 */
package base

public object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
