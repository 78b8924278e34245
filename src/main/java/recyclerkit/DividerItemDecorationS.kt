package recyclerkit

/** The list divider decoration (decoration.DividerConfig) as the importers of recyclerkit.DividerItemDecorationS name it. */
typealias DividerItemDecorationS = decoration.DividerConfig
