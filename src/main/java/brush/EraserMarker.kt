package brush

/** Marks a graffiti tool whose strokes erase what was drawn instead of adding to it. */
interface EraserMarker
