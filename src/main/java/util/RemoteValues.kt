package util

/** Remote config strings (config.RemoteConfigValues) as the importers of util.RemoteValues name them. */
typealias RemoteValues = config.RemoteConfigValues
