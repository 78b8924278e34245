package P3

/** Glide's RequestOptions under the minified name its callers write. */
typealias g_2 = com.bumptech.glide.request.RequestOptions
