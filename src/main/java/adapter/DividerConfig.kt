package adapter

/** The list divider decoration (decoration.DividerConfig) as the importers of adapter.DividerConfig name it. */
typealias DividerConfig = decoration.DividerConfig
