/*
 * Implements MediumDao over one RoomDatabase. Each method passes a block to Room's performBlocking
 * and casts what it returns to the declared type. Most blocks are query objects built with a kind
 * number or bound values; the rest prepare and step their own statement here. The private helpers
 * count, list and first do the casts for reads. raw copies a RawQuery before running it, and
 * mediumFrom maps one result row to a Medium by column name. inList, at file level, builds the SQL
 * text of IN lists. insertItems and countByMediumObject reach rows through the adapter fields.
 */
package app.media.query

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.async.RawQuery
import app.detect.MediaLocation
import app.detect.MediaQueries
import app.grouping.DateGroup
import app.grouping.IndexGroup
import app.grouping.NightGroup
import app.grouping.SeasonGroup
import app.media.stats.FileItem
import app.media.stats.MediaTypeStats
import app.query.QueryDispatcher
import app.query.QueryFunction
import com.selvovan.room.bean.BigVdBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean

/**
 * Room data access for the `media` table. Reads run read-only outside a transaction and writes run
 * writable inside one; each statement is one of the query pieces of this package, chosen by its
 * SQL. Raw queries are copied into a RoomRawQuery first, so their bindings stay with their SQL.
 */
class MediaDao(__db: RoomDatabase) : MediumDao {

    /**
     * Every method passes this database to performBlocking, which supplies the connection that
     * each block runs on.
     */
    private val __db: RoomDatabase = __db

    /** Inserts with REPLACE, so a row whose path is already stored takes the new values. */
    @JvmField
    val insertAdapter = MediumInsertAdapter()

    /**
     * countByMediumObject deletes through this adapter.
     */
    @JvmField
    val deleteAdapter = MediumDeleteAdapter()

    @JvmField
    val updateAdapter = MediumUpdateAdapter()

    /** The update that replaces a row clashing on the unique path instead of failing. */
    @JvmField
    val replaceAdapter = MediumReplaceUpdateAdapter()

    // Entity writes.

    override fun onItemSelected(item: Medium) {
        // The arguments false, true ask for a writable connection inside a transaction, so an
        // exception thrown in the block rolls the write back.
        performBlocking(__db, false, true, SwitchInvoker(2, this, item))
    }

    override fun onItemsChanged(list: List<Medium>) {
        // The same batch class serves two methods: kind 0 here and kind 1 in onItemsRemoved pick
        // which write it makes.
        performBlocking(__db, false, true, MediumBatchInsert(this, list, 0))
    }

    override fun onItemsRemoved(list: List<Medium>) {
        performBlocking(__db, false, true, MediumBatchInsert(this, list, 1))
    }

    override fun onMediumPicked(medium: Medium) {
        // MediumInsert kind 0 returns nothing the caller uses. saveMedium runs kind 1 of the same
        // class and keeps its result.
        performBlocking(__db, false, true, MediumInsert(this, medium, 0))
    }

    /**
     * The result is cast to Int, so a null or non-Int value from the block makes the cast throw
     * after the write.
     */
    override fun saveMedium(medium: Medium): Int =
        performBlocking(__db, false, true, MediumInsert(this, medium, 1)) as Int

    override fun updateMedium(medium: Medium) {
        // SwitchFunction kind 3 updates one entity. saveAll uses kind 2, and listByArrayList uses
        // kind 1 for a read.
        performBlocking(__db, false, true, SwitchFunction(3, this, medium))
    }

    /**
     * The same Int cast as saveMedium: the block must yield an Int.
     */
    override fun saveAll(media: List<Medium>): Int =
        performBlocking(__db, false, true, SwitchFunction(2, this, media)) as Int

    /**
     * deleteAdapter.handle runs on the transaction's connection, and what it returns becomes the
     * method's result.
     */
    override fun countByMediumObject(medium: Medium): Int =
        performBlocking(__db, false, true) { deleteAdapter.handle(it, medium) }

    // Counts.

    override fun countTotal(): Int = count(QueryDispatcher(2))

    /**
     * count reads with a read-only connection outside a transaction and narrows any Number with
     * toInt, so a Long count above Int.MAX_VALUE wraps, and a null result throws.
     */
    override fun countVisible(): Int = count { MediaQueries(11).invoke(it) }

    override fun countAll(): Int = count { MediaQueries(11).invoke(it) }

    override fun countAllVisible(): Int = count { MediaQueries(3).invoke(it) }

    override fun countVisibleMedia(): Int = count { QueryFunction(4).invoke(it) }

    override fun countMedia(): Int = count { QueryFunction(5).invoke(it) }

    override fun countLocal(): Int = count(QueryDispatcher(4))

    override fun countPending(): Int = count { QueryFunction(8).invoke(it) }

    override fun countAllDeleted(): Int = count { MediaQueries(2).invoke(it) }

    override fun countPrivate(): Int = count { QueryFunction(6).invoke(it) }

    override fun countFlagged(): Int = count { MediaQueries(4).invoke(it) }

    override fun countTaken(): Int = count { MediaQueries(6).invoke(it) }

    override fun countAllMedia(): Int = count(MediaQueryCallback(3))

    override fun countAllMediums(): Int = count { MediaQueryFunction(6).invoke(it) }

    /**
     * MediaQuery4 kind 1 counts here, and kind 2 lists in listByType.
     */
    override fun countById(id: Int): Int = count(MediaQuery4(id, 1))

    override fun countByFlag(flag: Int): Int = count(MediaTypeQuery(flag, 0))

    override fun countByStatus(status: Int): Int = count(MediumTypeQuery(status, 0))

    override fun countByTime(time: Long): Int = count(TimestampQuery(time, 0))

    override fun countByName(selection: String?): Int = count(MediaQuery6(selection, 0))

    override fun countByKey(selection: String?): Int = count(MediaPathQuery(selection, 8))

    override fun countByFileName(selection: String?): Int = count(MediumQuery(selection, 2))

    // MediaTakenRangeQuery takes the upper bound first.
    override fun countInRange(start: Long, end: Long): Int = count(MediaTakenRangeQuery(end, start, 1))

    /**
     * MediaModifiedCount takes start before end, the reverse of MediaTakenRangeQuery in
     * countInRange.
     */
    override fun countInRangeLatest(start: Long, end: Long): Int = count(MediaModifiedCount(start, end))

    /**
     * MediaSizeQuery kind 1 takes path before the range. updateTimes uses kind 0 of the same class
     * for a write.
     */
    override fun countInRangeByPath(start: Long, end: Long, path: String?): Int =
        count(MediaSizeQuery(1, path, start, end))

    override fun countByIds(ids: ArrayList<*>): Int =
        (performBlocking(__db, false, true, IdListQuery(1, inList("UPDATE media SET otherValueInt2=1 WHERE id in (", ids.size), ids)) as Number).toInt()

    // Single values.

    override fun getLatestTime(): Long = performBlocking(__db, true, false, MediaQueryCallback(2)) as Long

    /**
     * A null result from the block makes the Long cast throw, so the query must always yield a
     * value.
     */
    override fun getMaxTime(): Long = performBlocking(__db, true, false, MediaQueryCallback(1)) as Long

    override fun getTimeByPath(path: String?): Long = performBlocking(__db, true, false, MediaQuery6(path, 4)) as Long

    override fun getStringByName(name: String?): String? = performBlocking(__db, true, false, MediaQuery2(name, 0)) as String?

    override fun getNameByPath(path: String?): String? = performBlocking(__db, true, false, MediaPathQuery(path, 2)) as String?

    override fun getRealPath(duration: String?): String? = performBlocking(__db, true, false, MediaPathQuery(duration, 9)) as String?

    override fun getPathByName(name: String?): String? = performBlocking(__db, true, false, PrivateFolderQuery(name, 2)) as String?

    override fun getNameById(id: String?): String? = performBlocking(__db, true, false, MediaQuery6(id, 8)) as String?

    override fun getNameByType(type: String?): String? = performBlocking(__db, true, false, MediaQuery6(type, 9)) as String?

    override fun getMediumByPath(path: String?): Medium? = performBlocking(__db, true, false, MediaQuery2(path, 4)) as Medium?

    override fun getMediumByName(name: String?): Medium? = performBlocking(__db, true, false, MediaQuery6(name, 1)) as Medium?

    override fun getMediumByKey(key: String?): Medium? = performBlocking(__db, true, false, PrivateFolderQuery(key, 3)) as Medium?

    override fun getMediumById(id: Int): Medium? = performBlocking(__db, true, false, MediumTypeQuery(id, 1)) as Medium?

    override fun getFirstMedium(): Medium? = performBlocking(__db, true, false) { MediaQueries(7).invoke(it) } as Medium?

    /** The private row whose title (its file name) matches, or null. */
    override fun getMediumByTitle(temp: String?): Medium? =
        first(performBlocking(__db, true, false, MediaQuery5(3, listOf(temp), "SELECT * FROM media where isPrivate=1 and filename=? limit 1")))

    /**
     * MediumQuery kind 1 yields one MediumBean. Kind 0 lists rows in findMediaByName, and kind 2
     * counts in countByFileName.
     */
    override fun getBeanByPath(path: String?): MediumBean? = performBlocking(__db, true, false, MediumQuery(path, 1)) as MediumBean?

    override fun getBeanByName(name: String?): MediumBean? = performBlocking(__db, true, false, MediaQuery6(name, 5)) as MediumBean?

    /** The newest visible bean in the folder. */
    override fun getBeanByKey(key: String?): MediumBean? =
        first(queryMediumBeans(RawQuery("SELECT * FROM media where isPrivate=0 and deleteTS=0 and parentPath=? order by lastModified desc limit 1", arrayOf(key))))

    // Lists.

    override fun findMediaByPath(path: String?): List<Medium> = list(MediaQuery2(path, 1))

    /**
     * The element type is left to the query, so callers get List<*> and must cast the elements
     * themselves.
     */
    override fun findByKey(key: String?): List<*> = list<Any?>(MediaQuery6(key, 3))

    override fun findMediaByName(selection: String?): List<Medium> = list(MediumQuery(selection, 0))

    override fun findMediaByKey(keyword: String?): List<Medium> = list(MediaQuery6(keyword, 2))

    /**
     * MediaQueryCallable kind 0 lists Medium rows, while kind 1 lists IndexGroup rows in
     * listSimilarByTime.
     */
    override fun findMediaByTime(time: Long): List<Medium> = list(MediaQueryCallable(time, 0))

    override fun listByField(field: String?): List<*> = list<Any?>(PrivateFolderQuery(field, 1))

    override fun listAllEntities(): List<Medium> = list { MediaQueries(5).invoke(it) }

    override fun listAllMediumEntities(): List<Medium> = list(MediaQueryFunction(3))

    override fun listAllMediumsSorted(): List<Medium> = list(MediaQueryFunction(5))

    override fun listRaw(): List<*> = list<Any?> { MediaQueries(9).invoke(it) }

    override fun listVisibleMedia(): List<Medium> = list(MediaQueryCallback(6))

    override fun listDeletedMedia(): List<Medium> = list(MediaQueryCallback(5))

    /**
     * This goes through queryMedia, so its rows are read by mediumFrom rather than by a query
     * object. The SQL has no placeholders, so there is nothing to bind.
     */
    override fun listAllMedia(): List<Medium> =
        queryMedia(RawQuery("SELECT * FROM media where isPrivate=0 and deleteTS=0 order by lastModified desc")) as List<Medium>

    override fun listMediumBeans(): List<MediumBean> = list(QueryDispatcher(5))

    override fun listBeansByTime(time: Long): List<MediumBean> = list(MediumSizeQuery(time, 0))

    override fun listBeansInRange(start: Long, end: Long): List<MediumBean> = list(MediumModifiedRangeQuery(start, end))

    override fun listBigVd(): List<BigVdBean> = list(QueryDispatcher(6))

    override fun listBigVdByTime(time: Long): List<BigVdBean> = list(MediumSizeQuery(time, 1))

    override fun listModifyBeans(): List<com.selvovan.room.bean.ModifyBean> = list(QueryDispatcher(7))

    override fun listKeys(): List<String> = list(QueryDispatcher(3))

    override fun listMediaPaths(): List<String> = list(MediaQueryFunction(4))

    override fun listSimilarItems(): List<DateGroup> = list(MediaQueryCallback(4))

    override fun getMediumGroupByDate(monthDay: String?): List<DateGroup> = list(MediaQuery2(monthDay, 5))

    override fun listEntries(): List<SeasonGroup> = list { MediaQueries(12).invoke(it) }

    override fun listIdentifiers(): List<NightGroup> = list { QueryFunction(7).invoke(it) }

    override fun listSimilarByTime(timestamp: Long): List<IndexGroup> = list(MediaQueryCallable(timestamp, 1))

    override fun listSimilarByPath(path: String?): List<MediaTypeStats> = list(MediaPathQuery(path, 4))

    override fun listSimilarByName(name: String?): List<MediaLocation> = list(MediaPathQuery(name, 3))

    override fun listSimilarGroupsByPath(galleryId: String?): List<MediaLocation> = list(MediaQuery6(galleryId, 6))

    /** Photos of one month, given as yyyy-MM; the other two arguments take no part. */
    override fun listSimilarByKeys(selection: String?, text2: String?, path: String?): List<MediaLocation> =
        list(MediaQuery6(selection, 7))

    /** Photos of one day (yyyy-MM-dd) taken in one city; text2 takes no part. */
    override fun listSimilarByFields(selection: String?, text2: String?, path: String?): List<MediaLocation> =
        list(StoryMediaQuery("%Y-%m-%d", Int.MAX_VALUE, selection, path, Long.MAX_VALUE))

    override fun listSimilarByDetails(duration: Long, selection: String?, text2: String?, path: String?): List<MediaLocation> =
        list(MediaByCityTimeQuery(duration, selection, text2, path))

    /**
     * The upper bound comes first, as in countInRange, where kind 1 of the same class counts what
     * kind 0 lists here.
     */
    override fun listSimilarInRange(start: Long, end: Long): List<MediaLocation> = list(MediaTakenRangeQuery(end, start, 0))

    /** Photos taken in the window of end seconds that holds start, newest first. */
    override fun listSimilarBetween(start: Long, end: Long): List<MediaLocation> =
        list(MediaTakenTimeQuery(end.toInt(), start))

    override fun listByType(type: Int): List<*> = list<Any?>(MediaQuery4(type, 2))

    override fun listByFields(path: String?, type: Int, name: String?, extra: String?, time: Long): List<*> =
        list<Any?>(StoryMediaQuery(path, type, name, extra, time))

    override fun listByTypeAndTime(outside: Int, time: Long): List<*> = list<Any?>(TimeGroupQuery(outside, time))

    /**
     * The first argument of MediaTakenTimeQuery is an Int. listSimilarBetween narrows its Long end
     * with toInt, so a value above Int.MAX_VALUE wraps there.
     */
    override fun queryByTypeAndTime(type: Int, time: Long): List<*> = list<Any?>(MediaTakenTimeQuery(type, time))

    override fun findByTypeAndTime(type: Int, time: Long): List<*> = list<Any?>(MediaQuery3(time, type))

    override fun listByTimeAndPath(stime: Long, key: String?): List<*> = list<Any?>(CityTimeGroupCountQuery(key, stime))

    /**
     * A null path is passed on as "", so the query always gets text to bind, never NULL.
     */
    override fun findByTimeAndPath(time: Long, path: String?): List<*> = list<Any?>(StoryDateQuery(0, time, path ?: ""))

    // Lists by a list of values.

    override fun findMediaByIds(list: List<String>?): List<Medium> =
        list(MediaListQuery(2, list, inList("SELECT * FROM media where isPrivate=1 and path in (", list?.size)))

    /**
     * The list goes to the query object along with the SQL, and its bindings must fill exactly the
     * placeholders that inList made for the same size.
     */
    override fun findMediaByPathList(paths: List<String>?): List<Medium> =
        list(MediaQuery5(3, paths, inList("SELECT * FROM media where path in (", paths?.size)))

    override fun findMediaByList(paths: List<String>?): List<Medium> =
        list(MediumPathQuery(0, paths, inList("SELECT * FROM media where isPrivate=0 and path in (", paths?.size)))

    override fun findMediaByNames(names: List<String>?): List<Medium> =
        list(MediaQueryTask(3, names, inList("SELECT * FROM media where isPrivate=1 and folderName in (", names?.size)))

    override fun findMediaByPaths(paths: List<String>?): List<Medium> =
        list(MediaQueryTask(4, paths, inList("SELECT * FROM media where isPrivate=0 and deleteTS=0 and path in (", paths?.size)))

    override fun filterPaths(paths: List<String>?): List<String> =
        list(MediaQuery5(0, paths, inList("SELECT path FROM media where isPrivate=0 and path in (", paths?.size)))

    override fun filterMediaPaths(path: List<String>?): List<String> =
        list(MediaQuery5(2, path, inList("SELECT path FROM media where isPrivate=1 and path in (", path?.size)))

    /**
     * DISTINCT keeps one entry per folder name, even when many private rows share it.
     */
    override fun filterNames(names: List<String>?): List<String> =
        list(MediaQuery5(4, names, inList("SELECT DISTINCT folderName FROM media where isPrivate=1 and folderName in (", names?.size)))

    /**
     * Only these four columns are selected, so FileItem rows carry no other field.
     */
    override fun listLocations(paths: List<String>?): List<FileItem> =
        list(MediaListQuery(1, paths, inList("SELECT path,type,folderName,typeName FROM media where path in (", paths?.size)))

    override fun listByArrayList(ids: ArrayList<*>): List<*> =
        list<Any?>(SwitchFunction(1, inList("SELECT id FROM media where id in (", ids.size), ids))

    /**
     * Each id is passed as its toString form, and a null element stays null.
     */
    override fun queryByArrayList(ids: ArrayList<*>): List<*> =
        list<Any?>(MediumPathQuery(1, ids.map { it?.toString() }, inList("SELECT path FROM media where id in (", ids.size)))

    // Raw queries.

    override fun queryMedia(query: RawQuery): List<*> {
        // The SQL is prepared and stepped here rather than by a query object, so each row is
        // mapped by mediumFrom.
        val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performBlocking(__db, true, false) { connection: androidx.sqlite.SQLiteConnection ->
            connection.prepare(_rawQuery.sql).use { statement: SQLiteStatement ->
                _rawQuery.getBindingFunction().invoke(statement)
                // An empty result gives an empty list, not null, and rows keep the order in which
                // the SQL returns them.
                val result = ArrayList<Medium>()
                // step returns false after the last row, which ends the loop.
                while (statement.step()) result.add(mediumFrom(statement))
                result
            }
        }
    }

    /**
     * In raw, MediaQuery's kind picks the result: 0 a list here, 1 the Long size sum, 2 beans and
     * 3 one key string.
     */
    override fun queryRaw(query: RawQuery): List<*> = raw(query) { sql, raw -> MediaQuery(sql, raw, 0) } as List<*>

    override fun sumSizeQuery(query: RawQuery): Long = raw(query) { sql, raw -> MediaQuery(sql, raw, 1) } as Long

    override fun queryMediumBeans(rq: RawQuery): List<*> = raw(rq) { sql, raw -> MediaQuery(sql, raw, 2) } as List<*>

    override fun getKeyQuery(query: RawQuery): String? = raw(query) { sql, raw -> MediaQuery(sql, raw, 3) } as String?

    override fun countByIdPrefix(rq: RawQuery): Int = raw(rq) { sql, raw -> ConnectionQuery(sql, raw, 0) } as Int

    /**
     * ConnectionQuery kinds 0 and 1 yield counts, and kinds 2, 3, 4 and 6 yield lists.
     */
    override fun countQueryMatches(query: RawQuery): Int = raw(query) { sql, raw -> ConnectionQuery(sql, raw, 1) } as Int

    override fun queryTotal(rq: RawQuery): List<*> = raw(rq) { sql, raw -> ConnectionQuery(sql, raw, 2) } as List<*>

    override fun queryPrivateBeans(query: RawQuery): List<*> = raw(query) { sql, raw -> ConnectionQuery(sql, raw, 3) } as List<*>

    override fun queryDirectories(query: RawQuery): List<*> = raw(query) { sql, raw -> ConnectionQuery(sql, raw, 4) } as List<*>

    override fun queryVisible(query: RawQuery): List<*> = raw(query) { sql, raw -> ConnectionQuery(sql, raw, 6) } as List<*>

    /**
     * ModifyQuery kind 0 backs queryList, and kind 1 backs queryModifyBeans.
     */
    override fun queryList(query: RawQuery): List<*> = raw(query) { sql, raw -> ModifyQuery(sql, raw, 0) } as List<*>

    override fun queryModifyBeans(query: RawQuery): List<*> = raw(query) { sql, raw -> ModifyQuery(sql, raw, 1) } as List<*>

    // Updates and deletes.

    override fun execSql(sql: String) {
        // One step is taken, which is enough for a statement that returns no rows. The statement
        // runs in a write transaction.
        performBlocking(__db, false, true) { connection ->
            connection.prepare(sql).use { statement -> statement.step() }
        }
    }

    override fun updateByTime(type: Long, temp: String?): Int =
        performBlocking(__db, false, true) { connection ->
            connection.prepare("UPDATE media SET lastModified = ? WHERE path = ?").use { statement ->
                statement.bindLong(1, type)
                // A null path binds NULL, and "path = NULL" is never true in SQL, so no row
                // changes and the method returns 0.
                if (temp == null) statement.bindNull(2) else statement.bindText(2, temp)
                statement.step()
            }
            // Read on the same connection right after the step, so it counts the rows that this
            // UPDATE changed.
            getTotalChangedRows(connection)
        }

    /**
     * MediaUpdate gets text2 before temp, the reverse of their order in the parameters here.
     */
    override fun updateNameAndPath(time: Long, temp: String?, text2: String?): Int =
        performBlocking(__db, false, true, MediaUpdate(time, text2, temp)) as Int

    override fun updateSizeAndPath(size: Long, path: String?, time: Long, name: String?) {
        performBlocking(__db, false, true, MediaTimeQuery(size, path, time, name))
    }

    override fun updateTime(time: Long, temp: String?) {
        // MediaSizeOrStoryQuery takes the path first and kind 0 between it and the time.
        performBlocking(__db, false, true, MediaSizeOrStoryQuery(temp, 0, time))
    }

    override fun updateTimes(type: Long, videoDuration: Long, path: String?) {
        // This is the class that countInRangeByPath uses with kind 1. Here kind 0 gets type and
        // videoDuration in the places where that method passes its range.
        performBlocking(__db, false, true, MediaSizeQuery(0, path, type, videoDuration))
    }

    /** Sets the taken time and the duration of one row and marks its taken time as read. */
    override fun updateRange(start: Long, end: Long, path: String?) {
        performBlocking(__db, false, true) { connection ->
            connection.prepare("UPDATE media SET takenTime = ?, videoDuration = ?, isGetTakenTime = 1 WHERE path = ?").use { statement ->
                statement.bindLong(1, start)
                statement.bindLong(2, end)
                // A null path binds NULL, which matches no row, so the call then changes nothing.
                if (path == null) statement.bindNull(3) else statement.bindText(3, path)
                statement.step()
            }
        }
    }

    /**
     * MediumLocationUpdate receives addressCity before path, swapping the last two parameters. Its
     * result is cast to Int.
     */
    override fun insertLocation(lngValue: Float, latValue: Float, hasLocation: Int, has_address: Int, isGetTakenTime: Int, videoDuration: Int, takenTime: Long, path: String?, addressCity: String?): Int =
        performBlocking(__db, false, true, MediumLocationUpdate(lngValue, latValue, hasLocation, has_address, isGetTakenTime, videoDuration, takenTime, addressCity, path)) as Int

    /**
     * Moves the row at path to name and takes it out of the recycle bin; type becomes its original
     * path, extra its day and size its modification time. Returns the rows changed.
     */
    override fun countByFields(name: String?, path: String?, extra: String?, type: String?, size: Long?): Int =
        performBlocking(__db, false, true, MediumRelocate(name!!, extra, type!!, path!!, size)) as Int

    /** For the row now at type: its original path name, file name path, modification time and day. */
    override fun updateFields(time: Long, name: String?, path: String?, extra: String?, type: String?) {
        // name is required: a null name throws NullPointerException at the !!, before
        // performBlocking opens any transaction.
        performBlocking(__db, false, true, MediumPathUpdate(name!!, path, time, extra, type))
    }

    override fun updateMediumFields(path: String?, name: String?, type: String?, size: Long, extra: String?) {
        // The same class as in updateFields, but here path is required and comes first, and size
        // and type take the places of time and extra.
        performBlocking(__db, false, true, MediumPathUpdate(path!!, name, size, type, extra))
    }

    /** Moves the row at extra to titleName in the recycle bin at time, remembering name as its origin. */
    override fun updateLongFields(time: Long?, titleName: String?, name: String?, extra: String?) {
        // COLLATE NOCASE ignores ASCII letter case when matching the old path, so "A.jpg" finds a
        // row stored as "a.jpg".
        performBlocking(__db, false, true) { connection ->
            connection.prepare("UPDATE media SET path = ?, deleteTS = ?, originalPath = ? WHERE path = ? COLLATE NOCASE").use { statement ->
                if (titleName == null) statement.bindNull(1) else statement.bindText(1, titleName)
                // A null time throws at the !! inside the transaction, before step, so the UPDATE
                // never runs and the transaction rolls back.
                statement.bindLong(2, time!!)
                if (name == null) statement.bindNull(3) else statement.bindText(3, name)
                if (extra == null) statement.bindNull(4) else statement.bindText(4, extra)
                statement.step()
            }
        }
    }

    /** Stores a new row for the file at path: its name, type, parent folder and folder name. */
    override fun insertMedium(path: String?, name: String?, type: Long, text2: String?, roomId: String?) {
        // This goes through onItemSelected, so it runs in that method's write transaction. Fields
        // not set here keep Medium's defaults.
        onItemSelected(Medium().also {
            it.path = path
            it.filename = name
            // type arrives as a Long and is narrowed with toInt, so values beyond the Int range
            // wrap.
            it.type = type.toInt()
            it.parentPath = text2
            it.folderName = roomId
        })
    }

    /** Renames the vault folder path1 to path in the rows of its files. */
    override fun renameMedium(path: String?, path1: String?) {
        // FolderRenameStatement takes the new name before the old one.
        performBlocking(__db, false, true, FolderRenameStatement(path, path1, 1))
    }

    override fun markDeletedPath(path: String?) {
        // MediaPathQuery kinds 5, 6 and 7 are writes here, while kinds 2, 3, 4, 8 and 9 serve the
        // reads above.
        performBlocking(__db, false, true, MediaPathQuery(path, 6))
    }

    override fun deleteByPath(temp: String?) {
        performBlocking(__db, false, true, MediaQuery2(temp, 3))
    }

    override fun removeByPath(path: String?) {
        performBlocking(__db, false, true, MediaPathQuery(path, 5))
    }

    override fun removeMedium(path: String?) {
        performBlocking(__db, false, true, MediaPathQuery(path, 7))
    }

    override fun deleteByName(selection: String?) {
        // MediaQuery2 kinds 2 and 3 are writes, while kinds 0, 1, 4 and 5 serve the reads.
        performBlocking(__db, false, true, MediaQuery2(selection, 2))
    }

    override fun deleteByPaths(paths: List<String>?) {
        // PathListStatement binds each path into the placeholders that inList made for paths.size.
        performBlocking(__db, false, true, PathListStatement(1, paths, inList("delete FROM media where path in (", paths?.size)))
    }

    override fun deleteAll(ids: ArrayList<*>) {
        performBlocking(__db, false, true, IdListQuery(0, inList("delete FROM media where path in (", ids.size), ids))
    }

    override fun clearAllMedia() {
        // MediaQueryFunction kind 2 is the write, while kinds 3 to 6 serve the reads.
        performBlocking(__db, false, true, MediaQueryFunction(2))
    }

    /**
     * The block runs in a write transaction, and its result is cast to Int, so it must not be
     * null.
     */
    override fun resetTransferStatus(): Int = performBlocking(__db, false, true) { MediaQueries(8).invoke(it) } as Int

    companion object {
        /** Inserts items, which must be Medium rows, on the given connection. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun insertItems(dao: MediaDao, items: List<*>, connection: androidx.sqlite.SQLiteConnection) {
            // The cast is unchecked per element, so a non-Medium item fails only when the adapter
            // reads it.
            dao.insertAdapter.insert(connection, items as List<Medium>)
        }
    }

    // Helpers.

    private fun count(block: (androidx.sqlite.SQLiteConnection) -> Any?): Int =
        (performBlocking(__db, true, false, block) as Number).toInt()

    /**
     * The cast is unchecked, so a wrong element type shows only when an element is read. A null
     * result from the block makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> list(block: (androidx.sqlite.SQLiteConnection) -> Any?): List<T> =
        performBlocking(__db, true, false, block) as List<T>

    /**
     * Takes rows that were already fetched: an empty list gives null, and the T cast is not
     * checked here.
     */
    private fun <T> first(rows: Any?): T? = (rows as List<*>).firstOrNull() as T?

    private fun rawOf(query: RawQuery): RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()

    /**
     * The copy is made on the calling thread before performBlocking. block receives its SQL and
     * the RoomRawQuery, whose bindings the query object applies.
     */
    private fun raw(query: RawQuery, block: (String, RoomRawQuery) -> (androidx.sqlite.SQLiteConnection) -> Any?): Any? {
        val _rawQuery = rawOf(query)
        return performBlocking(__db, true, false, block(_rawQuery.sql, _rawQuery))
    }


    /** Reads the columns the statement has into a Medium; missing columns keep their defaults. */
    private fun mediumFrom(statement: SQLiteStatement): Medium {
        // A fresh Medium supplies the defaults that columns missing from the SELECT leave in
        // place.
        val medium = Medium()
        fun text(name: String): String? {
            // getColumnIndex gives -1 for a column the SELECT did not return, so a "SELECT path"
            // row fills path and leaves every other field at its default.
            val index = getColumnIndex(statement, name)
            return if (index == -1 || statement.isNull(index)) null else statement.getText(index)
        }
        fun long(name: String, default: Long): Long {
            val index = getColumnIndex(statement, name)
            // Unlike text, a NULL integer column is not caught here and reads as 0, not as the
            // default.
            return if (index == -1) default else statement.getLong(index)
        }
        val idIndex = getColumnIndex(statement, "id")
        // id alone among the numbers turns NULL into null instead of 0.
        medium.id = if (idIndex == -1 || statement.isNull(idIndex)) null else statement.getLong(idIndex)
        medium.filename = text("filename")
        medium.path = text("path")
        medium.parentPath = text("parentPath")
        medium.lastModified = long("lastModified", medium.lastModified)
        medium.lastModifiedDay = text("lastModifiedDay")
        medium.takenTime = long("takenTime", medium.takenTime)
        medium.size = long("size", medium.size)
        // Integer fields are read as Long and narrowed with toInt, with the field's current value
        // as the default.
        medium.type = long("type", medium.type.toLong()).toInt()
        medium.parentName = text("parentName")
        medium.videoDuration = long("videoDuration", medium.videoDuration.toLong()).toInt()
        // Flags are stored as integers: any non-zero value reads as true, so 2 gives true and 0
        // gives false.
        medium.isFavorite = long("isFavorite", if (medium.isFavorite) 1 else 0) != 0L
        medium.deleteTS = long("deleteTS", medium.deleteTS)
        medium.originalPath = text("originalPath")
        medium.folderId = long("folderId", medium.folderId)
        medium.folderName = text("folderName")
        medium.typeName = text("typeName")
        val lngIndex = getColumnIndex(statement, "lngValue")
        // Coordinates are read as double and narrowed to Float. They have no null check, so a NULL
        // column gives 0.
        if (lngIndex != -1) medium.lngValue = statement.getDouble(lngIndex).toFloat()
        medium.hasLocation = long("hasLocation", medium.hasLocation.toLong()).toInt()
        medium.has_address = long("has_address", medium.has_address.toLong()).toInt()
        val latIndex = getColumnIndex(statement, "latValue")
        if (latIndex != -1) medium.latValue = statement.getDouble(latIndex).toFloat()
        medium.addressCity = text("addressCity")
        medium.addressCityId = long("addressCityId", medium.addressCityId)
        medium.isPrivate = long("isPrivate", if (medium.isPrivate) 1 else 0) != 0L
        medium.isGetTakenTime = long("isGetTakenTime", medium.isGetTakenTime.toLong()).toInt()
        medium.extendValue = text("extendValue")
        // The otherValue fields map to columns with a Str suffix, so these names must match the
        // table's columns.
        medium.otherValue = text("otherValueStr")
        medium.otherValue1 = text("otherValueStr1")
        medium.otherValue2 = text("otherValueStr2")
        medium.otherValueInt = long("otherValueInt", medium.otherValueInt.toLong()).toInt()
        medium.otherValueInt1 = long("otherValueInt1", medium.otherValueInt1.toLong()).toInt()
        medium.otherValueInt2 = long("otherValueInt2", medium.otherValueInt2.toLong()).toInt()
        medium.otherValueLong = long("otherValueLong", medium.otherValueLong)
        return medium
    }
}

/**
 * prefix, one placeholder per value and suffix: the SQL of an IN list. A null list gets one
 * placeholder, which is bound as NULL.
 */
internal fun inList(prefix: String, size: Int?, suffix: String = ")"): String {
    // For example, inList("delete FROM media where path in (", 3) gives "delete FROM media where
    // path in (?,?,?)".
    val builder = StringBuilder(prefix)
    // A size of 0 adds no placeholder, so the SQL ends in "in ()", which SQLite accepts and which
    // matches no row.
    appendPlaceholders(builder, size ?: 1)
    builder.append(suffix)
    return builder.toString()
}
