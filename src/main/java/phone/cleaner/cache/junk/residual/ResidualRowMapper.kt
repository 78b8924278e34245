/*
 * Builds a ResidualJunkInfo from one row: column "a" parsed as a Long becomes size, "b" becomes
 * pathKey and "c" becomes packageIndex.
 */
package phone.cleaner.cache.junk.residual

import sqlquery.RowMapper

class ResidualRowMapper : RowMapper<ResidualJunkInfo> {

    override fun mapRow(data: HashMap<String, Any>): ResidualJunkInfo {
        val size = data["a"].toString()
        val path = data["b"].toString()
        val pkgName = data["c"].toString()

        return ResidualJunkInfo().apply {
            this.size = size.toLong()
            this.pathKey = path
            this.packageIndex = pkgName
        }
    }
}
