/*
 * Runs one of two reads, chosen by constructor. The first (mode 0) returns up to limit
 * MediaLocation rows of eligible media on one formatted local date in one city, taken before
 * takenTime, newest first. The second (mode 1) runs caller-provided SQL with a list of ids and a
 * time as parameters and maps each row into an ImageStory. Fields are shared between modes, so
 * dateOrSql, cityOrIds and cityOrConverter hold different types depending on which constructor
 * ran.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.detect.MediaLocation
import app.dispatch8.ImageStoryDao2
import app.util5.AppUtils
import com.selvovan.room.bean.story.ImageStory

class StoryMediaQuery : (SQLiteConnection) -> Any? {
    /**
     * Only the two constructors set it, to 0 or 1.
     */
    val mode: Int
    /**
     * A strftime format in mode 0, the full SQL text in mode 1.
     */
    val dateOrSql: String?
    val cityOrIds: Any?
    val takenTime: Long
    /**
     * A String matched against addressCity in mode 0, the ImageStoryDao2 in mode 1.
     */
    val cityOrConverter: Any?

    // In mode 1 this is the number of bound ids; the taken time goes right after them.
    val limit: Int

    /**
     * Placeholders are filled by position, not by parameter name: date becomes the strftime
     * format, city the value the formatted takenTime must equal, and label the addressCity to
     * match.
     */
    constructor(date: String?, limit: Int, city: String?, label: String?, takenTime: Long) {
        this.mode = 0
        this.dateOrSql = date
        this.cityOrIds = city
        this.takenTime = takenTime
        this.cityOrConverter = label
        this.limit = limit
    }


    constructor(sql: String, ids: List<Int>, limit: Int, takenTime: Long, converter: ImageStoryDao2) {
        this.mode = 1
        this.dateOrSql = sql
        this.cityOrIds = ids
        this.limit = limit
        this.takenTime = takenTime
        this.cityOrConverter = converter
    }

    override fun invoke(p1: SQLiteConnection): Any {
        when (mode) {
            0 -> {
                // strftime turns millisecond takenTime into local time with the bound format, e.g.
                // format '%Y-%m' keeps media whose local month string equals the second parameter.
                // A negative limit removes the cap, as SQLite treats LIMIT below zero as no limit.
                val sql =
                    "SELECT path, takenTime,lngValue,latValue,addressCity FROM media " + "WHERE strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') = ? " + " AND takenTime < ? AND addressCity = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 " + "ORDER BY takenTime DESC limit ?"
                p1.prepare(sql).use { statement ->
                    if (dateOrSql == null)
                        statement.bindNull(1)
                    else
                        statement.bindText(1, dateOrSql)
                    // These casts smart-cast the shared Any? fields to String?; a non-String would
                    // throw ClassCastException.
                    cityOrIds as String?
                    if (cityOrIds == null)
                        statement.bindNull(2)
                    else
                        statement.bindText(2, cityOrIds)
                    // takenTime is an exclusive upper bound.
                    statement.bindLong(3, takenTime)
                    cityOrConverter as String?
                    if (cityOrConverter == null)
                        statement.bindNull(4)
                    else
                        statement.bindText(4, cityOrConverter)
                    statement.bindLong(5, limit.toLong())
                    val result = ArrayList<MediaLocation>()
                    while (statement.step()) {
                        val path = statement.getText(0)
                        val taken = statement.getLong(1)
                        val lng = statement.getDouble(2).toFloat()
                        val lat = statement.getDouble(3).toFloat()
                        // Coordinates are narrowed from Double to Float; only the city may be
                        // null.
                        val address = if (statement.isNull(4)) null else statement.getText(4)
                        result.add(
                            MediaLocation(
                                path, taken, lng, lat, address
                            )
                        )
                    }
                    return result
                }
            }

            else -> {
                // The cast is unchecked for the element type; each id is treated as Int when
                // bound, so a non-Int element would throw there.
                cityOrIds as List<Int>
                // dateOrSql must be non-null here or !! throws; the SQL must have one placeholder
                // per id followed by the time placeholder.
                return p1.prepare(dateOrSql!!).use { statement ->
                    cityOrIds.forEachIndexed { index, id ->
                        statement.bindLong(index + 1, id.toLong())
                    }
                    // Example: ids [4, 7, 9] with limit 3 fill placeholders 1 to 3 and put
                    // takenTime in 4; a limit unequal to ids.size binds the time to the wrong
                    // placeholder.
                    statement.bindLong(limit + 1, takenTime)
                    // The caller's SQL must return every listed column by name;
                    // getColumnIndexOrThrow throws for any that is missing, before any row is
                    // read.
                    val idColumnIndex = getColumnIndexOrThrow(statement, "id")
                    val storyIdColumnIndex = getColumnIndexOrThrow(statement, "storyId")
                    val createTimeColumnIndex = getColumnIndexOrThrow(statement, "createTime")
                    val matchDateColumnIndex = getColumnIndexOrThrow(statement, "matchDate")
                    val priorityColumnIndex = getColumnIndexOrThrow(statement, "priority")
                    val primaryCategoryColumnIndex =
                        getColumnIndexOrThrow(statement, "primaryCategory")
                    val secondaryCategoryColumnIndex =
                        getColumnIndexOrThrow(statement, "secondaryCategory")
                    val titleColumnIndex = getColumnIndexOrThrow(statement, "title")
                    val subTitleColumnIndex = getColumnIndexOrThrow(statement, "subTitle")
                    val materialListColumnIndex = getColumnIndexOrThrow(statement, "materialList")
                    val playListColumnIndex = getColumnIndexOrThrow(statement, "playList")
                    val musicKeyColumnIndex = getColumnIndexOrThrow(statement, "musicKey")
                    val coverColumnIndex = getColumnIndexOrThrow(statement, "cover")
                    val recommendStatusColumnIndex =
                        getColumnIndexOrThrow(statement, "recommendStatus")
                    val recommendedDateColumnIndex =
                        getColumnIndexOrThrow(statement, "recommendedDate")
                    val generationColumnIndex = getColumnIndexOrThrow(statement, "generation")
                    val extraColumnIndex = getColumnIndexOrThrow(statement, "extra")
                    val result = ArrayList<ImageStory>()
                    while (statement.step()) {
                        val id = statement.getLong(idColumnIndex)
                        val storyId = statement.getLong(storyIdColumnIndex).toInt()
                        val createTime = statement.getLong(createTimeColumnIndex)
                        val matchDate = statement.getLong(matchDateColumnIndex)
                        val priority = statement.getLong(priorityColumnIndex).toInt()
                        // toInt wraps values outside the Int range.
                        val primaryCategory = statement.getLong(primaryCategoryColumnIndex).toInt()
                        val secondaryCategory = statement.getLong(secondaryCategoryColumnIndex).toInt()
                        val title = statement.getText(titleColumnIndex)
                        // subTitle alone is checked for NULL.
                        val subTitle =
                            if (statement.isNull(subTitleColumnIndex)) null else statement.getText(
                                subTitleColumnIndex
                            )
                        val materialList = statement.getText(materialListColumnIndex)
                        // The stored text of both lists passes through AppUtils.parseImagePaths,
                        // and its result is what ImageStory receives.
                        val materialListValue =
                            AppUtils.parseImagePaths(materialList)
                        val playList = statement.getText(playListColumnIndex)
                        val playListValue = AppUtils.parseImagePaths(playList)
                        val musicKey = statement.getText(musicKeyColumnIndex)
                        val cover = statement.getText(coverColumnIndex)
                        val recommendStatus = statement.getLong(recommendStatusColumnIndex).toInt()
                        val recommendedDate = statement.getLong(recommendedDateColumnIndex)
                        val generation = statement.getLong(generationColumnIndex).toInt()
                        val extra = statement.getText(extraColumnIndex)
                        // Arguments are positional in column-read order, matching the ImageStory
                        // constructor.
                        result.add(
                            ImageStory(
                                id,
                                storyId,
                                createTime,
                                matchDate,
                                priority,
                                primaryCategory,
                                secondaryCategory,
                                title,
                                subTitle,
                                materialListValue,
                                playListValue,
                                musicKey,
                                cover,
                                recommendStatus,
                                recommendedDate,
                                generation,
                                extra
                            )
                        )
                    }
                    // Returned as the value of the use block; empty when no row matches.
                    result
                }
            }

        }
    }
}
