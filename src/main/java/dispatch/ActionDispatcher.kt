package dispatch

/** The screens reach app.dispatch9.ActionDispatcher under this name too. */
typealias ActionDispatcher = app.dispatch9.ActionDispatcher
