package appcheck

/** The app-signature check, under the name the feedback screen imports. */
typealias AppIntegrityGuard = app.integrity.IntegrityChecker
