package app.dispatch8

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import app.async.RawQuery
import app.click.LambdaDispatcher
import app.dispatch.MultiHandler
import app.dispatch2.DispatchingCallback
import app.dispatch7.TaskRunner2
import app.media.query.IdListQuery
import app.media.query.MediaQueryCallback
import app.media.query.MediaQueryFunction
import app.media.query.MediaSizeOrStoryQuery
import app.media.query.MediaTypeQuery
import app.media.query.MediaUpdate
import app.media.query.MultiQueryLambda
import app.media.query.StoryDateQuery
import app.media.query.StoryMediaQuery
import app.media.query.TimestampQuery
import app.query.DispatchingFunction
import app.util4.AppUtils
import com.selvovan.room.bean.story.ImageStory
import converter.DatabaseConverters
import db.sqlite.Statement
import sqlutil.StringUtil

/**
 * DAO over the image_story table. Reads call b_2.b with (true, false) and writes with (false,
 * true). Each query body is a callback object, and several of them also receive this DAO.
 */
class ImageStoryDao2(
    val __db: RoomDatabase
) : ImageStoryDao {
    val __databaseConverters = DatabaseConverters(12)

    /**
     * Insert adapter. The bind indexes in bindValue must follow the column list in getSql one for
     * one, so a new column means editing both in the same order.
     */
    val __insertionAdapterOfImageStory = object : EntityInsertAdapter<ImageStory>() {
        // nullif(?, 0) stores an id of 0 as NULL rather than as key 0. INSERT OR REPLACE deletes
        // any row that clashes on a unique key before inserting, so re-inserting a story with a
        // known id overwrites it.
        override fun createQuery(): String =
        "INSERT OR REPLACE INTO `image_story` (`id`,`storyId`,`createTime`,`matchDate`,`priority`,`primaryCategory`,`secondaryCategory`,`title`,`subTitle`,`materialList`,`playList`,`musicKey`,`cover`,`recommendStatus`,`recommendedDate`,`generation`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ImageStory) {
            statement.bindLong(1, entity.id)
            // Int fields are widened to Long here, and the mapper narrows them back with toInt().
            statement.bindLong(2, entity.storyId.toLong())
            statement.bindLong(3, entity.createTime)
            statement.bindLong(4, entity.matchDate)
            statement.bindLong(5, entity.priority.toLong())
            statement.bindLong(6, entity.primaryCategory.toLong())
            statement.bindLong(7, entity.secondaryCategory.toLong())
            statement.bindText(8, entity.title)
            val _tmpSubTitle: String? = entity.subTitle
            // subTitle is the only nullable column written, and a null is stored as SQL NULL
            // rather than as an empty string.
            if (_tmpSubTitle == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpSubTitle)
            }
            // Both lists are stored as JSON array text, which the mapper reads back with
            // DatabaseConverters.parseImagePaths.
            statement.bindText(10, DatabaseConverters.toJsonArrayString(entity.materialList))
            statement.bindText(11, DatabaseConverters.toJsonArrayString(entity.playList))
            statement.bindText(12, entity.musicKey)
            statement.bindText(13, entity.cover)
            statement.bindLong(14, entity.recommendStatus.toLong())
            statement.bindLong(15, entity.recommendedDate)
            statement.bindLong(16, entity.generation.toLong())
            statement.bindText(17, entity.extra)
        }
    }

    /**
     * Update adapter. OR ABORT makes a constraint violation fail the statement and undo its
     * changes so far. A story whose id matches no row changes nothing.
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
            statement.bindText(10, DatabaseConverters.toJsonArrayString(entity.materialList))
            statement.bindText(11, DatabaseConverters.toJsonArrayString(entity.playList))
            statement.bindText(12, entity.musicKey)
            statement.bindText(13, entity.cover)
            statement.bindLong(14, entity.recommendStatus.toLong())
            statement.bindLong(15, entity.recommendedDate)
            statement.bindLong(16, entity.generation.toLong())
            statement.bindText(17, entity.extra)
            // Index 18 is the WHERE id. The same id also fills SET id at index 1, so an update
            // never moves a row to another key.
            statement.bindLong(18, entity.id)
        }
    }

    /**
     * Maps the current row to an ImageStory. A column absent from the result (index -1) becomes 0
     * for numbers and null for subTitle. A missing title, materialList, playList, musicKey, cover
     * or extra throws IllegalStateException, so any projection must include all six.
     */
    public fun _mapperOfImageStory(_stmtAndReturn: Statement): ImageStory {
        val _columnIndexOfId: Int = AppUtils.findColumnIndex(_stmtAndReturn, "id")
        val _columnIndexOfStoryId: Int = AppUtils.findColumnIndex(_stmtAndReturn, "storyId")
        val _columnIndexOfCreateTime: Int = AppUtils.findColumnIndex(_stmtAndReturn, "createTime")
        val _columnIndexOfMatchDate: Int = AppUtils.findColumnIndex(_stmtAndReturn, "matchDate")
        val _columnIndexOfPriority: Int = AppUtils.findColumnIndex(_stmtAndReturn, "priority")
        val _columnIndexOfPrimaryCategory: Int = AppUtils.findColumnIndex(_stmtAndReturn,
                "primaryCategory")
        val _columnIndexOfSecondaryCategory: Int = AppUtils.findColumnIndex(_stmtAndReturn,
                "secondaryCategory")
        val _columnIndexOfTitle: Int = AppUtils.findColumnIndex(_stmtAndReturn, "title")
        val _columnIndexOfSubTitle: Int = AppUtils.findColumnIndex(_stmtAndReturn, "subTitle")
        val _columnIndexOfMaterialList: Int = AppUtils.findColumnIndex(_stmtAndReturn, "materialList")
        val _columnIndexOfPlayList: Int = AppUtils.findColumnIndex(_stmtAndReturn, "playList")
        val _columnIndexOfMusicKey: Int = AppUtils.findColumnIndex(_stmtAndReturn, "musicKey")
        val _columnIndexOfCover: Int = AppUtils.findColumnIndex(_stmtAndReturn, "cover")
        val _columnIndexOfRecommendStatus: Int = AppUtils.findColumnIndex(_stmtAndReturn,
                "recommendStatus")
        val _columnIndexOfRecommendedDate: Int = AppUtils.findColumnIndex(_stmtAndReturn,
                "recommendedDate")
        val _columnIndexOfGeneration: Int = AppUtils.findColumnIndex(_stmtAndReturn, "generation")
        val _columnIndexOfExtra: Int = AppUtils.findColumnIndex(_stmtAndReturn, "extra")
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
            // toInt() keeps only the low 32 bits, so a stored value above Int.MAX_VALUE wraps; for
            // example 2147483648 becomes -2147483648.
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
            // error() throws IllegalStateException. The message says NULL even though it is the
            // column itself that is absent from the result.
            error("Missing value for a NON-NULL column 'title', found NULL value instead.")
        } else {
            _tmpTitle = _stmtAndReturn.getText(_columnIndexOfTitle)
        }
        val _tmpSubTitle: String?
        if (_columnIndexOfSubTitle == -1) {
            _tmpSubTitle = null
        } else {
            // A missing column and an SQL NULL both give a null subTitle.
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
                    DatabaseConverters.parseImagePaths(_stmtAndReturn.getText(_columnIndexOfMaterialList))
        }
        val _tmpPlayList: List<String>
        if (_columnIndexOfPlayList == -1) {
            error("Missing value for a NON-NULL column 'playList', found NULL value instead.")
        } else {
            _tmpPlayList =
                    DatabaseConverters.parseImagePaths(_stmtAndReturn.getText(_columnIndexOfPlayList))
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
        _result = ImageStory(_tmpId,_tmpStoryId,_tmpCreateTime,_tmpMatchDate,_tmpPriority,_tmpPrimaryCategory,_tmpSecondaryCategory,_tmpTitle,_tmpSubTitle,_tmpMaterialList,_tmpPlayList,_tmpMusicKey,_tmpCover,_tmpRecommendStatus,_tmpRecommendedDate,_tmpGeneration,_tmpExtra)
        return _result
    }

    public override fun getByStoryId(storyId: Long): List<ImageStory?> = androidx.room.util.b_2.b(__db, true, false, StoryDateQuery(storyId,this))

    public override fun deleteByIds(idList: ArrayList<Long>) {
        androidx.room.util.b_2.b(__db, false, true, LambdaDispatcher(8,this,idList))
    }

    public override fun getByRawQuery(sql: String): List<ImageStory?> {
        val rawQuery = androidx.room.q_2.a_2.b(RawQuery(sql)).b()
        return androidx.room.util.b_2.b(__db, true, false, MultiQueryLambda(rawQuery.sql as String,1,rawQuery,this))
    }

    public override fun insertAll(imageStoryList: List<ImageStory>): List<Long> =
            androidx.room.util.b_2.b(__db, false, true, LambdaDispatcher(7,this,imageStoryList))

    public override fun insert(story: ImageStory) {
        androidx.room.util.b_2.b(__db, false, true, TaskRunner2(5,this,story))
    }

    public override fun deleteById(id: Long) {
        androidx.room.util.b_2.b(__db, false, true, TimestampQuery(id,1))
    }

    public override fun getFirstStory(): ImageStory = androidx.room.util.b_2.b(__db, true, false, DispatchingCallback(this,1))

    /**
     * Placeholder 1 is recommendStatus, 2 is recommendedDate, and the ids start at 3. Three ids
     * give three placeholders at indexes 3 to 5.
     */
    public override fun updateRecommendedDate(idList: ArrayList<Long>,
            recommendedDate: Long): Int {
        val builder = MultiHandler.startBuilder("UPDATE image_story SET recommendStatus = ?, recommendedDate = ? WHERE id IN (")
        StringUtil.appendPlaceholders(idList.size, builder)
        val sql = builder.append(")").toString()
        return androidx.room.util.b_2.b(__db, false, true, MediaUpdate(recommendedDate,sql,idList))
    }

    public override fun getAll(): List<ImageStory> = androidx.room.util.b_2.b(__db, true, false, DispatchingFunction(this,2))

    /**
     * Filters by generation and recommendStatus = 0, not by category. generation takes index 1,
     * the excluded storyIds follow from index 2, and results come newest createTime first.
     */
    public override fun getByCategories(generation: Int, excludeIdList: List<Int>): List<ImageStory> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM image_story WHERE generation = ? AND recommendStatus = 0 AND storyId NOT IN (")
        StringUtil.appendPlaceholders(excludeIdList.size, builder)
        val sql = builder.append(") ORDER BY createTime DESC").toString()
        return androidx.room.util.b_2.b(__db, true, false, StoriesByIdsQuery(sql,generation,excludeIdList,this))
    }

    public override fun getRecommendedStories(storyId: Long): List<ImageStory> = androidx.room.util.b_2.b(__db, true, false, MediaSizeOrStoryQuery(this,1,storyId))

    public override fun getByIds(listId: ArrayList<Long>): List<ImageStory> {
        val builder = MultiHandler.startBuilder("SELECT *  FROM image_story WHERE storyId = ? AND matchDate in (")
        StringUtil.appendPlaceholders(listId.size, builder)
        val sql = builder.append(") ORDER BY createTime DESC").toString()
        return androidx.room.util.b_2.b(__db, true, false, StoryQueryTask(sql,0,listId,this))
    }

    /**
     * size is kept because the recommendedDate placeholder comes after the list, at index size +
     * 1; with 3 excluded ids it is index 4. Only rows with recommendStatus >= 1 qualify.
     */
    public override fun getIdsByStoryId(storyId: Long,
            excludeIdList: List<Long>): List<ImageStory> {
        val builder = StringBuilder()
        builder.append("SELECT *  FROM image_story WHERE storyId NOT IN (")
        val size = excludeIdList.size
        StringUtil.appendPlaceholders(size, builder)
        val sql = builder.append(") AND recommendedDate = ").append("?").append(" AND recommendStatus >= 1 ORDER BY createTime DESC").toString()
        return androidx.room.util.b_2.b(__db, true, false, StoryMediaQuery(sql,excludeIdList,size,storyId,this))
    }

    /**
     * Runs a DELETE of every story whose storyId is in idList, inside a write call, rather than a
     * count.
     */
    public override fun countByIds(idList: ArrayList<Long>): Int {
        val builder = MultiHandler.startBuilder("DELETE FROM image_story WHERE storyId IN (")
        StringUtil.appendPlaceholders(idList.size, builder)
        val sql = builder.append(")").toString()
        return androidx.room.util.b_2.b(__db, false, true, IdListQuery(1,sql,idList))
    }

    public override fun getIdsByStatus(status: Int): List<Int> = androidx.room.util.b_2.b(__db, true, false, MediaTypeQuery(status,1))

    /**
     * Counts rows matching a storyId list and one matchDate. The matchDate placeholder sits at
     * index size + 1, for example 2 when there is a single storyId.
     */
    public override fun countByStoryIdAndIds(matchDate: Long, storyId: List<Long>): Int {
        val builder = StringBuilder()
        builder.append("SELECT count(*) AS num FROM image_story WHERE storyId in (")
        val size = storyId.size
        StringUtil.appendPlaceholders(size, builder)
        val sql = builder.append(") AND matchDate = ").append("?").toString()
        return androidx.room.util.b_2.b(__db, true, false, CountQuery(sql,storyId,size,matchDate))
    }

    public override fun getByRecommendedDate(recommendedDate: Long): List<ImageStory> = androidx.room.util.b_2.b(__db, true, false, RecommendedStoriesQuery(recommendedDate,this))

    public override fun getById(id: Int): ImageStory = androidx.room.util.b_2.b(__db, true, false, StoryByIdQuery(id,this))

    /**
     * Same layout as above: storyIds fill indexes 1 to size and matchDate is bound at size + 1.
     * Results come newest createTime first.
     */
    public override fun getIdsByStoryIdAndIds(matchDate: Long,
            storyIdList: List<Long>): List<Long> {
        val builder = MultiHandler.startBuilder("SELECT storyId  FROM image_story WHERE storyId in (")
        val size = storyIdList.size
        StringUtil.appendPlaceholders(size, builder)
        val sql = builder.append(") AND matchDate = ").append("?").append("  ORDER BY createTime DESC").toString()
        return androidx.room.util.b_2.b(__db, true, false, IntIdsQuery(sql,storyIdList,size,matchDate))
    }

    public override fun deleteByStoryId(storyId: Long) {
        androidx.room.util.b_2.b(__db, false, true, TimestampQuery(storyId,2))
    }

    public override fun updateExtra(id: Long, musicKey: String) {
        androidx.room.util.b_2.b(__db, false, true, StoryDateQuery(1,id,musicKey))
    }

    public override fun getAllIds(): List<Long> = androidx.room.util.b_2.b(__db, true, false, MediaQueryFunction(9))

    public override fun getLatestId(): Long? = androidx.room.util.b_2.b(__db, true, false, MediaQueryCallback(8))

    public override fun getAllStories(): List<ImageStory> = androidx.room.util.b_2.b(__db, true, false, ActionDispatcher(this,0))
}
