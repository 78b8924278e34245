package appcontext

/** The application context holder (core.AppContextHolder) as the importers of appcontext.AppContextHolder name it. */
typealias AppContextHolder = core.AppContextHolder
