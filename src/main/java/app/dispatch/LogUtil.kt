package app.dispatch

/** The app's tagged logger (logging.Logger) as the importers of app.dispatch.LogUtil name it. */
typealias LogUtil = logging.Logger
