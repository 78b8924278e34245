package functional

import base.BaseFunction

/**
 * Representation of a function with three parameters.
 */
interface Function3<in P1, in P2, in P3, out R> : BaseFunction<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
