/*
 * A named JunkItem built with 0, plus a mutable selection flag.
 */
package app.selector

class FileItem constructor(name: String) : JunkItem(0) {
    init {
        this.name = name
    }

    var selected: Boolean = false
}
