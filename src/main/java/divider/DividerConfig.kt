package divider

/** The list divider decoration (decoration.DividerConfig) as the importers of divider.DividerConfig name it. */
typealias DividerConfig = decoration.DividerConfig
