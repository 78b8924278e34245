package brush

/** A graffiti brush; its strokes say how far each stamp is shifted from the touch point. */
interface Brush {
    interface Stroke {
        fun offset(): Int
    }
}
