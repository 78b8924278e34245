package results

/** Told whether an action on a result screen went through (true) or not. */
typealias ResultHandler = (Boolean) -> Unit
