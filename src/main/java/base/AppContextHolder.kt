package base

/** The application context holder (core.AppContextHolder) as the importers of base.AppContextHolder name it. */
typealias AppContextHolder = core.AppContextHolder
