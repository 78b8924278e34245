package integrity

/** The app-signature check (app.integrity.IntegrityChecker) as this screen names it. */
typealias ApkSignatureCheck = app.integrity.IntegrityChecker
