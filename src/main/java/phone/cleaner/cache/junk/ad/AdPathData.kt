/*
 * A mutable holder that pairs a path code with an index, also reachable under the alias AdPath.
 */
package phone.cleaner.cache.junk.ad

data class AdPathData(var pathCode: String? = null, var index: Long = 0)

typealias AdPath = AdPathData
