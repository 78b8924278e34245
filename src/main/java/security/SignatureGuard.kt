package security

/** The app-signature check, under the name these screens import. */
typealias SignatureGuard = app.integrity.IntegrityChecker
