package app.filter

/** Draws with a second texture, the bitmap given by setBitmap, using the given fragment shader. */
class NamedTextureFilter(fragmentShader: String) : StringResolver(1.0f, fragmentShader)
