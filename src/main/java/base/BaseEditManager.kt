package base

/** A tool registered on the photo editor, under the name the add-image manager gives it. */
typealias BaseEditManager = com.lanbetec.photoeditor.install.InstallManager
