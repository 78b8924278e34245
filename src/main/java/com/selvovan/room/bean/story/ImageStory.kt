/*
 * Defines one row of the image_story table: a story built from picture signatures, with its
 * category digits, its material list and a free-form extra string. The companion's create factory
 * derives the categories, creation time and cover from the storyId and signature list, and can log
 * a summary of each signature's objects and labels. Time ranges, coordinates and a scene are
 * appended to extra as comma-separated entries and read back by regex getters. The season getter
 * combines the stored latitude with matchDate, so it depends on setLngAndLatValue having been
 * called first.
 */
package com.selvovan.room.bean.story

import android.util.Log
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.detect.PictureSignature
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each constructor property is one column. CREATE_TABLE and CREATE_INDEX_FOR_STORY_ID in the
 * companion must declare the same columns and the same storyId index.
 */
@Entity(tableName = "image_story", indices = [Index("storyId")])
class ImageStory(
    @PrimaryKey(autoGenerate = true)
    var id: Long,           // primary key
    val storyId: Int,                // 0 empty
    var createTime: Long,   // story create datetime
    val matchDate: Long,    // datetime
    val priority: Int,      // story priority
    val primaryCategory: Int,
    val secondaryCategory: Int,
    var title: String,
    var subTitle: String? = null,
    var materialList: List<String>,
    var playList: List<String>,
    var musicKey: String,
    var cover: String,
    @ColumnInfo(defaultValue = "0")
    var recommendStatus: Int,
    @ColumnInfo(defaultValue = "0")
    var recommendedDate: Long,
    @ColumnInfo(defaultValue = "1")
    var generation: Int,
    var extra: String,
) : Serializable {

    companion object {
        /**
         * A storyId of 0 marks a story without a match; isValid() and empty() depend on this
         * value.
         */
        const val EMPTY_STORY_ID = 0

        const val IMAGE_LABEL_TABLE_NAME = "image_story"
        /**
         * create() always starts a story at RECOMMEND_STATUS_INITIAL with recommendedDate 0.
         */
        const val RECOMMEND_STATUS_INITIAL = 0
        const val RECOMMEND_STATUS_READY = 1
        const val RECOMMEND_STATUS_READ = 2

        /**
         * The columns appear in a different order from the constructor. subTitle is the only
         * column without NOT NULL, matching the only nullable property.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `$IMAGE_LABEL_TABLE_NAME` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`storyId` INTEGER NOT NULL," +
                "`createTime` INTEGER NOT NULL, " +
                "`matchDate` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`subTitle` TEXT, " +
                "`priority` INTEGER NOT NULL, " +
                "`primaryCategory` INTEGER NOT NULL, " +
                "`secondaryCategory` INTEGER NOT NULL," +
                "`materialList` TEXT NOT NULL, " +
                "`playList` TEXT NOT NULL, " +
                "`musicKey` TEXT NOT NULL, " +
                "`cover` TEXT NOT NULL, " +
                "`recommendStatus` INTEGER NOT NULL, " +
                "`recommendedDate` INTEGER NOT NULL, " +
                "`generation` INTEGER NOT NULL, " +
                "`extra` TEXT NOT NULL" +
                ")"

        const val CREATE_INDEX_FOR_STORY_ID = "CREATE INDEX IF NOT EXISTS `index_image_story_storyId` ON `image_story` (`storyId`)"

        const val STORY_PRIORITY_P0 = 0
        const val STORY_PRIORITY_P1 = 1
        const val STORY_PRIORITY_P2 = 2

        const val STORY_SEASON_UNKNOWN = 0
        const val STORY_SEASON_SPRING = 1
        const val STORY_SEASON_SUMMER = 2
        const val STORY_SEASON_AUTUMN = 3
        const val STORY_SEASON_WINTER = 4

        fun create(
            priority: Int,
            storyId: Int,
            matchDate: Long,
            contentList: List<PictureSignature>,
            printLog: Boolean,
        ): ImageStory {
            // the leading digit(s) of storyId are the primary category, the next digit the secondary one
            val divisor = if (storyId < 1000) 100 else 1000
            // Worked example: storyId 123 uses divisor 100, giving primary 1 and secondary
            // (123/10)%10 = 2. storyId 12345 uses divisor 1000, giving primary 12 and secondary
            // (12345/100)%10 = 3.
            val primaryCategory = storyId / divisor
            val secondaryCategory = (storyId / (divisor / 10)) % 10
            // The first signature's time is used as-is, not the earliest one, because contentList
            // is not sorted here. With an empty list, both createTime and cover fall back (to
            // matchDate and to an empty string).
            val createTime = if (contentList.isEmpty()) matchDate else contentList.first().createTime
            // The same path list becomes both materialList and playList.
            val materials = contentList.map { it.mediumPath }
            val cover = if (contentList.isEmpty()) "" else contentList[0].mediumPath

            // Logging runs only for a real story (storyId above 0), and entries with an empty name
            // or a non-positive score are dropped first.
            if (storyId > 0 && printLog) {
                val sb = StringBuilder()
                sb.append("create story id = $storyId, content size = ${contentList.size}, Signatures:")
                contentList.forEachIndexed { _, signature ->
                    val objects = signature.allObjects.filter { it.name.isNotEmpty() && it.score > 0 }
                    val labels = signature.allLabels.filter { it.name.isNotEmpty() && it.score > 0 }
                    sb.append("{")
                    var count = 0
                    // Each signature appends "{" and then "objects:[...];" and/or "labels:[...];",
                    // each part joined with "|".
                    if (objects.isNotEmpty()) {
                        sb.append("objects:${objects.joinToString(separator = "|", prefix = "[", postfix = "]") { it.describe() }};")
                        count++
                    }
                    if (labels.isNotEmpty()) {
                        sb.append("labels:${labels.joinToString(separator = "|", prefix = "[", postfix = "]") { it.describe() }};")
                        count++
                    } else {
                        // With objects but no labels, the trailing ";" is removed, giving
                        // "{objects:[a|b]},".
                        if (count == 1) {
                            sb.deleteAt(sb.lastIndex)
                        }
                    }
                    if (count > 0) {
                        sb.append("},")
                    } else {
                        // If the signature had neither objects nor labels, this deletes the "{"
                        // just appended, so it leaves no trace.
                        sb.deleteAt(sb.lastIndex)
                    }
                }
                // A trailing ':' means no signature contributed anything, so "empty" is written.
                // Otherwise the last "," is removed.
                if (sb.last() == ':') {
                    sb.append("empty")
                } else {
                    sb.deleteAt(sb.lastIndex)
                }
                Log.e("ImageStory", sb.toString())
            }

            // An id of 0 lets Room assign a new key on insert because the key is autoGenerate.
            // Title, musicKey and extra start empty, and generation starts at 1.
            return ImageStory(
                0,
                storyId,
                createTime,
                matchDate,
                priority,
                primaryCategory,
                secondaryCategory,
                "",
                null,
                materials,
                materials,
                "",
                cover,
                RECOMMEND_STATUS_INITIAL,
                0,
                1, // generation
                ""
            )

        }

        /**
         * The result has storyId 0, so isValid() returns false and no log is written.
         */
        fun empty(): ImageStory {
            return create(0, 0, 0, emptyList(), false)
        }

    }


    /**
     * Keeps only signatures whose path is in materialList, ordered by ascending createTime.
     * Signatures with equal times keep their input order, because sortedWith is stable.
     */
    fun filterSource(sourceList: List<PictureSignature>): List<PictureSignature> {
        return sourceList.filter { toString -> materialList.contains(toString.mediumPath) }
            .sortedWith(TimeComparator())
    }

    fun isValid(): Boolean {
        return storyId != EMPTY_STORY_ID
    }

    private class TimeComparator : Comparator<PictureSignature> {
        override fun compare(o1: PictureSignature, o2: PictureSignature): Int {
            return compareValues(o1.createTime, o2.createTime)
        }
    }

    /**
     * Each call appends one more "start:end" entry after a comma. The betweenTime getter reads
     * only the first such entry.
     */
    fun setBetweenTime(startTime: Long, endTime: Long) {
        extra = if (extra.isEmpty()) {
            "$startTime:$endTime"
        } else {
            "$extra,$startTime:$endTime"
        }
    }

    /**
     * Appends a "lng:lat" entry. When several are stored, lngAndLat reads the first match.
     */
    fun setLngAndLatValue(longitude: Float, latitude: Float) {
        extra = if (extra.isEmpty()) {
            "$longitude:$latitude"
        } else {
            "$extra,$longitude:$latitude"
        }
    }

    val lngAndLat: Pair<Float, Float>
        get() {
            // Both numbers must contain a decimal point, so digit-only time entries never match
            // here. Without a match the result is (0, 0).
            val regex = """(-?\d+\.\d+):(-?\d+\.\d+)""".toRegex()

            val match = regex.find(extra)
            if (match != null) {
                val (value1, value2) = match.destructured
                return Pair(value1.toFloat(), value2.toFloat())
            }
            return Pair(0f, 0f)
        }


    fun setScene(scene: String) {
        extra = if (extra.isEmpty()) {
            "scene:" + scene
        } else {
            extra + "," + "scene:" + scene
        }
    }

    fun getScene(): String {
        // Reading stops at the next comma and the value is lowercased, so "100:200,scene:Beach"
        // gives "beach". Without a scene entry the result is "".
        val regex = """scene:([^,]+)""".toRegex()

        val match = regex.find(extra)
        if (match != null) {
            val value = match.groups[1]?.value ?: ""
            return value.lowercase(Locale.ENGLISH)
        }
        return ""
    }


    val betweenTime: Pair<Long, Long>
        get() {
            // Only digit-only pairs that fill a whole comma-separated entry match, so coordinates
            // with dots or minus signs are skipped. Example: "1.5:2.5,100:200" gives (100, 200).
            val regex = """(?:^|,)(\d+):(\d+)(?=,|$)""".toRegex()

            val match = regex.find(extra)
            if (match != null) {
                val (value1, value2) = match.destructured
                return Pair(value1.toLong(), value2.toLong())
            }
            return Pair(0, 0)
        }

    val betweenTimeText: String
        get(){
            val time = betweenTime
            // Prints as "start,end", or "0,0" when no range is stored.
            return "${time.first},${time.second}"
        }



    val season: Int
        get() {
            // With no coordinates stored, the latitude is 0 and the northern branch applies. The
            // month comes from Calendar in the default time zone, and its 0-based MONTH is shifted
            // to 1..12.
            val lat = this.lngAndLat.second
            val cal: Calendar = Calendar.getInstance()
            cal.setTimeInMillis(this.matchDate)
            val month = cal.get(Calendar.MONTH) + 1
            val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)

            // Seasons change on the 21st of March, June, September and December. For example, June
            // 20 counts as spring and June 21 as summer.
            if (lat >= 0) { // northern hemisphere seasons
                return if (month == 3) {
                    if (dayOfMonth < 21) STORY_SEASON_WINTER else STORY_SEASON_SPRING
                } else if (month in 4..5) {
                    STORY_SEASON_SPRING
                } else if (month == 6) {
                    if (dayOfMonth < 21) STORY_SEASON_SPRING else STORY_SEASON_SUMMER
                } else if (month in 7..8) {
                    STORY_SEASON_SUMMER
                } else if (month == 9) {
                    if (dayOfMonth < 21) STORY_SEASON_SUMMER else STORY_SEASON_AUTUMN
                } else if (month in 10..11) {
                    STORY_SEASON_AUTUMN
                } else if (month == 12) {
                    if (dayOfMonth < 21) STORY_SEASON_AUTUMN else STORY_SEASON_WINTER
                } else if (month in 1..2) {
                    STORY_SEASON_WINTER
                } else {
                    STORY_SEASON_UNKNOWN
                }
            } else { // southern hemisphere seasons
                return if (month == 3) {
                    if (dayOfMonth < 21) STORY_SEASON_SUMMER else STORY_SEASON_AUTUMN
                } else if (month in 4..5) {
                    STORY_SEASON_AUTUMN
                } else if (month == 6) {
                    if (dayOfMonth < 21) STORY_SEASON_AUTUMN else STORY_SEASON_WINTER
                } else if (month in 7..8) {
                    STORY_SEASON_WINTER
                } else if (month == 9) {
                    if (dayOfMonth < 21) STORY_SEASON_WINTER else STORY_SEASON_SPRING
                } else if (month in 10..11) {
                    STORY_SEASON_SPRING
                } else if (month == 12) {
                    if (dayOfMonth < 21) STORY_SEASON_SPRING else STORY_SEASON_SUMMER
                } else if (month in 1..2) {
                    STORY_SEASON_SUMMER
                } else {
                    STORY_SEASON_UNKNOWN
                }
            }
        }

    @Suppress("SimpleDateFormat")
    override fun toString(): String {
        // The "S" field prints milliseconds, and DateFormat formats the Long values as epoch
        // milliseconds. recommendedDay stays blank while recommendedDate is 0.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault())
        val createDate = dateFormat.format(createTime)
        val matchDay = dateFormat.format(matchDate)
        val recommendedDay = if (recommendedDate > 0L) dateFormat.format(recommendedDate) else ""
        return "Story:(storyId=$storyId, priority=$priority, createDate = $createDate" +
                ",matchDay = $matchDay" +
                ",title='$title', subTitle='$subTitle', recommend=$recommendStatus" +
                ",recommendedDay=$recommendedDay, generation=$generation)"
    }


    fun getExactCategory(): Int {
        // Joins the two category digits. storyId 123 gives 12, and storyId 12345 gives 123.
        return primaryCategory * 10 + secondaryCategory
    }

}
