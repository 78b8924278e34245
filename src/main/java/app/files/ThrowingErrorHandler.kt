package app.files

import java.io.File
import java.io.IOException

/**
 * Error handler that rethrows the [IOException] it is given.
 */
val ThrowingErrorHandler: (File, IOException) -> Unit = { _, exception -> throw exception }
