package storage

/** The path helpers (app.dispatch5.PathUtil) as the importers of storage.PathHelper name them. */
typealias PathHelper = app.dispatch5.PathUtil
