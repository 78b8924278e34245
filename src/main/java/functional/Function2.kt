package functional

import base.BaseFunction

/**
 * Representation of a function with two parameters.
 */
interface Function2<in P1, in P2, out R> : BaseFunction<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
