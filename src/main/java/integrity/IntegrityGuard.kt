package integrity

/** The app-signature check, under the name these screens import. */
typealias IntegrityGuard = app.integrity.IntegrityChecker
