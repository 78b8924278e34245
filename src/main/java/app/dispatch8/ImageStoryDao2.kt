/*
 * Persists ImageStory rows in the image_story table of a Room database and reads them back. Two
 * adapters write whole entities, and their bind methods fill the same 17 columns in the same
 * order. Every row read as a full story passes through _mapperOfImageStory, which finds columns by
 * name. Methods that take a variable-length id list first build their SQL with inList from the
 * list size, then hand it with the values to a callback object that binds and runs it. The path
 * lists are stored as JSON array text and parsed back into lists on read.
 */
package app.dispatch8

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import app.async.RawQuery
import app.media.query.IdListQuery
import app.media.query.inList
import app.media.query.MediaSizeOrStoryQuery
import app.media.query.MediaTypeQuery
import app.media.query.MediaUpdate
import app.media.query.StoryDateQuery
import app.media.query.StoryMediaQuery
import app.media.query.TimestampQuery
import app.util5.AppUtils
import com.selvovan.room.bean.story.ImageStory
import db.sqlite.Statement

/**
 * DAO over the image_story table. Reads call performBlocking with (true, false) and writes with
 * (false, true). Each query body is a callback object, and several of them also receive this DAO.
 */
class ImageStoryDao2(
    val __db: RoomDatabase
) : ImageStoryDao {
    /** The converter of the path lists materialList and playList. */
    val listConverter = AppUtils

    /**
     * INSERT OR REPLACE overwrites an existing row with the same key instead of failing. The id
     * placeholder is wrapped in nullif(?, 0), so an id of 0 is passed as NULL and the key is left
     * to the database. A story with id 42, by contrast, replaces the row whose id is 42.
     */
    val __insertionAdapterOfImageStory = object : EntityInsertAdapter<ImageStory>() {
        override fun createQuery(): String =
        "INSERT OR REPLACE INTO `image_story` (`id`,`storyId`,`createTime`,`matchDate`,`priority`,`primaryCategory`,`secondaryCategory`,`title`,`subTitle`,`materialList`,`playList`,`musicKey`,`cover`,`recommendStatus`,`recommendedDate`,`generation`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions 1 to 17 follow the INSERT's column list. Int fields are widened with toLong
        // because the statement binds integers as Long. subTitle is the only field checked for
        // null, so it alone can be stored as SQL NULL.
        override fun bind(statement: SQLiteStatement, entity: ImageStory) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.storyId.toLong())
            statement.bindLong(3, entity.createTime)
            statement.bindLong(4, entity.matchDate)
            statement.bindLong(5, entity.priority.toLong())
            statement.bindLong(6, entity.primaryCategory.toLong())
            statement.bindLong(7, entity.secondaryCategory.toLong())
            statement.bindText(8, entity.title)
            val _tmpSubTitle: String? = entity.subTitle
            if (_tmpSubTitle == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpSubTitle)
            }
            // Both lists are stored as JSON array text, which the mapper reads back with
            // AppUtils.parseImagePaths.
            statement.bindText(10, AppUtils.toJsonArrayString(entity.materialList))
            statement.bindText(11, AppUtils.toJsonArrayString(entity.playList))
            statement.bindText(12, entity.musicKey)
            statement.bindText(13, entity.cover)
            statement.bindLong(14, entity.recommendStatus.toLong())
            statement.bindLong(15, entity.recommendedDate)
            statement.bindLong(16, entity.generation.toLong())
            statement.bindText(17, entity.extra)
        }
    }

    /**
     * UPDATE OR ABORT cancels this statement if a constraint is violated. Every column is
     * rewritten, so a caller that changes one field still writes the whole entity. The SET list
     * and its bind order are the same as the insert adapter's.
     */
    val __updateAdapterOfImageStory = object : EntityDeleteOrUpdateAdapter<ImageStory>() {
        override fun createQuery(): String =
        "UPDATE OR ABORT `image_story` SET `id` = ?,`storyId` = ?,`createTime` = ?,`matchDate` = ?,`priority` = ?,`primaryCategory` = ?,`secondaryCategory` = ?,`title` = ?,`subTitle` = ?,`materialList` = ?,`playList` = ?,`musicKey` = ?,`cover` = ?,`recommendStatus` = ?,`recommendedDate` = ?,`generation` = ?,`extra` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ImageStory) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.storyId.toLong())
            statement.bindLong(3, entity.createTime)
            statement.bindLong(4, entity.matchDate)
            statement.bindLong(5, entity.priority.toLong())
            statement.bindLong(6, entity.primaryCategory.toLong())
            statement.bindLong(7, entity.secondaryCategory.toLong())
            statement.bindText(8, entity.title)
            val _tmpSubTitle: String? = entity.subTitle
            if (_tmpSubTitle == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpSubTitle)
            }
            statement.bindText(10, AppUtils.toJsonArrayString(entity.materialList))
            statement.bindText(11, AppUtils.toJsonArrayString(entity.playList))
            statement.bindText(12, entity.musicKey)
            statement.bindText(13, entity.cover)
            statement.bindLong(14, entity.recommendStatus.toLong())
            statement.bindLong(15, entity.recommendedDate)
            statement.bindLong(16, entity.generation.toLong())
            statement.bindText(17, entity.extra)
            // Position 18 is the WHERE key. Position 1 also binds entity.id, so the row keeps its
            // id and is found by it.
            statement.bindLong(18, entity.id)
        }
    }

    /** The insert adapter under the name the dispatchers use. */
    val insertAdapter: EntityInsertAdapter<ImageStory> get() = __insertionAdapterOfImageStory

    /**
     * Builds one ImageStory from the current row of a statement that has already stepped; callers
     * run the step loop themselves. Column indexes are looked up by name on every call, so any
     * projection works. An absent numeric column yields 0 and an absent subTitle yields null. An
     * absent title, materialList, playList, musicKey, cover or extra makes error() throw
     * IllegalStateException.
     */
    public fun _mapperOfImageStory(_stmtAndReturn: Statement): ImageStory {
        val _columnIndexOfId: Int = getColumnIndex(_stmtAndReturn, "id")
        val _columnIndexOfStoryId: Int = getColumnIndex(_stmtAndReturn, "storyId")
        val _columnIndexOfCreateTime: Int = getColumnIndex(_stmtAndReturn, "createTime")
        val _columnIndexOfMatchDate: Int = getColumnIndex(_stmtAndReturn, "matchDate")
        val _columnIndexOfPriority: Int = getColumnIndex(_stmtAndReturn, "priority")
        val _columnIndexOfPrimaryCategory: Int = getColumnIndex(_stmtAndReturn,
                "primaryCategory")
        val _columnIndexOfSecondaryCategory: Int = getColumnIndex(_stmtAndReturn,
                "secondaryCategory")
        val _columnIndexOfTitle: Int = getColumnIndex(_stmtAndReturn, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndex(_stmtAndReturn, "subTitle")
        val _columnIndexOfMaterialList: Int = getColumnIndex(_stmtAndReturn, "materialList")
        val _columnIndexOfPlayList: Int = getColumnIndex(_stmtAndReturn, "playList")
        val _columnIndexOfMusicKey: Int = getColumnIndex(_stmtAndReturn, "musicKey")
        val _columnIndexOfCover: Int = getColumnIndex(_stmtAndReturn, "cover")
        val _columnIndexOfRecommendStatus: Int = getColumnIndex(_stmtAndReturn,
                "recommendStatus")
        val _columnIndexOfRecommendedDate: Int = getColumnIndex(_stmtAndReturn,
                "recommendedDate")
        val _columnIndexOfGeneration: Int = getColumnIndex(_stmtAndReturn, "generation")
        val _columnIndexOfExtra: Int = getColumnIndex(_stmtAndReturn, "extra")
        val _result: ImageStory
        val _tmpId: Long
        if (_columnIndexOfId == -1) {
            _tmpId = 0L
        } else {
            _tmpId = _stmtAndReturn.getLong(_columnIndexOfId)
        }
        val _tmpStoryId: Int
        if (_columnIndexOfStoryId == -1) {
            _tmpStoryId = 0
        } else {
            // Int fields are read as Long and narrowed with toInt, so a stored value beyond Int
            // range wraps instead of failing.
            _tmpStoryId = _stmtAndReturn.getLong(_columnIndexOfStoryId).toInt()
        }
        val _tmpCreateTime: Long
        if (_columnIndexOfCreateTime == -1) {
            _tmpCreateTime = 0L
        } else {
            _tmpCreateTime = _stmtAndReturn.getLong(_columnIndexOfCreateTime)
        }
        val _tmpMatchDate: Long
        if (_columnIndexOfMatchDate == -1) {
            _tmpMatchDate = 0L
        } else {
            _tmpMatchDate = _stmtAndReturn.getLong(_columnIndexOfMatchDate)
        }
        val _tmpPriority: Int
        if (_columnIndexOfPriority == -1) {
            _tmpPriority = 0
        } else {
            _tmpPriority = _stmtAndReturn.getLong(_columnIndexOfPriority).toInt()
        }
        val _tmpPrimaryCategory: Int
        if (_columnIndexOfPrimaryCategory == -1) {
            _tmpPrimaryCategory = 0
        } else {
            _tmpPrimaryCategory = _stmtAndReturn.getLong(_columnIndexOfPrimaryCategory).toInt()
        }
        val _tmpSecondaryCategory: Int
        if (_columnIndexOfSecondaryCategory == -1) {
            _tmpSecondaryCategory = 0
        } else {
            _tmpSecondaryCategory = _stmtAndReturn.getLong(_columnIndexOfSecondaryCategory).toInt()
        }
        val _tmpTitle: String
        if (_columnIndexOfTitle == -1) {
            error("Missing value for a NON-NULL column 'title', found NULL value instead.")
        } else {
            _tmpTitle = _stmtAndReturn.getText(_columnIndexOfTitle)
        }
        val _tmpSubTitle: String?
        if (_columnIndexOfSubTitle == -1) {
            _tmpSubTitle = null
        } else {
            // subTitle is the only nullable field of ImageStory, so an SQL NULL here becomes null
            // instead of being read as text.
            if (_stmtAndReturn.isNull(_columnIndexOfSubTitle)) {
                _tmpSubTitle = null
            } else {
                _tmpSubTitle = _stmtAndReturn.getText(_columnIndexOfSubTitle)
            }
        }
        val _tmpMaterialList: List<String>
        if (_columnIndexOfMaterialList == -1) {
            error("Missing value for a NON-NULL column 'materialList', found NULL value instead.")
        } else {
            _tmpMaterialList =
                    AppUtils.parseImagePaths(_stmtAndReturn.getText(_columnIndexOfMaterialList))
        }
        val _tmpPlayList: List<String>
        if (_columnIndexOfPlayList == -1) {
            error("Missing value for a NON-NULL column 'playList', found NULL value instead.")
        } else {
            _tmpPlayList =
                    AppUtils.parseImagePaths(_stmtAndReturn.getText(_columnIndexOfPlayList))
        }
        val _tmpMusicKey: String
        if (_columnIndexOfMusicKey == -1) {
            error("Missing value for a NON-NULL column 'musicKey', found NULL value instead.")
        } else {
            _tmpMusicKey = _stmtAndReturn.getText(_columnIndexOfMusicKey)
        }
        val _tmpCover: String
        if (_columnIndexOfCover == -1) {
            error("Missing value for a NON-NULL column 'cover', found NULL value instead.")
        } else {
            _tmpCover = _stmtAndReturn.getText(_columnIndexOfCover)
        }
        val _tmpRecommendStatus: Int
        if (_columnIndexOfRecommendStatus == -1) {
            _tmpRecommendStatus = 0
        } else {
            _tmpRecommendStatus = _stmtAndReturn.getLong(_columnIndexOfRecommendStatus).toInt()
        }
        val _tmpRecommendedDate: Long
        if (_columnIndexOfRecommendedDate == -1) {
            _tmpRecommendedDate = 0L
        } else {
            _tmpRecommendedDate = _stmtAndReturn.getLong(_columnIndexOfRecommendedDate)
        }
        val _tmpGeneration: Int
        if (_columnIndexOfGeneration == -1) {
            _tmpGeneration = 0
        } else {
            _tmpGeneration = _stmtAndReturn.getLong(_columnIndexOfGeneration).toInt()
        }
        val _tmpExtra: String
        if (_columnIndexOfExtra == -1) {
            error("Missing value for a NON-NULL column 'extra', found NULL value instead.")
        } else {
            _tmpExtra = _stmtAndReturn.getText(_columnIndexOfExtra)
        }
        // The arguments are positional and follow the ImageStory constructor, which is also the
        // column order the adapters bind.
        _result = ImageStory(_tmpId,_tmpStoryId,_tmpCreateTime,_tmpMatchDate,_tmpPriority,_tmpPrimaryCategory,_tmpSecondaryCategory,_tmpTitle,_tmpSubTitle,_tmpMaterialList,_tmpPlayList,_tmpMusicKey,_tmpCover,_tmpRecommendStatus,_tmpRecommendedDate,_tmpGeneration,_tmpExtra)
        return _result
    }

    /**
     * StoryDateQuery gets storyId and this DAO, and its untyped result is cast to a story list.
     * updateExtra uses another form of the same class for a write.
     */
    public override fun getByStoryId(storyId: Long): List<ImageStory> =
        performBlocking(__db, true, false, StoryDateQuery(storyId, this)) as List<ImageStory>

    public override fun deleteByIds(idList: ArrayList<Long>) {
        // inList receives idList.size, so the SQL is built for exactly that many ids. IdListQuery,
        // created with 1, holds that SQL and the ids for the write.
        performBlocking(__db, false, true, IdListQuery(1, inList("DELETE FROM image_story WHERE id IN (", idList.size), idList))
    }

    /** Runs caller-built SQL; every row must carry all columns of image_story. */
    public override fun getByRawQuery(sql: String): List<ImageStory> {
        // The caller's SQL is wrapped in RawQuery, and copyFrom plus toRoomRawQuery turn it into
        // the sql string and binding function used inside the block.
        val rawQuery = RoomSQLiteQuery.copyFrom(RawQuery(sql)).toRoomRawQuery()
        // use closes the statement when the block ends or throws. Rows are mapped in step order,
        // and the list is empty when nothing matches.
        return performBlocking(__db, true, false) { connection ->
            connection.prepare(rawQuery.sql).use { statement ->
                rawQuery.getBindingFunction().invoke(statement)
                val result = ArrayList<ImageStory>()
                while (statement.step()) result.add(_mapperOfImageStory(statement))
                result
            }
        }
    }

    /**
     * Runs all inserts in one performBlocking write and returns one row id per story, in the order
     * of imageStoryList.
     */
    public override fun insertAll(imageStoryList: List<ImageStory>): List<Long> =
        performBlocking(__db, false, true) { __insertionAdapterOfImageStory.insertAndReturnIdsList(it, imageStoryList) }

    public override fun insert(story: ImageStory) {
        // Through the insert adapter's SQL, a story with id 0 gets a new row, and any other id
        // replaces the row with that id.
        performBlocking(__db, false, true) { __insertionAdapterOfImageStory.insert(it, story) }
    }

    public override fun update(story: ImageStory) {
        // Updates the row whose id equals story.id. If no row matches, nothing changes and this
        // call does not throw.
        performBlocking(__db, false, true) { __updateAdapterOfImageStory.handle(it, story) }
    }

    public override fun updateAll(stories: List<ImageStory>) {
        // handleMultiple updates each story in the list within the same performBlocking write.
        performBlocking(__db, false, true) { __updateAdapterOfImageStory.handleMultiple(it, stories) }
    }

    public override fun deleteById(id: Long) {
        // TimestampQuery gets the id together with 1. deleteByStoryId passes a storyId to the same
        // class together with 2.
        performBlocking(__db, false, true, TimestampQuery(id, 1))
    }

    /**
     * Returns the story with the smallest createTime. When the table is empty, step returns false
     * and the result is null.
     */
    public override fun getFirstStory(): ImageStory? =
        performBlocking(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM image_story ORDER BY createTime ASC LIMIT 1").use { statement ->
                if (statement.step()) _mapperOfImageStory(statement) else null
            }
        }

    public override fun updateRecommendedDate(idList: ArrayList<Long>, recommendedDate: Long): Int {
        // The SQL has two placeholders, recommendStatus and recommendedDate, ahead of the id list.
        // MediaUpdate gets recommendedDate, that SQL and idList, and its result is cast to Int.
        val sql = inList("UPDATE image_story SET recommendStatus = ?, recommendedDate = ? WHERE id IN (", idList.size)
        return performBlocking(__db, false, true, MediaUpdate(recommendedDate, sql, idList)) as Int
    }

    /**
     * The single argument 1L fills recommendStatus = ?, so only stories with status exactly 1 come
     * back, newest recommendedDate first.
     */
    public override fun getAll(): List<ImageStory> = queryStories("SELECT *  FROM image_story WHERE recommendStatus = ? ORDER BY recommendedDate DESC", 1L)

    public override fun getByCategories(generation: Int, excludeIdList: List<Int>): List<ImageStory> {
        // Here inList also takes a suffix, which starts with the list's closing parenthesis and
        // carries the ORDER BY. generation binds first, then the excluded storyIds converted from
        // Int to Long; recommendStatus 0 is fixed in the SQL text.
        val sql = inList("SELECT * FROM image_story WHERE generation = ? AND recommendStatus = 0 AND storyId NOT IN (", excludeIdList.size, ") ORDER BY createTime DESC")
        return performBlocking(__db, true, false) { StoriesByIdsQuery(sql, generation, excludeIdList.map { id -> id.toLong() }, this).invoke(it) } as List<ImageStory>
    }

    public override fun getRecommendedStories(storyId: Long): List<ImageStory> =
        performBlocking(__db, true, false, MediaSizeOrStoryQuery(this, 1, storyId)) as List<ImageStory>

    public override fun getByIds(listId: ArrayList<Long>): List<ImageStory> {
        // The listed values are matched against matchDate, not storyId. storyId = ? is the
        // placeholder ahead of them, and StoryQueryTask gets 0 and listId.
        val sql = inList("SELECT *  FROM image_story WHERE storyId = ? AND matchDate in (", listId.size, ") ORDER BY createTime DESC")
        return performBlocking(__db, true, false) { StoryQueryTask(sql, 0, listId, this).invoke(it) } as List<ImageStory>
    }

    public override fun getIdsByStoryId(storyId: Long, excludeIdList: List<Long>): List<ImageStory> {
        val size = excludeIdList.size
        // The excluded storyIds fill the list and recommendedDate = ? follows it. The ids are
        // narrowed with toInt before StoryMediaQuery gets them, along with the list size and
        // storyId.
        val sql = inList("SELECT *  FROM image_story WHERE storyId NOT IN (", size, ") AND recommendedDate = ? AND recommendStatus >= 1 ORDER BY createTime DESC")
        return performBlocking(__db, true, false, StoryMediaQuery(sql, excludeIdList.map { it.toInt() }, size, storyId, this)) as List<ImageStory>
    }

    public override fun countByIds(idList: ArrayList<Int>): Int =
        performBlocking(__db, false, true, IdListQuery(1, inList("DELETE FROM image_story WHERE storyId IN (", idList.size), idList)) as Int

    public override fun getIdsByStatus(status: Int): List<Int> =
        performBlocking(__db, true, false, MediaTypeQuery(status, 1)) as List<Int>

    public override fun countByStoryIdAndIds(matchDate: Long, storyId: List<Long>): Int {
        val size = storyId.size
        // The storyId list binds first and matchDate binds last. For storyIds 3 and 8, each with
        // two rows at that matchDate, the count is 4.
        val sql = inList("SELECT count(*) AS num FROM image_story WHERE storyId in (", size, ") AND matchDate = ?")
        return performBlocking(__db, true, false) { CountQuery(sql, storyId, size, matchDate).invoke(it) } as Int
    }

    public override fun getByRecommendedDate(recommendedDate: Long): List<ImageStory> =
        performBlocking(__db, true, false) { RecommendedStoriesQuery(recommendedDate, this).invoke(it) } as List<ImageStory>

    public override fun getById(id: Int): ImageStory? =
        performBlocking(__db, true, false) { StoryByIdQuery(id, this).invoke(it) } as ImageStory?

    public override fun getIdsByStoryIdAndIds(matchDate: Long, storyIdList: List<Long>): List<Long> {
        val size = storyIdList.size
        // Uses the same filter as countByStoryIdAndIds but returns the storyId of each matching
        // row, newest createTime first. A storyId therefore repeats once for every row it has at
        // that matchDate.
        val sql = inList("SELECT storyId  FROM image_story WHERE storyId in (", size, ") AND matchDate = ?  ORDER BY createTime DESC")
        return performBlocking(__db, true, false) { IntIdsQuery(sql, storyIdList, size, matchDate).invoke(it) } as List<Long>
    }

    public override fun deleteByStoryId(storyId: Long) {
        performBlocking(__db, false, true, TimestampQuery(storyId, 2))
    }

    public override fun updateExtra(id: Long, musicKey: String) {
        // A write through StoryDateQuery, built here with 1, id and musicKey instead of the read
        // form that getByStoryId uses.
        performBlocking(__db, false, true, StoryDateQuery(1, id, musicKey))
    }

    /**
     * GROUP BY folds equal values, so each positive recommendedDate is returned once: dates 5, 5,
     * 7 and 0 give 5 and 7. With no ORDER BY, the SQL does not fix the order.
     */
    public override fun getAllIds(): List<Long> =
        performBlocking(__db, true, false) { connection ->
            connection.prepare("SELECT recommendedDate as num  FROM image_story WHERE recommendedDate > 0 GROUP by recommendedDate").use { statement ->
                val result = ArrayList<Long>()
                while (statement.step()) result.add(statement.getLong(0))
                result
            }
        }

    /**
     * With LIMIT 1 and no ORDER BY, the id comes from the first row SQLite yields. The result is
     * null when the table is empty or that id is NULL.
     */
    public override fun getLatestId(): Long? =
        performBlocking(__db, true, false) { connection ->
            connection.prepare("SELECT id FROM image_story LIMIT 1").use { statement ->
                if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
            }
        }

    /**
     * Any positive recommendStatus qualifies, so this returns a superset of getAll, which keeps
     * only status 1.
     */
    public override fun getAllStories(): List<ImageStory> =
        queryStories("SELECT *  FROM image_story WHERE recommendStatus > 0 ORDER BY recommendedDate DESC")

    /** The stories [sql] selects, each [args] value bound in turn. */
    private fun queryStories(sql: String, vararg args: Long): List<ImageStory> =
        performBlocking(__db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
                // Each args value has been bound at its index plus one, so getAll's 1L sits at
                // position 1; getAllStories passes no arguments and binds nothing.
                val result = ArrayList<ImageStory>()
                while (statement.step()) result.add(_mapperOfImageStory(statement))
                result
            }
        }
}
