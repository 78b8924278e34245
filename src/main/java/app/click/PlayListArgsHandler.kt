/*
 * A three-argument function that only checks its argument types and returns UnitValue. Kind 0
 * expects an Int and two Booleans; any other kind expects an Int and two Strings. A wrong type
 * fails the cast.
 */
package app.click

import base.UnitValue

class PlayListArgsHandler(@JvmField val type: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(index: Any?, first: Any?, second: Any?): Any? {
        index as Int
        return when (type) {
            0 -> {
                first as Boolean
                second as Boolean
                UnitValue
            }
            else -> {
                first as String
                second as String
                UnitValue
            }
        }
    }
}
