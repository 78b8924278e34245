package appbase

/** The application context holder (core.AppContextHolder) as the importers of appbase.AppContextHolder name it. */
typealias AppContextHolder = core.AppContextHolder
