package transform

/** The scale ruler's state under the package these callers import. */
typealias ScaleState = ruler.ScaleState
