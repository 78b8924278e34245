package functions

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/**
 * The do-nothing completion action and the error consumers handed to subscribe(), under the
 * names callers use. The object itself is the empty action too (ErrorHandlers.INSTANCE).
 * Unhandled errors go to RxJavaPlugins, as RxJava's own missing-handler consumer does.
 */
object ErrorHandlers : Action {
    override fun run() {
    }

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION

    @JvmField
    val emptyAction: Action = Functions.EMPTY_ACTION

    @JvmField
    val NO_OP_ACTION: Action = Functions.EMPTY_ACTION

    @JvmField
    val NO_OP: Action = Functions.EMPTY_ACTION

    @JvmField
    val noOp: Action = Functions.EMPTY_ACTION

    @JvmField
    val COMPLETE: Action = Functions.EMPTY_ACTION

    @JvmField
    val ON_COMPLETE: Action = Functions.EMPTY_ACTION

    @JvmField
    val completeAction: Action = Functions.EMPTY_ACTION

    @JvmField
    val defaultAction: Action = Functions.EMPTY_ACTION

    @JvmField
    val defaultHandler: Action = Functions.EMPTY_ACTION

    @JvmField
    val ON_ERROR: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val errorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val ERROR_CONSUMER: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val defaultErrorConsumer: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val consumer: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Errors that the caller means to drop. */
    @JvmField
    val IGNORE_ERROR: Consumer<Throwable> = Functions.emptyConsumer()
}
