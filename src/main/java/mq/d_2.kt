package mq

import org.jetbrains.anko.db.MapRowParser

/** Reads one row of the ad-folder rules, given as column name to value. */
interface d_2<T> : MapRowParser<T> {
    fun f(columns: HashMap<String, Any?>): T

    override fun parseRow(columns: Map<String, Any?>): T = f(HashMap(columns))
}
