/*
 * Holds a mutable list of drawn items; clone is Object's shallow copy, so copies share that list.
 */
package app.model2

import me.selnotec.imaging.core.DrawType

class DrawState : Cloneable {
    var items: java.util.ArrayList<Any> = ArrayList()

    init {
        val type = DrawType.ERASE
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
