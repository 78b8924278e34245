/*
 * Runs one of two read-only SQLite queries against the media table and turns the rows into Kotlin
 * objects. A caller creates the object with a threshold and a kind, then invokes it as a
 * one-argument function with a SQLiteConnection. The kind picks the query: kind 0 fills a list of
 * Medium objects, and any other kind builds a list of IndexGroup counts grouped by year. Both
 * queries bind the threshold as their only parameter and close the statement when reading ends.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.grouping.IndexGroup
import com.selvovan.room.bean.Medium

class MediaQueryCallable(
    val threshold: Long,
    val kind: Int
) : Function1<Any?, Any?> {
    // kind 0: videos of at least `threshold` bytes; otherwise: photo counts per year taken before `threshold`
    override fun invoke(input: Any?): Any? {
        // The input is cast to SQLiteConnection before either query runs, so any other argument
        // type fails with a ClassCastException instead of returning a result.
        return when (kind) {
            // Because of the cast, this call resolves to the typed operator overload below rather
            // than back to this untyped invoke.
            0 -> invoke(input as SQLiteConnection)
            else -> queryYearGroups(input as SQLiteConnection)
        }
    }

    operator fun invoke(connection: SQLiteConnection): List<Medium> {
        // Keeps rows that are not private, have deleteTS equal to 0, have type 2 and have a size
        // at or above the threshold. The use block closes the statement even if a row read throws.
        return connection.prepare("SELECT * FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size>=?").use {
            it.bindLong(1, threshold)
            // Each column index is looked up once by name before stepping. If any named column is
            // missing from the result, getColumnIndexOrThrow throws, so the media table must have
            // all of these columns.
            val columnId = getColumnIndexOrThrow(it, "id")
            val columnFilename = getColumnIndexOrThrow(it, "filename")
            val columnPath = getColumnIndexOrThrow(it, "path")
            val columnParentPath = getColumnIndexOrThrow(it, "parentPath")
            val columnLastModified = getColumnIndexOrThrow(it, "lastModified")
            val columnLastModifiedDay = getColumnIndexOrThrow(it, "lastModifiedDay")
            val columnTakenTime = getColumnIndexOrThrow(it, "takenTime")
            val columnSize = getColumnIndexOrThrow(it, "size")
            val columnType = getColumnIndexOrThrow(it, "type")
            val columnParentName = getColumnIndexOrThrow(it, "parentName")
            val columnVideoDuration = getColumnIndexOrThrow(it, "videoDuration")
            val columnIsFavorite = getColumnIndexOrThrow(it, "isFavorite")
            val columnDeleteTS = getColumnIndexOrThrow(it, "deleteTS")
            val columnOriginalPath = getColumnIndexOrThrow(it, "originalPath")
            val columnFolderId = getColumnIndexOrThrow(it, "folderId")
            val columnFolderName = getColumnIndexOrThrow(it, "folderName")
            val columnTypeName = getColumnIndexOrThrow(it, "typeName")
            val columnlngValue = getColumnIndexOrThrow(it, "lngValue")
            val columnhasLocation = getColumnIndexOrThrow(it, "hasLocation")
            val columnhas_address = getColumnIndexOrThrow(it, "has_address")
            val columnlatValue = getColumnIndexOrThrow(it, "latValue")
            val columnaddressCity = getColumnIndexOrThrow(it, "addressCity")
            val columnaddressCityId = getColumnIndexOrThrow(it, "addressCityId")
            val columnisPrivate = getColumnIndexOrThrow(it, "isPrivate")
            val columnisGetTakenTime = getColumnIndexOrThrow(it, "isGetTakenTime")
            val columnextendValue = getColumnIndexOrThrow(it, "extendValue")
            val columnotherValueStr = getColumnIndexOrThrow(it, "otherValueStr")
            val columnotherValueStr1 = getColumnIndexOrThrow(it, "otherValueStr1")
            val columnotherValueStr2 = getColumnIndexOrThrow(it, "otherValueStr2")
            val columnotherValueInt = getColumnIndexOrThrow(it, "otherValueInt")
            val columnotherValueInt1 = getColumnIndexOrThrow(it, "otherValueInt1")
            val columnotherValueInt2 = getColumnIndexOrThrow(it, "otherValueInt2")
            val columnotherValueLong = getColumnIndexOrThrow(it, "otherValueLong")
            val items = ArrayList<Medium>()
            while (it.step()) {
                val medium = Medium()
                // Only id and the text columns are checked for NULL. The numeric columns are read
                // directly with getLong or getDouble.
                if (it.isNull(columnId)) {
                    medium.id = null
                } else {
                    medium.id = it.getLong(columnId)
                }
                medium.filename = if (it.isNull(columnFilename)) null else it.getText(columnFilename)
                medium.path = if (it.isNull(columnPath)) null else it.getText(columnPath)
                medium.parentPath = if (it.isNull(columnParentPath)) null else it.getText(columnParentPath)
                medium.lastModified = it.getLong(columnLastModified)
                medium.lastModifiedDay = if (it.isNull(columnLastModifiedDay)) null else it.getText(columnLastModifiedDay)
                medium.takenTime = it.getLong(columnTakenTime)
                medium.size = it.getLong(columnSize)
                medium.type = it.getLong(columnType).toInt()
                medium.parentName = if (it.isNull(columnParentName)) null else it.getText(columnParentName)
                medium.videoDuration = it.getLong(columnVideoDuration).toInt()
                // Any nonzero stored value counts as true. For example, 1 and 2 both make the
                // medium a favorite.
                medium.isFavorite = it.getLong(columnIsFavorite).toInt() != 0
                medium.deleteTS = it.getLong(columnDeleteTS)
                medium.originalPath = if (it.isNull(columnOriginalPath)) null else it.getText(columnOriginalPath)
                medium.folderId = it.getLong(columnFolderId)
                medium.folderName = if (it.isNull(columnFolderName)) null else it.getText(columnFolderName)
                medium.typeName = if (it.isNull(columnTypeName)) null else it.getText(columnTypeName)
                // The coordinates are read as double and narrowed to Float, so some precision is
                // lost.
                medium.lngValue = it.getDouble(columnlngValue).toFloat()
                medium.hasLocation = it.getLong(columnhasLocation).toInt()
                medium.has_address = it.getLong(columnhas_address).toInt()
                medium.latValue = it.getDouble(columnlatValue).toFloat()
                medium.addressCity = if (it.isNull(columnaddressCity)) null else it.getText(columnaddressCity)
                medium.addressCityId = it.getLong(columnaddressCityId)
                medium.isPrivate = it.getLong(columnisPrivate).toInt() != 0
                medium.isGetTakenTime = it.getLong(columnisGetTakenTime).toInt()
                medium.extendValue = if (it.isNull(columnextendValue)) null else it.getText(columnextendValue)
                // The otherValueStr columns fill the otherValue, otherValue1 and otherValue2
                // fields, whose names differ from the column names.
                medium.otherValue = if (it.isNull(columnotherValueStr)) null else it.getText(columnotherValueStr)
                medium.otherValue1 = if (it.isNull(columnotherValueStr1)) null else it.getText(columnotherValueStr1)
                medium.otherValue2 = if (it.isNull(columnotherValueStr2)) null else it.getText(columnotherValueStr2)
                medium.otherValueInt = it.getLong(columnotherValueInt).toInt()
                medium.otherValueInt1 = it.getLong(columnotherValueInt1).toInt()
                medium.otherValueInt2 = it.getLong(columnotherValueInt2).toInt()
                medium.otherValueLong = it.getLong(columnotherValueLong)
                items.add(medium)
            }
            // Returns an empty list when no row matches.
            items
        }
    }

    fun queryYearGroups(connection: SQLiteConnection): List<IndexGroup> {
        // Dividing takenTime by 1000 suggests it holds milliseconds, since 'unixepoch' expects
        // seconds. strftime('%Y') then gives the four-digit local year as text. Only rows taken
        // before the threshold with otherValueInt=1, type 1, not private and deleteTS=0 are
        // counted, one result row per year.
        return connection.prepare("select strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') as year_group, count(*) as num from media where takenTime < ?  AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 group by year_group").use {
            it.bindLong(1, threshold)
            val items = ArrayList<IndexGroup>()
            while (it.step()) {
                items.add(
                    IndexGroup(
                        it.getLong(1).toInt(),
                        it.getLong(0).toInt()
                    )
                )
            }
            // Years with no matching rows produce no entry, and no matching rows at all gives an
            // empty list.
            items
        }
    }
}
