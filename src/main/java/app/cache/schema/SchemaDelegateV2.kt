/*
 * Gives Room what it needs to build, drop and check a version-2 SQLite schema of twelve app
 * tables. createAllTables runs the DDL for each table and its index, then records the identity
 * hash in room_master_table. dropAllTables removes the twelve app tables but leaves that hash
 * table in place. onValidateSchema rebuilds the same schema as TableInfo objects and compares each
 * one with what TableInfo.read finds on disk, stopping at the first difference. The DDL strings
 * and these expectations describe one schema twice, so a change to any table must be made in both
 * places. onOpen turns on foreign keys for each connection so the cascades from media to
 * picture_signature take effect.
 */
package app.cache.schema

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import com.selvovan.room.AppDatabase_Impl
import androidx.sqlite.execSQL
import db.sqlite.Connection

/**
 * Passes schema version 2 and two identity hash strings up to RoomOpenDelegate. The first string
 * is the same literal that createAllTables stores in room_master_table, so a freshly created file
 * carries the hash this delegate expects. Room compares the stored value with these on later opens
 * to catch a schema that changed without a version bump. Changing one literal without the other
 * makes a newly created database fail that comparison.
 */
class SchemaDelegateV2(database: AppDatabase_Impl) :
    RoomOpenDelegate(2, "310fb04fddc3b469b550990f884f3193", "4ce9bc700205d06d8169f107ac2e934e") {
    /**
     * Held only so onOpen can pass each opened connection to initTracker; nothing else here reads
     * it.
     */
    val database = database

    // Creates every table and index, then stores the identity hash
    override fun createAllTables(connection: Connection) {
        // Every table here is keyed on an INTEGER PRIMARY KEY AUTOINCREMENT column, which SQLite
        // makes an alias of the rowid. Even where the key is not declared NOT NULL, as in
        // favorites, inserting null for it yields a new id rather than storing null. AUTOINCREMENT
        // also stops the ids of deleted rows from being handed out again, at the cost of a counter
        // kept in sqlite_sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `filename` TEXT, `parentPath` TEXT, `extentValue` TEXT, `type` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        // Unique on path, so inserting a second row whose path is already present violates the
        // index. path is nullable, and SQLite treats NULLs as distinct in a unique index, so any
        // number of rows with a null path can coexist; uniqueness applies only to real values.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorites_path` ON `favorites` (`path`)")
        // media is the parent table of the only foreign key in this schema, since
        // picture_signature.mediumId points at media.id. Its lngValue and latValue columns are
        // REAL NOT NULL, so even a row with no location must carry numbers for both. hasLocation
        // and has_address are separate NOT NULL integers beside them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT, `path` TEXT, `parentPath` TEXT, `lastModified` INTEGER NOT NULL, `lastModifiedDay` TEXT, `takenTime` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `parentName` TEXT, `videoDuration` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `deleteTS` INTEGER NOT NULL, `originalPath` TEXT, `folderId` INTEGER NOT NULL, `folderName` TEXT, `typeName` TEXT, `lngValue` REAL NOT NULL, `hasLocation` INTEGER NOT NULL, `has_address` INTEGER NOT NULL, `latValue` REAL NOT NULL, `addressCity` TEXT, `addressCityId` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `isGetTakenTime` INTEGER NOT NULL, `extendValue` TEXT, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        // Same rule as favorites: one row per non-null path, and any number of rows with a null
        // path.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_path` ON `media` (`path`)")
        // directories enforces uniqueness on directoryPath rather than on a column named path, so
        // the index below and its validation block must both use that name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `directories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `directoryPath` TEXT, `thumbnail` TEXT, `directoryName` TEXT, `mediaCount` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `takenTime` INTEGER NOT NULL, `isLocationDirectory` INTEGER NOT NULL, `size` INTEGER NOT NULL, `locationType` INTEGER NOT NULL, `extendValue` TEXT, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_directories_directoryPath` ON `directories` (`directoryPath`)")
        // private_folders is the one table whose unique index sits on name instead of on a path
        // column, so two folders may share a path but not a non-null name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `private_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `name` TEXT, `mediaCount` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isToDelete` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_private_folders_name` ON `private_folders` (`name`)")
        // sticky_post allows at most one row per non-null parentPath through the unique index that
        // follows. Its flag column is spelled is_top, unlike isTop in private_folders, and
        // validation expects each spelling exactly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticky_post` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentPath` TEXT, `is_top` INTEGER NOT NULL, `time` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sticky_post_parentPath` ON `sticky_post` (`parentPath`)")
        // similar writes NOT NULL on its key, unlike the tables created above it, and its expected
        // id column in onValidateSchema has to follow that.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `similar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `keyPath` TEXT, `size` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_similar_path` ON `similar` (`path`)")
        // similar_key has the same shape as similar, but keeps imageKey where similar keeps
        // keyPath and leaves NOT NULL off its key. The unique index is again on path.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `similar_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `imageKey` TEXT, `size` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_similar_key_path` ON `similar_key` (`path`)")
        // arrange_delete keeps one row per non-null path through its unique index. lastAddTime is
        // a NOT NULL integer with no default, so every insert must supply it, as with each NOT
        // NULL column here that lacks a DEFAULT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `arrange_delete` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT, `path` TEXT, `lastAddTime` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_arrange_delete_path` ON `arrange_delete` (`path`)")
        // media_tem is the only table created without any index, so nothing stops several rows
        // from sharing the same path or parentPath.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_tem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `parentPath` TEXT, `type` INTEGER NOT NULL, `parentName` TEXT, `originalPath` TEXT, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        // SQLite has no boolean type, so flags such as isHide are INTEGER NOT NULL columns. The
        // unique index on createDirectoryPath allows one row per non-null path.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `directories_create` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createDirectoryPath` TEXT, `isHide` INTEGER NOT NULL, `otherValueStr` TEXT, `otherValueStr1` TEXT, `otherValueStr2` TEXT, `otherValueInt` INTEGER NOT NULL, `otherValueInt1` INTEGER NOT NULL, `otherValueInt2` INTEGER NOT NULL, `otherValueLong` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_directories_create_createDirectoryPath` ON `directories_create` (`createDirectoryPath`)")
        // Every column of picture_signature is NOT NULL. mediumId defaults to 0 and references
        // media.id with CASCADE on both update and delete, so changing a media id rewrites the
        // matching mediumId values and deleting a media row deletes its signatures. A row inserted
        // without mediumId gets 0, which, with enforcement on, is accepted only if a media row
        // with id 0 exists. SQLite checks the reference when rows change, not when the table is
        // created.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `picture_signature` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediumId` INTEGER NOT NULL DEFAULT 0, `mediumPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `primaryObject` TEXT NOT NULL, `primaryObjectConfidence` REAL NOT NULL, `secondaryObject` TEXT NOT NULL, `secondaryObjectConfidence` REAL NOT NULL, `allObjects` TEXT NOT NULL, `primaryLabel` TEXT NOT NULL, `primaryLabelConfidence` REAL NOT NULL, `secondaryLabel` TEXT NOT NULL, `secondaryLabelConfidence` REAL NOT NULL, `allLabels` TEXT NOT NULL, `extraInfo` TEXT NOT NULL, `objectVersion` INTEGER NOT NULL, `labelVersion` INTEGER NOT NULL, FOREIGN KEY(`mediumId`) REFERENCES `media`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Non-unique, so one media row can have several signatures. SQLite does not index the
        // child columns of a foreign key on its own, so without this index every cascade from a
        // media update or delete would scan picture_signature in full.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_picture_signature_mediumId` ON `picture_signature` (`mediumId`)")
        // image_story declares its key NOT NULL and has no foreign keys. subTitle is its only
        // nullable column, so every other value, including materialList and playList, must be
        // present on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `image_story` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storyId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `matchDate` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `primaryCategory` INTEGER NOT NULL, `secondaryCategory` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `materialList` TEXT NOT NULL, `playList` TEXT NOT NULL, `musicKey` TEXT NOT NULL, `cover` TEXT NOT NULL, `recommendStatus` INTEGER NOT NULL, `recommendedDate` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `extra` TEXT NOT NULL)")
        // storyId is indexed but not unique, so several rows may carry the same storyId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_image_story_storyId` ON `image_story` (`storyId`)")
        // This is created with IF NOT EXISTS and after all the app tables, so the hash row below
        // is written only if every earlier statement succeeded. An exception from any CREATE
        // leaves no hash stored.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 keys a single row. INSERT OR REPLACE therefore overwrites the stored
        // hash each time createAllTables runs, rather than adding another row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '310fb04fddc3b469b550990f884f3193')")
    }

    // Drops every table
    override fun dropAllTables(connection: Connection) {
        // room_master_table is never dropped here. A later run of createAllTables overwrites its single row.
        // With foreign keys on, dropping media first deletes its rows, and the cascade clears the
        // matching picture_signature rows before that table is dropped in turn.
        connection.execSQL("DROP TABLE IF EXISTS `favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `media`")
        // Each drop uses IF EXISTS, so a file that lacks some of these tables still has the rest
        // removed without an error.
        connection.execSQL("DROP TABLE IF EXISTS `directories`")
        connection.execSQL("DROP TABLE IF EXISTS `private_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `sticky_post`")
        connection.execSQL("DROP TABLE IF EXISTS `similar`")
        connection.execSQL("DROP TABLE IF EXISTS `similar_key`")
        connection.execSQL("DROP TABLE IF EXISTS `arrange_delete`")
        connection.execSQL("DROP TABLE IF EXISTS `media_tem`")
        connection.execSQL("DROP TABLE IF EXISTS `directories_create`")
        connection.execSQL("DROP TABLE IF EXISTS `picture_signature`")
        // image_story has no foreign keys, so its place in this sequence has no effect.
        connection.execSQL("DROP TABLE IF EXISTS `image_story`")
    }

    /**
     * Left empty: createAllTables already builds every table and the hash row, and no rows are
     * seeded after a fresh database is created.
     */
    override fun onCreate(connection: Connection) {
    }

    // Turns on foreign key enforcement and hands the connection to the database
    override fun onOpen(connection: Connection) {
        // SQLite leaves foreign key enforcement off by default and keeps the setting per
        // connection, so it has to be turned on for each connection as it opens. Without it,
        // deleting a media row would leave its picture_signature rows in place, and a mediumId
        // pointing at no media row would be accepted.
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initTracker(connection)
    }

    /**
     * Left empty: no extra step runs after migrations finish.
     */
    override fun onPostMigrate(connection: Connection) {
    }

    /**
     * Runs on the connection before any migration steps.
     */
    override fun onPreMigrate(connection: Connection) {
        // Removes the content-sync triggers Room uses for FTS tables, so no such trigger is in
        // place while migrations run.
        dropFtsSyncTriggers(connection)

    }

    // Compares each expected table with the one found in the database
    override fun onValidateSchema(connection: Connection): ValidationResult {
        // Each expected column lists its name, its declared type, whether it is NOT NULL, its
        // primary key position (1 for the key, 0 for the rest) and its default value. These must
        // mirror the CREATE statement in createAllTables. For example, id here is not NOT NULL because the
        // favorites DDL leaves that off the key.
        val _columnsFavorites: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFavorites.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsFavorites.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "filename",
            TableInfo.Column("filename", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "parentPath",
            TableInfo.Column("parentPath", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "extentValue",
            TableInfo.Column("extentValue", "TEXT", false, 0, null, 1)
        )
        // type has notNull true because its DDL says INTEGER NOT NULL. Dropping NOT NULL on only
        // one side would make this block differ from what TableInfo.read reports.
        _columnsFavorites.put(
            "type",
            TableInfo.Column("type", "INTEGER", true, 0, null, 1)
        )
        // The three otherValueStr columns are nullable TEXT in every table that has them. The four
        // otherValueInt and otherValueLong columns that follow are always INTEGER NOT NULL. The
        // same seven-column tail repeats in each of the first ten tables.
        _columnsFavorites.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsFavorites.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsFavorites.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsFavorites.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        // otherValueLong is declared INTEGER, SQLite's only integer type, which holds up to 8
        // bytes, so a 64-bit value fits without a separate long type.
        _columnsFavorites.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        // Empty because the favorites DDL has no FOREIGN KEY clause. An empty expected set matches
        // only a table with none.
        val _foreignKeysFavorites: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFavorites: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Expected as unique with one ascending column. A plain column in CREATE INDEX sorts ASC,
        // which is how the on-disk index is reported, so the order list must say ASC to compare
        // equal.
        _indicesFavorites.add(
            TableInfo.Index(
                "index_favorites_path",
                true,
                listOf("path"),
                listOf("ASC")
            )
        )
        // Bundles the name, columns, foreign keys and indexes into the expected description of
        // favorites.
        val _infoFavorites: TableInfo = TableInfo(
            "favorites",
            _columnsFavorites,
            _foreignKeysFavorites,
            _indicesFavorites
        )
        // This reads the live description of the table through the same connection, so it reflects
        // whatever createAllTables or an earlier schema left behind.
        val _existingFavorites: TableInfo = TableInfo.read(connection, "favorites")
        // TableInfo compares by value: the table name, the column map, the foreign key set and the
        // index set. Map equality ignores insertion order, so only the column contents count. One
        // extra, missing or changed column or index on disk makes the two unequal.
        if (_infoFavorites != _existingFavorites) {
            // Returns at the first mismatch, so tables after favorites are not read at all. The
            // message names the table, then the entity class in parentheses, then both
            // descriptions. For example, a disk copy of favorites missing otherValueLong would
            // show thirteen expected columns and twelve found.
            return ValidationResult(
                false,
                "favorites(com.selvovan.room.bean.Favorite).\n Expected:\n" + _infoFavorites + "\n Found:\n" + _existingFavorites
            )
        }
        // media's expectation mirrors its 33-column DDL in full. A column added to the CREATE
        // statement without a matching put here makes validation fail.
        val _columnsMedia: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMedia.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsMedia.put(
            "filename",
            TableInfo.Column("filename", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "parentPath",
            TableInfo.Column("parentPath", "TEXT", false, 0, null, 1)
        )
        // lastModified is an INTEGER NOT NULL, while lastModifiedDay below is nullable TEXT. They
        // are separate columns, and each must keep its own type and nullability here.
        _columnsMedia.put(
            "lastModified",
            TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "lastModifiedDay",
            TableInfo.Column("lastModifiedDay", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "takenTime",
            TableInfo.Column("takenTime", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "size",
            TableInfo.Column("size", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "type",
            TableInfo.Column("type", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "parentName",
            TableInfo.Column("parentName", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "videoDuration",
            TableInfo.Column("videoDuration", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "isFavorite",
            TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "deleteTS",
            TableInfo.Column("deleteTS", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "originalPath",
            TableInfo.Column("originalPath", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "folderId",
            TableInfo.Column("folderId", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "folderName",
            TableInfo.Column("folderName", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "typeName",
            TableInfo.Column("typeName", "TEXT", false, 0, null, 1)
        )
        // lngValue and latValue are the only REAL columns in media and both are NOT NULL, so the
        // expectation sets notNull to true for them.
        _columnsMedia.put(
            "lngValue",
            TableInfo.Column("lngValue", "REAL", true, 0, null, 1)
        )
        _columnsMedia.put(
            "hasLocation",
            TableInfo.Column("hasLocation", "INTEGER", true, 0, null, 1)
        )
        // has_address keeps its snake_case name from the DDL. Both the map key and the Column name
        // must match the on-disk name exactly.
        _columnsMedia.put(
            "has_address",
            TableInfo.Column("has_address", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "latValue",
            TableInfo.Column("latValue", "REAL", true, 0, null, 1)
        )
        _columnsMedia.put(
            "addressCity",
            TableInfo.Column("addressCity", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "addressCityId",
            TableInfo.Column("addressCityId", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "isPrivate",
            TableInfo.Column("isPrivate", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "isGetTakenTime",
            TableInfo.Column("isGetTakenTime", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "extendValue",
            TableInfo.Column("extendValue", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsMedia.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        // media is referenced by picture_signature but holds no foreign key itself, so its own set
        // stays empty. The reference is described on the child side.
        val _foreignKeysMedia: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMedia: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesMedia.add(
            TableInfo.Index(
                "index_media_path",
                true,
                listOf("path"),
                listOf("ASC")
            )
        )
        val _infoMedia: TableInfo = TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia)
        val _existingMedia: TableInfo = TableInfo.read(connection, "media")
        if (_infoMedia != _existingMedia) {
            // Reached only if favorites matched, since media is the second table checked.
            return ValidationResult(
                false,
                "media(com.selvovan.room.bean.Medium).\n Expected:\n" + _infoMedia + "\n Found:\n" + _existingMedia
            )
        }
        // directories follows the same pattern: 18 columns, no foreign keys and one unique index.
        val _columnsDirectories: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDirectories.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsDirectories.put(
            "directoryPath",
            TableInfo.Column("directoryPath", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "thumbnail",
            TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "directoryName",
            TableInfo.Column("directoryName", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "mediaCount",
            TableInfo.Column("mediaCount", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "modifiedTime",
            TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "takenTime",
            TableInfo.Column("takenTime", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "isLocationDirectory",
            TableInfo.Column("isLocationDirectory", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "size",
            TableInfo.Column("size", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "locationType",
            TableInfo.Column("locationType", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "extendValue",
            TableInfo.Column("extendValue", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectories.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysDirectories: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesDirectories: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Expected on directoryPath. Renaming that column means changing the column list here as
        // well as both CREATE statements.
        _indicesDirectories.add(
            TableInfo.Index(
                "index_directories_directoryPath",
                true,
                listOf("directoryPath"),
                listOf("ASC")
            )
        )
        val _infoDirectories: TableInfo = TableInfo(
            "directories",
            _columnsDirectories,
            _foreignKeysDirectories,
            _indicesDirectories
        )
        val _existingDirectories: TableInfo = TableInfo.read(connection, "directories")
        if (_infoDirectories != _existingDirectories) {
            return ValidationResult(
                false,
                "directories(com.selvovan.room.bean.Directory).\n Expected:\n" + _infoDirectories + "\n Found:\n" + _existingDirectories
            )
        }
        // private_folders has 15 columns: eight of its own plus the shared seven-column tail.
        val _columnsPrivateFolders: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPrivateFolders.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsPrivateFolders.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "name",
            TableInfo.Column("name", "TEXT", false, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "mediaCount",
            TableInfo.Column("mediaCount", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "lastModified",
            TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "isDefault",
            TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "isToDelete",
            TableInfo.Column("isToDelete", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "isTop",
            TableInfo.Column("isTop", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsPrivateFolders.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysPrivateFolders: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPrivateFolders: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Unique on name, as in the DDL. The on-disk index must also be unique, since the unique
        // flag is part of the comparison.
        _indicesPrivateFolders.add(
            TableInfo.Index(
                "index_private_folders_name",
                true,
                listOf("name"),
                listOf("ASC")
            )
        )
        val _infoPrivateFolders: TableInfo = TableInfo(
            "private_folders",
            _columnsPrivateFolders,
            _foreignKeysPrivateFolders,
            _indicesPrivateFolders
        )
        val _existingPrivateFolders: TableInfo = TableInfo.read(connection, "private_folders")
        if (_infoPrivateFolders != _existingPrivateFolders) {
            return ValidationResult(
                false,
                "private_folders(com.selvovan.room.bean.PrivateFolder).\n Expected:\n" + _infoPrivateFolders + "\n Found:\n" + _existingPrivateFolders
            )
        }
        // sticky_post has 11 expected columns: four of its own plus the shared tail.
        val _columnsStickyPost: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStickyPost.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsStickyPost.put(
            "parentPath",
            TableInfo.Column("parentPath", "TEXT", false, 0, null, 1)
        )
        _columnsStickyPost.put(
            "is_top",
            TableInfo.Column("is_top", "INTEGER", true, 0, null, 1)
        )
        // time is an INTEGER NOT NULL with no DEFAULT, so the expected default is null.
        _columnsStickyPost.put(
            "time",
            TableInfo.Column("time", "INTEGER", true, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsStickyPost.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysStickyPost: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesStickyPost: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesStickyPost.add(
            TableInfo.Index(
                "index_sticky_post_parentPath",
                true,
                listOf("parentPath"),
                listOf("ASC")
            )
        )
        val _infoStickyPost: TableInfo = TableInfo(
            "sticky_post",
            _columnsStickyPost,
            _foreignKeysStickyPost,
            _indicesStickyPost
        )
        val _existingStickyPost: TableInfo = TableInfo.read(connection, "sticky_post")
        if (_infoStickyPost != _existingStickyPost) {
            return ValidationResult(
                false,
                "sticky_post(com.selvovan.room.bean.StickyPost).\n Expected:\n" + _infoStickyPost + "\n Found:\n" + _existingStickyPost
            )
        }
        val _columnsSimilar: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull is true here, unlike the id of the tables above, because similar's DDL writes
        // NOT NULL on its key. If that DDL lost NOT NULL, TableInfo.read would report false and
        // the two would stop matching.
        _columnsSimilar.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        )
        _columnsSimilar.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        // keyPath is nullable TEXT with no index; only path is indexed in similar.
        _columnsSimilar.put(
            "keyPath",
            TableInfo.Column("keyPath", "TEXT", false, 0, null, 1)
        )
        _columnsSimilar.put(
            "size",
            TableInfo.Column("size", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilar.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysSimilar: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSimilar: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesSimilar.add(
            TableInfo.Index(
                "index_similar_path",
                true,
                listOf("path"),
                listOf("ASC")
            )
        )
        val _infoSimilar: TableInfo = TableInfo("similar", _columnsSimilar, _foreignKeysSimilar, _indicesSimilar)
        val _existingSimilar: TableInfo = TableInfo.read(connection, "similar")
        if (_infoSimilar != _existingSimilar) {
            return ValidationResult(
                false,
                "similar(com.selvovan.room.bean.SimilarDto).\n Expected:\n" + _infoSimilar + "\n Found:\n" + _existingSimilar
            )
        }
        val _columnsSimilarKey: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // similar_key's key has no NOT NULL, so notNull goes back to false here, even though the
        // table otherwise mirrors similar.
        _columnsSimilarKey.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsSimilarKey.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "imageKey",
            TableInfo.Column("imageKey", "TEXT", false, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "size",
            TableInfo.Column("size", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsSimilarKey.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysSimilarKey: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSimilarKey: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesSimilarKey.add(
            TableInfo.Index(
                "index_similar_key_path",
                true,
                listOf("path"),
                listOf("ASC")
            )
        )
        val _infoSimilarKey: TableInfo = TableInfo(
            "similar_key",
            _columnsSimilarKey,
            _foreignKeysSimilarKey,
            _indicesSimilarKey
        )
        val _existingSimilarKey: TableInfo = TableInfo.read(connection, "similar_key")
        if (_infoSimilarKey != _existingSimilarKey) {
            return ValidationResult(
                false,
                "similar_key(com.selvovan.room.bean.SimilarKey).\n Expected:\n" + _infoSimilarKey + "\n Found:\n" + _existingSimilarKey
            )
        }
        val _columnsArrangeDelete: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // arrange_delete has 11 expected columns: id, filename, path, lastAddTime and the shared
        // tail.
        _columnsArrangeDelete.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsArrangeDelete.put(
            "filename",
            TableInfo.Column("filename", "TEXT", false, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        // lastAddTime is INTEGER NOT NULL with no default, matching the DDL.
        _columnsArrangeDelete.put(
            "lastAddTime",
            TableInfo.Column("lastAddTime", "INTEGER", true, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsArrangeDelete.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysArrangeDelete: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesArrangeDelete: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesArrangeDelete.add(
            TableInfo.Index(
                "index_arrange_delete_path",
                true,
                listOf("path"),
                listOf("ASC")
            )
        )
        val _infoArrangeDelete: TableInfo = TableInfo(
            "arrange_delete",
            _columnsArrangeDelete,
            _foreignKeysArrangeDelete,
            _indicesArrangeDelete
        )
        val _existingArrangeDelete: TableInfo = TableInfo.read(connection, "arrange_delete")
        if (_infoArrangeDelete != _existingArrangeDelete) {
            return ValidationResult(
                false,
                "arrange_delete(com.selvovan.room.bean.ArrangeDeleteBean).\n Expected:\n" + _infoArrangeDelete + "\n Found:\n" + _existingArrangeDelete
            )
        }
        // media_tem shares several column names with media, namely path, parentPath, type,
        // parentName and originalPath, but it is checked as a separate table with its own 13
        // columns.
        val _columnsMediaTem: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMediaTem.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsMediaTem.put(
            "path",
            TableInfo.Column("path", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "parentPath",
            TableInfo.Column("parentPath", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "type",
            TableInfo.Column("type", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaTem.put(
            "parentName",
            TableInfo.Column("parentName", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "originalPath",
            TableInfo.Column("originalPath", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaTem.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysMediaTem: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMediaTem: MutableSet<TableInfo.Index> = LinkedHashSet()
        // createAllTables creates no index on media_tem, so the expected index set stays empty. Adding an index
        // to that DDL means adding it here as well.
        val _infoMediaTem: TableInfo = TableInfo("media_tem", _columnsMediaTem, _foreignKeysMediaTem, _indicesMediaTem)
        val _existingMediaTem: TableInfo = TableInfo.read(connection, "media_tem")
        if (_infoMediaTem != _existingMediaTem) {
            return ValidationResult(
                false,
                "media_tem(com.selvovan.room.bean.MediumTem).\n Expected:\n" + _infoMediaTem + "\n Found:\n" + _existingMediaTem
            )
        }
        // directories_create has 10 expected columns: id, createDirectoryPath, isHide and the
        // shared tail.
        val _columnsDirectoriesCreate: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDirectoriesCreate.put(
            "id",
            TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "createDirectoryPath",
            TableInfo.Column("createDirectoryPath", "TEXT", false, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "isHide",
            TableInfo.Column("isHide", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueStr",
            TableInfo.Column("otherValueStr", "TEXT", false, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueStr1",
            TableInfo.Column("otherValueStr1", "TEXT", false, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueStr2",
            TableInfo.Column("otherValueStr2", "TEXT", false, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueInt",
            TableInfo.Column("otherValueInt", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueInt1",
            TableInfo.Column("otherValueInt1", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueInt2",
            TableInfo.Column("otherValueInt2", "INTEGER", true, 0, null, 1)
        )
        _columnsDirectoriesCreate.put(
            "otherValueLong",
            TableInfo.Column("otherValueLong", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysDirectoriesCreate: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesDirectoriesCreate: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Unique on createDirectoryPath, matching the index in createAllTables.
        _indicesDirectoriesCreate.add(
            TableInfo.Index(
                "index_directories_create_createDirectoryPath",
                true,
                listOf("createDirectoryPath"),
                listOf("ASC")
            )
        )
        val _infoDirectoriesCreate: TableInfo = TableInfo(
            "directories_create",
            _columnsDirectoriesCreate,
            _foreignKeysDirectoriesCreate,
            _indicesDirectoriesCreate
        )
        val _existingDirectoriesCreate: TableInfo = TableInfo.read(connection, "directories_create")
        if (_infoDirectoriesCreate != _existingDirectoriesCreate) {
            return ValidationResult(
                false,
                "directories_create(com.selvovan.room.bean.CreateDirectory).\n Expected:\n" + _infoDirectoriesCreate + "\n Found:\n" + _existingDirectoriesCreate
            )
        }

        // picture_signature lists one put per line, and unlike the tables above, every one of its
        // 17 columns is notNull true.
        val _columnsPictureSignature: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // uid, not id, is this table's key. It is NOT NULL in the DDL, so notNull is true with key
        // position 1.
        _columnsPictureSignature.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        // The default is the string "0" because the on-disk default is reported as the text of the
        // DEFAULT expression, so DEFAULT 0 in the DDL becomes "0" here. It is the only expected
        // default in the whole schema.
        _columnsPictureSignature.put("mediumId", TableInfo.Column("mediumId", "INTEGER", true, 0, "0", 1))
        _columnsPictureSignature.put("mediumPath", TableInfo.Column("mediumPath", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsPictureSignature.put("primaryObject", TableInfo.Column("primaryObject", "TEXT", true, 0, null, 1))
        // The four Confidence columns are REAL NOT NULL, as in the DDL.
        _columnsPictureSignature.put("primaryObjectConfidence", TableInfo.Column("primaryObjectConfidence", "REAL", true, 0, null, 1))
        _columnsPictureSignature.put("secondaryObject", TableInfo.Column("secondaryObject", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("secondaryObjectConfidence", TableInfo.Column("secondaryObjectConfidence", "REAL", true, 0, null, 1))
        _columnsPictureSignature.put("allObjects", TableInfo.Column("allObjects", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("primaryLabel", TableInfo.Column("primaryLabel", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("primaryLabelConfidence", TableInfo.Column("primaryLabelConfidence", "REAL", true, 0, null, 1))
        _columnsPictureSignature.put("secondaryLabel", TableInfo.Column("secondaryLabel", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("secondaryLabelConfidence", TableInfo.Column("secondaryLabelConfidence", "REAL", true, 0, null, 1))
        _columnsPictureSignature.put("allLabels", TableInfo.Column("allLabels", "TEXT", true, 0, null, 1))
        _columnsPictureSignature.put("extraInfo", TableInfo.Column("extraInfo", "TEXT", true, 0, null, 1))
        // objectVersion and labelVersion are INTEGER NOT NULL with no default.
        _columnsPictureSignature.put("objectVersion", TableInfo.Column("objectVersion", "INTEGER", true, 0, null, 1))
        _columnsPictureSignature.put("labelVersion", TableInfo.Column("labelVersion", "INTEGER", true, 0, null, 1))
        val _foreignKeysPictureSignature: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // Describes the reference from mediumId to media.id with CASCADE for both actions. The
        // arguments are the parent table, the delete action, the update action, the child columns
        // and the parent columns. Any other action on disk, such as NO ACTION, makes the tables
        // compare unequal.
        _foreignKeysPictureSignature.add(
            TableInfo.ForeignKey(
                "media",
                "CASCADE",
                "CASCADE",
                listOf("mediumId"),
                listOf("id")
            )
        )
        val _indicesPictureSignature: MutableSet<TableInfo.Index> = LinkedHashSet()
        // This index is expected to be non-unique, as created by the plain CREATE INDEX in createAllTables.
        _indicesPictureSignature.add(
            TableInfo.Index(
                "index_picture_signature_mediumId",
                false,
                listOf("mediumId"),
                listOf("ASC")
            )
        )
        val _infoPictureSignature: TableInfo = TableInfo("picture_signature", _columnsPictureSignature, _foreignKeysPictureSignature, _indicesPictureSignature)
        // The foreign key list is read from the table definition, so it is reported the same
        // whether or not enforcement is on for this connection.
        val _existingPictureSignature: TableInfo = TableInfo.read(connection, "picture_signature")
        if (_infoPictureSignature != _existingPictureSignature) {
            return ValidationResult(
                false,
                "picture_signature(com.selvovan.room.bean.story.PictureSignature).\n Expected:\n" + _infoPictureSignature + "\n Found:\n" + _existingPictureSignature
            )
        }

        // image_story has 17 expected columns, with no foreign keys and one plain index.
        val _columnsImageStory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // id is notNull true here, matching the DDL, as in similar and picture_signature.
        _columnsImageStory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsImageStory.put("storyId", TableInfo.Column("storyId", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("matchDate", TableInfo.Column("matchDate", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("primaryCategory", TableInfo.Column("primaryCategory", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("secondaryCategory", TableInfo.Column("secondaryCategory", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        // subTitle is the only column of image_story expected as nullable. Making it NOT NULL in
        // the DDL alone would fail this check.
        _columnsImageStory.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, null, 1))
        _columnsImageStory.put("materialList", TableInfo.Column("materialList", "TEXT", true, 0, null, 1))
        _columnsImageStory.put("playList", TableInfo.Column("playList", "TEXT", true, 0, null, 1))
        _columnsImageStory.put("musicKey", TableInfo.Column("musicKey", "TEXT", true, 0, null, 1))
        _columnsImageStory.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, 1))
        _columnsImageStory.put("recommendStatus", TableInfo.Column("recommendStatus", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("recommendedDate", TableInfo.Column("recommendedDate", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("generation", TableInfo.Column("generation", "INTEGER", true, 0, null, 1))
        _columnsImageStory.put("extra", TableInfo.Column("extra", "TEXT", true, 0, null, 1))
        // No foreign keys, so image_story rows are not tied to media rows.
        val _foreignKeysImageStory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesImageStory: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Non-unique, matching the plain CREATE INDEX on storyId.
        _indicesImageStory.add(
            TableInfo.Index(
                "index_image_story_storyId",
                false,
                listOf("storyId"),
                listOf("ASC")
            )
        )
        val _infoImageStory: TableInfo = TableInfo("image_story", _columnsImageStory, _foreignKeysImageStory, _indicesImageStory)
        val _existingImageStory: TableInfo = TableInfo.read(connection, "image_story")
        if (_infoImageStory != _existingImageStory) {
            // image_story is the last table checked, so its mismatch is reported only when all
            // eleven tables before it matched.
            return ValidationResult(
                false,
                "image_story(com.selvovan.room.bean.story.ImageStory).\n Expected:\n" + _infoImageStory + "\n Found:\n" + _existingImageStory
            )
        }

        // Reached only when all twelve tables matched their expectations. room_master_table itself
        // is not compared here.
        return ValidationResult(true, null)

    }
}
