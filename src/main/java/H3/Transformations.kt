package H3

/** Glide's bitmap transformations under the minified names their callers write. */
typealias m_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias r_2 = com.bumptech.glide.load.resource.bitmap.Rotate
typealias s_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
