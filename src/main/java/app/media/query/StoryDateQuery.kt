/*
 * Runs one of three statements against media and image_story, selected by mode. Mode 0 counts
 * eligible media per local-date bucket, mode 1 sets the musicKey of one story, and mode 2 loads
 * full ImageStory rows for one matchDate. The first constructor fixes mode 2 and stores an
 * ImageStoryDao2, the second takes the mode as given with a String, and both share the time and
 * cityOrStoryQuery fields, which each branch reads in its own way.
 */
package app.media.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.dispatch8.ImageStoryDao2
import app.grouping.DateGroup
import app.util5.AppUtils
import com.selvovan.room.bean.story.ImageStory

class StoryDateQuery : (SQLiteConnection) -> Any? {
    /**
     * Any value other than 0 or 1 runs the mode 2 branch.
     */
    val mode: Int
    /**
     * Upper bound on takenTime in mode 0, a story id in mode 1 and a matchDate in mode 2.
     */
    val time: Long
    /**
     * Holds a String (format in mode 0, music key in mode 1) or the ImageStoryDao2 from the first
     * constructor; the branches cast it, so building with the second constructor and mode 2 throws
     * ClassCastException.
     */
    val cityOrStoryQuery: Any

    constructor(time: Long, sql: ImageStoryDao2) {
        this.mode = 2
        this.time = time
        this.cityOrStoryQuery = sql

    }

    constructor(mode: Int, time: Long, value: String) {
        this.mode = mode
        this.time = time
        this.cityOrStoryQuery = value
    }

    override fun invoke(p1: SQLiteConnection): Any {
        return when (mode) {
            0 -> {
                // takenTime is in milliseconds, so it is divided by 1000 before unixepoch; the
                // format chooses the bucket, e.g. '%Y' yields one group per local year with its
                // count. Only media taken strictly before time are counted, and groups come back
                // in no stated order.
                p1.prepare("SELECT strftime(?, takenTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num FROM media  WHERE takenTime < ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY date_group")
                    .use { statement ->
                        val dateStr = cityOrStoryQuery as String
                        val result = ArrayList<DateGroup>()
                        statement.bindText(1, dateStr)
                        statement.bindLong(2, time)
                        while (statement.step()) {
                            val date = statement.getText(0)
                            val num = statement.getLong(1).toInt()
                            result.add(DateGroup(num, date))
                        }
                        return@invoke result
                    }
            }

            1 -> {
                val musicKey = cityOrStoryQuery as String
                // time is used as the image_story id here; if no row has that id the update
                // changes nothing and Unit is still returned.
                p1.prepare("update image_story set musicKey = ? where id = ?")
                    .use { statement ->
                        statement.bindText(1, musicKey)
                        statement.bindLong(2, time)
                        statement.step()
                        return@invoke Unit
                    }
            }

            else -> {
                val sql = cityOrStoryQuery as app.dispatch8.ImageStoryDao2
                // storyId is always bound to the fixed value 111, so only time varies between
                // calls; results are newest createTime first.
                return p1.prepare("SELECT *  FROM image_story WHERE storyId = ? AND matchDate = ?  ORDER BY createTime DESC")
                    .use { statement ->
                        statement.bindLong(1, 111)
                        statement.bindLong(2, time)
                        // Column positions are looked up once before the loop; a name missing from
                        // the result throws here instead of reading a wrong column.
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
                        val materialListColumnIndex =
                            getColumnIndexOrThrow(statement, "materialList")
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
                            // Integer columns are read as Long and narrowed with toInt, which
                            // wraps values outside the Int range.
                            val storyId = statement.getLong(storyIdColumnIndex).toInt()
                            val createTime = statement.getLong(createTimeColumnIndex)
                            val matchDate = statement.getLong(matchDateColumnIndex)
                            val priority = statement.getLong(priorityColumnIndex).toInt()
                            val primaryCategory =
                                statement.getLong(primaryCategoryColumnIndex).toInt()
                            val secondaryCategory =
                                statement.getLong(secondaryCategoryColumnIndex).toInt()
                            val title = statement.getText(titleColumnIndex)
                            // subTitle is the only column checked for NULL before reading.
                            val subTitle =
                                if (statement.isNull(subTitleColumnIndex)) null else statement.getText(
                                    subTitleColumnIndex
                                )
                            val materialList = statement.getText(materialListColumnIndex)
                            // materialList and playList are stored as text and passed through
                            // AppUtils.parseImagePaths; its result, not the raw text, goes into
                            // the ImageStory.
                            val materialListValue =
                                AppUtils.parseImagePaths(materialList)
                            val playList = statement.getText(playListColumnIndex)
                            val playListValue = AppUtils.parseImagePaths(playList)
                            val musicKey = statement.getText(musicKeyColumnIndex)
                            val cover = statement.getText(coverColumnIndex)
                            val recommendStatus =
                                statement.getLong(recommendStatusColumnIndex).toInt()
                            val recommendedDate = statement.getLong(recommendedDateColumnIndex)
                            val generation = statement.getLong(generationColumnIndex).toInt()
                            val extra = statement.getText(extraColumnIndex)
                            // Arguments follow the order of the reads above; ImageStory takes them
                            // positionally, so any reordering here must match its constructor.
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
                        // An empty list is returned when nothing matches.
                        result
                    }
            }

        }
    }
}
