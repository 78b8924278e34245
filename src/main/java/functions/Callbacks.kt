package functions

/** The empty completion action and error consumers (ErrorHandlers) under the name Callbacks. */
typealias Callbacks = ErrorHandlers
