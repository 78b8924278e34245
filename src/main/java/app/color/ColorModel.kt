/*
 * Holds a color int and a selection flag, with value equality over both, so the same color with a
 * different flag compares unequal.
 */
package app.color

class ColorModel(var color:Int, var isChecked:Boolean) {
    /**
     * The JVM setter is renamed because isChecked already generates setChecked, and the two
     * setters would clash without it.
     */
    @set:JvmName("markChecked")
    var checked: Boolean
        get() = isChecked
        set(value) { isChecked = value }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorModel) return false

        if (color != other.color) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    /**
     * Hashes the same two fields equals compares; both are var, so a model must not change while
     * it is a hash key.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorModel(color=$color, isChecked=$isChecked)"
    }


}
