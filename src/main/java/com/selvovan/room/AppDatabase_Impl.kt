/*
 * Implements the Room database: each DAO is built lazily from this database and handed out through
 * the accessor overrides, which Room's generated contract requires. The remaining overrides
 * describe the schema to Room: the twelve table names appear in both clearAllTables and the
 * invalidation tracker, there are no automatic migrations, and no DAO needs a supplied type
 * converter. Opening the database goes through SchemaDelegateV2, which receives this instance and
 * can start the tracker through initTracker once it has a connection. Several accessor names do
 * not match the DAO they return, so the field each one reads is what counts.
 */
package com.selvovan.room

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import app.media.query.ArrangeDeleteDao
import app.media.query.ArrangeDeleteDaoImpl as ArrangeDeleteDao_Impl
import app.media.query.CreateDirectoryDao
import app.media.query.DirectoryDao as CreateDirectoryDao_Impl
import app.media.query.FavoriteDao
import app.media.query.FavoriteDaoImpl as FavoriteDao_Impl
import app.media.query.MediumDao
import app.media.query.MediaDao as MediumDao_Impl
import app.media.query.MediumTemDao
import app.media.query.MediumTemDaoImpl as MediumTemDao_Impl
import app.media.query.PrivateFolderDao
import app.media.query.PrivateFolderDao2 as PrivateFolderDao_Impl
import app.media.query.SimilarDtoDao
import app.media.query.SimilarDaoImpl as SimilarDtoDao_Impl
import app.media.query.SimilarKeyDao
import app.media.query.SimilarKeyDaoImpl as SimilarKeyDao_Impl
import app.media.query.StickyPostDao
import app.media.query.StickyPostDao_Impl
import app.cache.schema.SchemaDelegateV2
import app.dispatch8.ImageStoryDao
import app.dispatch8.ImageStoryDao2 as ImageStoryDao_Impl
import app.dispatch8.RecordQuery
import app.dispatch8.PictureSignatureDao as RecordQuery_Impl

class AppDatabase_Impl : AppDatabase() {

    /**
     * Each Lazy below builds its DAO with this database on the first read of value and then keeps
     * that one instance. Kotlin's lazy defaults to synchronized mode, so concurrent first reads
     * still create only one DAO.
     */
    @JvmField
    val mediumDaoLazy: Lazy<MediumDao> = lazy {
        MediumDao_Impl(this)
    }
    @JvmField
    val favoriteDaoLazy: Lazy<FavoriteDao> = lazy {
        FavoriteDao_Impl(this)
    }
    @JvmField
    val privateFolderDaoLazy: Lazy<PrivateFolderDao> = lazy {
        PrivateFolderDao_Impl(this)
    }
    @JvmField
    val stickyPostDaoLazy: Lazy<StickyPostDao> = lazy {
        StickyPostDao_Impl(this)
    }
    @JvmField
    val mediumTemDaoLazy: Lazy<MediumTemDao> = lazy {
        MediumTemDao_Impl(this)
    }
    @JvmField
    val arrangeDeleteDaoLazy: Lazy<ArrangeDeleteDao> = lazy {
        ArrangeDeleteDao_Impl(this)
    }
    @JvmField
    val createDirectoryDaoLazy: Lazy<CreateDirectoryDao> = lazy {
        CreateDirectoryDao_Impl(this)
    }
    @JvmField
    val similarDtoDaoLazy: Lazy<SimilarDtoDao> = lazy {
        SimilarDtoDao_Impl(this)
    }
    @JvmField
    val similarKeyDaoLazy: Lazy<SimilarKeyDao> = lazy {
        SimilarKeyDao_Impl(this)
    }
    @JvmField
    val recordQueryLazy: Lazy<RecordQuery> = lazy {
        RecordQuery_Impl(this)
    }
    @JvmField
    val imageStoryDaoLazy: Lazy<ImageStoryDao> = lazy {
        ImageStoryDao_Impl(this)
    }

    /**
     * Each override returns the field it reads, whatever its own name suggests. For example,
     * mediumDao() hands out the PrivateFolderDao instance, while the MediumDao instance comes from
     * tagDao().
     */
    override fun mediumDao() = privateFolderDaoLazy.value

    override fun pictureSignatureDao() = similarDtoDaoLazy.value

    override fun imageStoryDao() = similarKeyDaoLazy.value

    override fun storyDao() = stickyPostDaoLazy.value

    /**
     * Empties every table of the schema in one transaction.
     */
    override fun clearAllTables() {
        // These twelve names must match the entity tables and the list in
        // createInvalidationTracker. A table left out here would keep its rows after a clear.
        super.performClear(true, "favorites", "media", "directories", "private_folders", "sticky_post",
            "similar", "similar_key", "arrange_delete", "media_tem", "directories_create",
            "picture_signature", "image_story")
    }

    /**
     * No automatic migrations are produced, which agrees with the empty set returned by
     * getRequiredAutoMigrationSpecClasses.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf<Migration>()

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty, so no shadow tables or views feed the tracker, and observers react
        // only to writes on the twelve tables listed.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this,
            shadowTablesMap,
            viewTables,
            "favorites",
            "media",
            "directories",
            "private_folders",
            "sticky_post",
            "similar",
            "similar_key",
            "arrange_delete",
            "media_tem",
            "directories_create",
            "picture_signature",
            "image_story"
        )
    }

    /**
     * A new delegate is created on each call and bound to this database.
     */
    override fun createOpenDelegate() = SchemaDelegateV2(this)

    /** Starts the invalidation tracker on the connection SchemaDelegateV2 opens. */
    fun initTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun getRequiredAutoMigrationSpecClasses() = mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * Every DAO interface maps to an empty list, so none declares a type converter that must be
     * supplied. A DAO added above also needs its own entry here.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val values = mutableMapOf<KClass<*>, List<KClass<*>>>()
        values[MediumDao::class] = emptyList()
        values[FavoriteDao::class] = emptyList()
        values[PrivateFolderDao::class] = emptyList()
        values[StickyPostDao::class] = emptyList()
        values[MediumTemDao::class] = emptyList()
        values[ArrangeDeleteDao::class] = emptyList()
        values[CreateDirectoryDao::class] = emptyList()
        values[SimilarDtoDao::class] = emptyList()
        values[SimilarKeyDao::class] = emptyList()
        values[RecordQuery::class] = emptyList()
        values[ImageStoryDao::class] = emptyList()
        return values
    }

    override fun mediaDao() = imageStoryDaoLazy.value

    override fun pictureDao() = arrangeDeleteDaoLazy.value

    override fun albumDao() = createDirectoryDaoLazy.value

    override fun musicDao() = favoriteDaoLazy.value

    override fun tagDao() = mediumDaoLazy.value

    override fun clipDao() = mediumTemDaoLazy.value

    override fun projectDao() = recordQueryLazy.value
}
