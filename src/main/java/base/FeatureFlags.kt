package base

/** The feature switches (feature.FeatureFlags) as the importers of base.FeatureFlags name them. */
typealias FeatureFlags = feature.FeatureFlags
