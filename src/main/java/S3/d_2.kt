package S3

/** Glide's ObjectKey (a cache signature) under the minified name its callers write. */
typealias d_2 = com.bumptech.glide.signature.ObjectKey
