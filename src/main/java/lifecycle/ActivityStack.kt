package lifecycle

/** MyApp's record of the live activities, under the name PrivateDataUtil uses. */
typealias ActivityStack = registry.ActivityRegistry
