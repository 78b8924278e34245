package picker

/** Marks a listener that a picker screen hands its choice to; the shared listeners implement it. */
interface PickCallback
