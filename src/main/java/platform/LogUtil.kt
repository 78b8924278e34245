package platform

/** The app's tagged logger (logging.Logger) as the importers of platform.LogUtil name it. */
typealias LogUtil = logging.Logger
