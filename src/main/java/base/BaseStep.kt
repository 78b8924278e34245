package base

/** An add-image edit step and the file its bitmap is kept in. */
open class BaseStep(@JvmField val path: String)
