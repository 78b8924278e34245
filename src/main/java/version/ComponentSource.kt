package version

/** What MyApp's version startup task starts: a first install or an update. */
typealias ComponentSource = ke.StartableComponent
