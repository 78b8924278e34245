package functional

import base.BaseFunction

/**
 * Representation of a function with five parameters.
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : BaseFunction<R>
