package phone.cleaner.cache.junk.common

/** The scanners' junk entries are the list's own items. */
typealias JunkItem = app.selector.JunkItem
