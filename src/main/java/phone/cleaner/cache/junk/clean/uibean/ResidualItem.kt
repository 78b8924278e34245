package phone.cleaner.cache.junk.clean.uibean

import app.selector.JunkItem

/** A leftover folder in the junk list. */
class ResidualItem(path: String) : JunkItem(0) {
    init {
        this.path = path
    }
}
