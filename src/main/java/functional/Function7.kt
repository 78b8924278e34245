package functional

import base.BaseFunction

/**
 * Representation of a function with seven parameters.
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : BaseFunction<R>
