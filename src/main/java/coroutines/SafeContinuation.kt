/*
 * Lets one suspending call hand back its result either directly or later through a delegate
 * continuation, depending on which side comes first. The private result field starts UNDECIDED,
 * and both getOrThrow and resumeWith race to change it with compare-and-set through
 * RESULT_UPDATER. If resumeWith wins, it stores the value and getOrThrow later returns it at once.
 * If getOrThrow wins, it returns COROUTINE_SUSPENDED, and the later resumeWith forwards the value
 * to the delegate. Once the field has left UNDECIDED, a second resume throws.
 */
package coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import reflect.cache.CoroutineStackFrame

class SafeContinuation<T>(@JvmField val delegate: Continuation2<T>) : Continuation2<T>, CoroutineStackFrame {

    // Not usable without a delegate
    constructor() : this(throw NullPointerException())

    companion object {

        // The field updater targets the private "result" field by name, so that field must stay a
        // volatile reference with exactly that name.
        @JvmField
        val RESULT_UPDATER: AtomicReferenceFieldUpdater<SafeContinuation<*>, Any?> = AtomicReferenceFieldUpdater.newUpdater(
            SafeContinuation::class.java,
            Any::class.java,
            "result"
        )
    }

    @Volatile
    private var result: Any? = CoroutineSingletons.UNDECIDED

    /**
     * Called by the suspending side once it has set up the resume. It returns either the value
     * that was already stored or COROUTINE_SUSPENDED.
     */
    fun getOrThrow(): Any? {
        var result = result
        if (result == CoroutineSingletons.UNDECIDED) {
            // The loop retries only while the field still reads UNDECIDED. If a concurrent resume
            // changed it, the loop exits and the stored value is read again.
            do {
                if (RESULT_UPDATER.compareAndSet(
                        this,
                        CoroutineSingletons.UNDECIDED,
                        CoroutineSingletons.COROUTINE_SUSPENDED
                    )
                ) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            } while (RESULT_UPDATER.get(this) == CoroutineSingletons.UNDECIDED)
            result = this.result
        }
        // RESUMED means the value has already gone to the delegate, so the caller must act as if
        // it suspended.
        if (result == CoroutineSingletons.RESUMED) {
            result = CoroutineSingletons.COROUTINE_SUSPENDED
        } else if (result is Result.Failure) {
            throw (result as Result.Failure).exception
        }
        return result
    }

    override fun getCallerFrame(): CoroutineStackFrame? {
        return delegate as? CoroutineStackFrame
    }

    override val context: CoroutineContext
        get() = delegate.context

    /**
     * Each failed compare-and-set goes back to the loop and re-reads the state. States: UNDECIDED
     * stores the value for getOrThrow, COROUTINE_SUSPENDED forwards to the delegate, and anything
     * else is a second resume.
     */
    override fun resumeWith(result: Any?) {
        while (true) {
            val currentResult = this.result
            if (currentResult == CoroutineSingletons.UNDECIDED) {
                if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, result)) {
                    return
                }
            } else {
                if (currentResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    if (RESULT_UPDATER.compareAndSet(
                            this,
                            CoroutineSingletons.COROUTINE_SUSPENDED,
                            CoroutineSingletons.RESUMED
                        )
                    ) {
                        delegate.resumeWith(result)
                        return
                    }
                } else {
                    throw IllegalStateException("Already resumed")
                }
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"
}
