package sqlquery

/** A raw SELECT with its bound arguments, handed to the DAOs' raw-query methods. */
typealias SqlQuery = app.async.RawQuery
