package callback

/** A one-argument callback whose result the caller may use (a story title, a play timeline …). */
interface ResultCallback : (Any?) -> Any
