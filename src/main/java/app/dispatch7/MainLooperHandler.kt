/*
 * Creates Handler objects for a Looper that post asynchronous messages where the platform allows
 * it. On Android P and later, it calls the static Handler.createAsync through reflection. On older
 * versions, it looks up the three-argument constructor and passes true for async. If that
 * constructor is missing, it falls back to a plain Handler. The object's initializer builds a
 * CallbackWrapper on the main looper.
 */
package app.dispatch7

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

internal object MainLooperHandler {
    @Volatile
    private var choreographer: Choreographer? = null
    init {
        // runCatching turns any exception from creating the handler or the wrapper into null, so
        // object initialization does not fail.
        val mainDispatcher: MainDispatcher? = runCatching { CallbackWrapper(createHandler(Looper.getMainLooper()), false) }.getOrNull()

    }

    // Builds an asynchronous handler through the platform's hidden factory or constructor.
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val methodParams = arrayOf<Class<*>>(Looper::class.java)

            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                *methodParams
            )

            val methodArgs = arrayOf<Any?>(looper)

            // The static method needs no receiver, so null is passed as the instance.
            val result = method.invoke(null, *methodArgs)

            return result as Handler

        } else {
            val constructor: Constructor<Handler> =
                try {
                    val constructorParams =
                        arrayOf<Class<*>>(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!)

                    Handler::class.java.getDeclaredConstructor(
                        *constructorParams
                    )
                } catch (e: NoSuchMethodException) {
                    // Returning from inside the catch gives a Handler without async messages on
                    // platforms that lack that constructor.
                    return Handler(looper)
                }

            // The values follow the parameter order: the looper, no callback, and true for async.
            val constructorArgs = arrayOf<Any?>(looper, null, true)

            return constructor.newInstance(*constructorArgs)
        }
    }
}
