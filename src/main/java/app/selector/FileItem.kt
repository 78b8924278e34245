package app.selector

class FileItem constructor(name: String) : CallbackWrapper(name) {
    var selected: Boolean = false
}
