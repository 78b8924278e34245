package animation

/** The animated (GIF) drawable Glide decodes for the guide images. */
typealias AnimatedDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
