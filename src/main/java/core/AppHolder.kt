package core

/** The application context holder (AppContextHolder) as the importers of core.AppHolder name it. */
typealias AppHolder = AppContextHolder
