/*
 * Mutable data class for path-related text, size, a type code and regex fields, each defaulting to
 * empty, zero or false.
 */
package app.model.path

data class PathBean(
    var desc: String = "",
    var cleanPath: String = "",
    var size: Long = 0,
    var isDeep: Boolean = false,
    var language: String = "",
    var type: Int = 0,                   // 类型
    var root: String = "",
    var parentFolder: String = "",
    var last: String = "",
    var regex: String = "",
    var hasRegex: Boolean = false,
    var pattern: String = ""
)
