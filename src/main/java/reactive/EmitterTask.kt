package reactive

/** Background work that pushes to an Emitter: a DataCallback. */
typealias EmitterTask = DataCallback
