package functional

import base.BaseFunction

/**
 * Representation of a function with one parameter.
 */
interface Function1<in P1, out R> : BaseFunction<R> {
    operator fun invoke(p1: P1): R
}
