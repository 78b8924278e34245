package common

/** The application context holder (core.AppContextHolder) as the importers of common.AppContextHolder name it. */
typealias AppContextHolder = core.AppContextHolder
