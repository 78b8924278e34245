/*
 * Attaches a suppressed exception to another by calling Throwable.addSuppressed through
 * reflection, looked up once when ReflectionCache is first used.
 */
package app.util.errors

import java.lang.reflect.Method

open class SuppressedErrors {

    object ReflectionCache {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.size == 1 &&
                        method.parameterTypes[0] == Throwable::class.java
            }
            // Looked up but not kept.
            methods.find { method -> method.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        // If the method was not found this does nothing; exceptions raised by the call arrive
        // wrapped in InvocationTargetException.
        ReflectionCache.addSuppressedMethod?.invoke(throwable, suppressed)
    }
}
