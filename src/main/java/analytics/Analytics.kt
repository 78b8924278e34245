package analytics

/** The analytics event logger, as the story screens name it. */
typealias Analytics = EventTracker
