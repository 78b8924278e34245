package app.core

/** The application class the editor helpers are handed; MyApp extends it. */
typealias EditorHost = app.base.BaseApplication
