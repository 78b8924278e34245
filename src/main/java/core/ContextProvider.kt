package core

/** The application context holder (core.AppContextHolder) as the importers of core.ContextProvider name it. */
typealias ContextProvider = core.AppContextHolder
