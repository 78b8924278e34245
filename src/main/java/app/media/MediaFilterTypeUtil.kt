package app.media

/** The tab-position to MediaFilterType mapping (app.util4.AppUtils.toMediaFilterType) under the name the lists use. */
typealias MediaFilterTypeUtil = app.util4.AppUtils
