package security

/** The app-signature check (app.integrity.IntegrityChecker) as the importers of security.SignatureCheck name it. */
typealias SignatureCheck = app.integrity.IntegrityChecker
