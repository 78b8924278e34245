package common

/** The application context holder (core.AppContextHolder) as the importers of common.AppHolder name it. */
typealias AppHolder = core.AppContextHolder
