package binding

/** The list divider decoration (decoration.DividerConfig) as the importers of binding.DividerConfig name it. */
typealias DividerConfig = decoration.DividerConfig
