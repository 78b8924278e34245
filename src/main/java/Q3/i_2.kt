package Q3

/** Glide's Target under the minified name its callers write. */
typealias i_2<R> = com.bumptech.glide.request.target.Target<R>
