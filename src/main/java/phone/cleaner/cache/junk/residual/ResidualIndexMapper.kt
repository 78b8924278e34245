/*
 * Maps a row to its column "a" parsed as a Long.
 */
package phone.cleaner.cache.junk.residual

import sqlquery.RowMapper

class ResidualIndexMapper : RowMapper<Long> {

    override fun mapRow(data: HashMap<String, Any>): Long {
        return data["a"].toString().toLong()
    }
}
