/*
 * Wraps a one-argument function and converts its input first. Mode 0 casts the input to String and
 * passes its Boolean parse. Any other mode passes a non-null Int and skips null.
 */
package app.lifecycle2

import base.UnitValue

class ConvertingFunction(val function: Function1<Any?, Any?>, val mode: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                value as String
                function.invoke(value.toBoolean())
            }

            else -> {
                value as Int?
                value?.let { function.invoke(it.toInt()) }
            }
        }
        return UnitValue
    }
}
