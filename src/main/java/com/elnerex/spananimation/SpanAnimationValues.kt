package com.elnerex.spananimation

/** The values captured with a span animation state, by key; cleared when the animation is reset. */
class SpanAnimationValues {
    val values = HashMap<String, Any?>()

    fun clear() {
        values.clear()
    }
}
