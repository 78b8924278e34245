@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.threadcontext

import com.inmobi.media.Bc_2
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import android.os.Bundle

class CombineFunction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?) = when (kind) {
        0 -> {
            (a as ShareRunnable).apply {
                val element = b as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val oldValue = element.updateThreadContext(context)
                    values[index] = oldValue
                    elements[index++] = element
                }
            }
        }
        1 -> {
            Bc_2.a(
                a as Bundle, b as String
            )
        }
        else -> {
            // Adds the element to the context, keeping the continuation interceptor last
            a as CoroutineContext
            val result = b as CoroutineContext.Element
            val removed = a.minusKey(result.key)
            if (removed == EmptyCoroutineContext) {
                result
            } else {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, result)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) {
                        CombinedContext(result, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, result), interceptor)
                    }
                }
            }
        }
    }
}
