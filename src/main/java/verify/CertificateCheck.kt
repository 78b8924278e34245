package verify

/** The app-signature check (app.integrity.IntegrityChecker) as this screen names it. */
typealias CertificateCheck = app.integrity.IntegrityChecker
