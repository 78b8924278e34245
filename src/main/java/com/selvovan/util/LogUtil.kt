package com.selvovan.util

/** The app's tagged logger (logging.Logger) as the importers of com.selvovan.util.LogUtil name it. */
typealias LogUtil = logging.Logger
