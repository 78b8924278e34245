package b9

/** The application context holder (core.AppContextHolder) as the importers of b9.ContextProvider name it. */
typealias ContextProvider = core.AppContextHolder
