package verification

/** The app-signature check (app.integrity.IntegrityChecker) as this screen names it. */
typealias SignatureVerifier = app.integrity.IntegrityChecker
