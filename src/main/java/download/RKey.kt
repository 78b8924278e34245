package download

/** A remote resource fetched at start, under the name the resource helper imports. */
typealias RKey = app.download.CacheKey
