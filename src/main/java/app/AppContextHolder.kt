package app

/** The application context holder (core.AppContextHolder) as the importers of app.AppContextHolder name it. */
typealias AppContextHolder = core.AppContextHolder
