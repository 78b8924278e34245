package placement

/** One ad source of a placement, named by [id]; a placement maps each key to its ad unit id. */
data class AdPlacementKey(val id: String)
