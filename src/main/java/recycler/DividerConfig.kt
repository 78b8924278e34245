package recycler

/** The list divider decoration (decoration.DividerConfig) as the importers of recycler.DividerConfig name it. */
typealias DividerConfig = decoration.DividerConfig
