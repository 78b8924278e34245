package app.data.model

/** One row of a popup menu: its title and icon resources; the title also tells the rows apart. */
class MenuItem2(@JvmField val titleRes: Int, @JvmField val iconRes: Int)
