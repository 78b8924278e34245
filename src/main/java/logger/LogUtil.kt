package logger

/** The app's tagged logger (logging.Logger) as the importers of logger.LogUtil name it. */
typealias LogUtil = logging.Logger
