package recycler

/** The binding list adapter (adapter.ItemAdapter) as the importers of recycler.RecyclerAdapter name it. */
typealias RecyclerAdapter = adapter.ItemAdapter
