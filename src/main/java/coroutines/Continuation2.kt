/*
 * Declares a continuation that carries a coroutine context and takes an untyped result.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

interface Continuation2<in T> {

    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
