package app.bridge

/**
 * A value handed on to its users: either a wrapped delegate (a context holder, a config) or a named
 * entry such as a supported language (display name, tag, Locale).
 */
class DelegatingCallback @JvmOverloads constructor(@JvmField val delegate: Any? = null) {
    var name: String = ""
    var tag: String = ""
    var value: Any? = null

    constructor(name: String, tag: String, value: Any?) : this(null) {
        this.name = name
        this.tag = tag
        this.value = value
    }
}
