package activitystack

/** MyApp's record of the live activities, under the name the settings and story screens use. */
typealias ActivityStack = registry.ActivityRegistry
