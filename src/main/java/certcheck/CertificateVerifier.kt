package certcheck

/** The app-signature check (app.integrity.IntegrityChecker) as this screen names it. */
typealias CertificateVerifier = app.integrity.IntegrityChecker
