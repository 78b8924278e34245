package app

/** The application tracker (AppLifecycleTracker) as the importers of app.AppHolder name it. */
typealias AppHolder = app.lifecycle.AppLifecycleTracker
