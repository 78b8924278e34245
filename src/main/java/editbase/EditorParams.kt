package editbase

/** What the photo editor hands a tool when it installs it, under the name the add-image manager gives it. */
typealias EditorParams = com.lanbetec.photoeditor.install.OptionsInstallListener
