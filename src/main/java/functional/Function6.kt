package functional

import base.BaseFunction

/**
 * Representation of a function with six parameters.
 */
interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : BaseFunction<R>
