package pending

/** The guide views keep their pending action under this name. */
typealias PendingCallback = callbacks.PendingCallback
