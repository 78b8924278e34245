package com.selvovan.util

import android.database.DatabaseUtils

/** Media-index query text for the search screen. */
object QueryUtil {
    /** The search keyword as typed, without surrounding blanks. */
    @JvmStatic
    fun normalize(keyword: String): String = keyword.trim()

    /** A quoted LIKE pattern matching names that contain [keyword]. */
    @JvmStatic
    fun toLikePattern(keyword: String): String = DatabaseUtils.sqlEscapeString("%" + normalize(keyword) + "%")
}
