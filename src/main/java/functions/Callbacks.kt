package functions

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** The empty completion action and error consumer (ErrorHandlers) under the name Callbacks, for Kotlin and Java callers. */
object Callbacks {
    @JvmField
    val completeAction: Action = ErrorHandlers.completeAction

    @JvmField
    val emptyAction: Action = ErrorHandlers.emptyAction

    @JvmField
    val errorHandler: Consumer<Throwable> = ErrorHandlers.errorHandler
}
