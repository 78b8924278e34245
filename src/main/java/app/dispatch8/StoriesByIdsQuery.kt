/*
 * Runs a caller-supplied select on story rows and maps each result row into an ImageStory. The SQL
 * must hold a placeholder for status first and then one per id, because status is bound to place 1
 * and the ids to places 2 onward. Column positions are found by name once before rows are read.
 * The statement is closed in finally whether the mapping finishes or throws. The result is an
 * ArrayList that is empty when no row matches.
 */
package app.dispatch8

import com.selvovan.room.bean.story.ImageStory
import app.util5.AppUtils
import androidx.room.util.getColumnIndexOrThrow
import db.sqlite.Connection

/**
 * The select must return every column looked up below, named as they are, or the query fails
 * before the first row.
 */
class StoriesByIdsQuery(
    private val sql: String,
    private val status: Int,
    private val ids: List<Long>,
    private val converter: ImageStoryDao2
) : Function1<Any, Any?> {

    override fun invoke(connection: Any): Any? {
        val statement = (connection as Connection).prepare(sql)
        return try {
            var _argIndex = 1
            statement.bindLong(_argIndex, status.toLong())
            _argIndex = 2
            // For status 0 and ids [4, 7], places 1, 2 and 3 receive 0, 4 and 7; an empty ids list
            // binds status alone.
            for (_item in ids) {
                statement.bindLong(_argIndex, _item.toInt().toLong())
                _argIndex++
            }
            // Each index is the column's position in this statement's result, so SELECT * and an
            // explicit column list both work as long as the names match.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfStoryId: Int = getColumnIndexOrThrow(statement, "storyId")
            val _columnIndexOfCreateTime: Int =
                getColumnIndexOrThrow(statement, "createTime")
            val _columnIndexOfMatchDate: Int = getColumnIndexOrThrow(statement, "matchDate")
            val _columnIndexOfPriority: Int = getColumnIndexOrThrow(statement, "priority")
            val _columnIndexOfPrimaryCategory: Int =
                getColumnIndexOrThrow(statement, "primaryCategory")
            val _columnIndexOfSecondaryCategory: Int =
                getColumnIndexOrThrow(statement, "secondaryCategory")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(statement, "subTitle")
            val _columnIndexOfMaterialList: Int =
                getColumnIndexOrThrow(statement, "materialList")
            val _columnIndexOfPlayList: Int = getColumnIndexOrThrow(statement, "playList")
            val _columnIndexOfMusicKey: Int = getColumnIndexOrThrow(statement, "musicKey")
            val _columnIndexOfCover: Int = getColumnIndexOrThrow(statement, "cover")
            val _columnIndexOfRecommendStatus: Int =
                getColumnIndexOrThrow(statement, "recommendStatus")
            val _columnIndexOfRecommendedDate: Int =
                getColumnIndexOrThrow(statement, "recommendedDate")
            val _columnIndexOfGeneration: Int =
                getColumnIndexOrThrow(statement, "generation")
            val _columnIndexOfExtra: Int = getColumnIndexOrThrow(statement, "extra")
            val _result = ArrayList<ImageStory>()
            // One ImageStory is built per stepped row, in the order the SQL returns them, and
            // step() returning false ends the loop.
            while (statement.step()) {
                val _item_1: ImageStory
                val _tmpId: Long
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpStoryId: Int
                // Whole-number columns come back as Long, and the Int fields of ImageStory get
                // them through toInt().
                _tmpStoryId = statement.getLong(_columnIndexOfStoryId).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                val _tmpMatchDate: Long
                _tmpMatchDate = statement.getLong(_columnIndexOfMatchDate)
                val _tmpPriority: Int
                _tmpPriority = statement.getLong(_columnIndexOfPriority).toInt()
                val _tmpPrimaryCategory: Int
                _tmpPrimaryCategory = statement.getLong(_columnIndexOfPrimaryCategory).toInt()
                val _tmpSecondaryCategory: Int
                _tmpSecondaryCategory = statement.getLong(_columnIndexOfSecondaryCategory).toInt()
                val _tmpTitle: String
                _tmpTitle = statement.getText(_columnIndexOfTitle)
                // A NULL subTitle becomes a Kotlin null instead of being read as text.
                val _tmpSubtitle: String?
                if (statement.isNull(_columnIndexOfSubtitle)) {
                    _tmpSubtitle = null
                } else {
                    _tmpSubtitle = statement.getText(_columnIndexOfSubtitle)
                }
                val _tmp_2: String
                _tmp_2 = statement.getText(_columnIndexOfMaterialList)
                val converter2 = converter.listConverter
                val _tmpMaterialList: List<String>
                // The list columns hold text that AppUtils.parseImagePaths turns into a
                // List<String>, with one call for materialList and one for playList.
                _tmpMaterialList = AppUtils.parseImagePaths(_tmp_2)
                val _tmpPlayList: List<String>
                val _tmp_3: String
                _tmp_3 = statement.getText(_columnIndexOfPlayList)
                _tmpPlayList = AppUtils.parseImagePaths(_tmp_3)
                val _tmpMusicKey: String
                _tmpMusicKey = statement.getText(_columnIndexOfMusicKey)
                val _tmpCover: String
                _tmpCover = statement.getText(_columnIndexOfCover)
                val _tmpRecommendStatus: Int
                _tmpRecommendStatus = statement.getLong(_columnIndexOfRecommendStatus).toInt()
                val _tmpRecommendedDate: Long
                _tmpRecommendedDate = statement.getLong(_columnIndexOfRecommendedDate)
                val _tmpGeneration: Int
                _tmpGeneration = statement.getLong(_columnIndexOfGeneration).toInt()
                val _tmpExtra: String?
                _tmpExtra = statement.getText(_columnIndexOfExtra)
                // Arguments go by position, so this order has to follow ImageStory's constructor
                // parameters.
                _item_1 = ImageStory(
                    _tmpId,
                    _tmpStoryId,
                    _tmpCreateTime,
                    _tmpMatchDate,
                    _tmpPriority,
                    _tmpPrimaryCategory,
                    _tmpSecondaryCategory,
                    _tmpTitle,
                    _tmpSubtitle,
                    _tmpMaterialList,
                    _tmpPlayList,
                    _tmpMusicKey,
                    _tmpCover,
                    _tmpRecommendStatus,
                    _tmpRecommendedDate,
                    _tmpGeneration,
                    _tmpExtra
                )
                _result.add(_item_1)
            }
            _result
        } finally {
            // Closing here also runs when a bind or read throws, so the prepared statement is
            // released on every path out.
            statement.close()
        }
    }
}
