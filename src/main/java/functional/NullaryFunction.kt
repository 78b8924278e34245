/*
 * Declares a base function that takes no arguments and returns R.
 */
package functional

import base.BaseFunction

interface NullaryFunction<out R> : BaseFunction<R> {
    operator fun invoke(): R
}
