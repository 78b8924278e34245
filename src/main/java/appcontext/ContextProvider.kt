package appcontext

/** The application context holder (core.AppContextHolder) as the importers of appcontext.ContextProvider name it. */
typealias ContextProvider = core.AppContextHolder
