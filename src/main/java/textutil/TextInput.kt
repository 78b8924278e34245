package textutil

/** A typed answer as it is stored and compared: without the spaces around it. */
fun String.normalizeInput(): String = trim()
