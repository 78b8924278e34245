package cache

/**
 * Named by the recovery e-mail screen when the first e-mail is saved: only its `entries` are
 * read there, and it lists none.
 */
enum class CacheEntry
