package app.font

/** The font loader, under the name these callers import. */
typealias FontLoader = font.FontLoader
