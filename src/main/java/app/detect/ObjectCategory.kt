package app.detect

/**
 * refers to the object category of an image
 */
data class ObjectCategory(val name: String, val score: Float) {
    companion object {
        val EMPTY = ObjectCategory("", 0f)
        /**
         * A score of -1 marks an unscored placeholder, unlike EMPTY's zero.
         */
        val UNSCORED = ObjectCategory("", -1f)
    }

    fun describe() = "$name,$score"

    override fun toString(): String = "ObjectCategory(name='$name', score=$score)"
}
