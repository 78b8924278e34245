/*
 * Defines the app's Room database, built once in DatabaseHolder under the name "gallery_two".
 * Main-thread queries are allowed, and migrations run in both directions between versions 1 and 2.
 * Room's generated subclass implements the abstract accessors. The concrete accessors and holder
 * classes only forward to those accessors or to DatabaseHolder.instance, so each route reaches the
 * same database object.
 */
package com.selvovan.room;

import app.dispatch8.ImageStoryDao;
import app.dispatch8.RecordQuery;
import app.media.query.ArrangeDeleteDao;
import app.media.query.CreateDirectoryDao;
import app.media.query.FavoriteDao;
import app.media.query.MediumDao;
import app.media.query.MediumTemDao;
import app.media.query.PrivateFolderDao;
import app.media.query.SimilarDtoDao;
import app.media.query.SimilarKeyDao;
import app.media.query.StickyPostDao;
import app.base.BaseApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Adds the picture_signature table and the image_story table, each with an index on its lookup
     * column. A picture_signature row is deleted or updated along with the media row it references
     * through the cascading foreign key. IF NOT EXISTS lets the migration run on a database that
     * already has these tables.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("\n            CREATE TABLE IF NOT EXISTS `picture_signature` (\n            `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n             `mediumId` INTEGER NOT NULL DEFAULT 0, \n             `mediumPath` TEXT NOT NULL, \n             `createTime` INTEGER NOT NULL, \n             `primaryObject` TEXT NOT NULL, \n             `primaryObjectConfidence` REAL NOT NULL, \n             `secondaryObject` TEXT NOT NULL, \n             `secondaryObjectConfidence` REAL NOT NULL, \n             `allObjects` TEXT NOT NULL,\n             `primaryLabel` TEXT NOT NULL, \n             `primaryLabelConfidence` REAL NOT NULL, \n             `secondaryLabel` TEXT NOT NULL, \n             `secondaryLabelConfidence` REAL NOT NULL, \n             `allLabels` TEXT NOT NULL, \n             `extraInfo` TEXT NOT NULL, \n             `objectVersion` INTEGER NOT NULL, \n             `labelVersion` INTEGER NOT NULL, \n             FOREIGN KEY(`mediumId`) REFERENCES `media`(`id`) ON UPDATE CASCADE ON DELETE CASCADE \n             )\n        ");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_picture_label_mediumId` ON `picture_signature` (`mediumId`)");

            db.execSQL("CREATE TABLE IF NOT EXISTS `image_story` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storyId` INTEGER NOT NULL,`createTime` INTEGER NOT NULL, `matchDate` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `priority` INTEGER NOT NULL, `primaryCategory` INTEGER NOT NULL, `secondaryCategory` INTEGER NOT NULL,`materialList` TEXT NOT NULL, `playList` TEXT NOT NULL, `musicKey` TEXT NOT NULL, `cover` TEXT NOT NULL, `recommendStatus` INTEGER NOT NULL, `recommendedDate` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `extra` TEXT NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_story_storyId` ON `image_story` (`storyId`)");
        }
    };

    /**
     * Going back to version 1 drops only picture_signature; image_story and its index stay in
     * place.
     */
    public static final Migration migration2To1 = new Migration(2, 1) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `picture_signature`");
        }
    };
    /**
     * Room generates the bodies of these abstract accessors in the instance that DatabaseHolder
     * builds.
     */
    public abstract PrivateFolderDao mediumDao();

    public abstract FavoriteDao musicDao();

    public abstract MediumTemDao clipDao();

    public abstract RecordQuery projectDao();

    public abstract CreateDirectoryDao albumDao();

    public abstract ArrangeDeleteDao pictureDao();

    public abstract SimilarKeyDao imageStoryDao();

    public abstract SimilarDtoDao pictureSignatureDao();

    public abstract StickyPostDao storyDao();

    public abstract ImageStoryDao mediaDao();

    public abstract MediumDao tagDao();

    // Other names callers reach the same DAOs by; each returns the DAO of its table.
    public SimilarDtoDao similarDao() { return pictureSignatureDao(); }

    /**
     * Each alias calls its target accessor directly, so it returns whatever that target returns on
     * the same database.
     */
    public SimilarDtoDao similarResultDao() { return pictureSignatureDao(); }

    public PrivateFolderDao privateFolderDao() { return mediumDao(); }

    public PrivateFolderDao privateDao() { return mediumDao(); }

    public PrivateFolderDao folderDao() { return mediumDao(); }

    public PrivateFolderDao dao() { return mediumDao(); }
    public PrivateFolderDao directoryDao() { return mediumDao(); }

    public FavoriteDao pathDao() { return musicDao(); }

    public FavoriteDao mediaRefDao() { return musicDao(); }

    public FavoriteDao mediaItemDao() { return musicDao(); }

    public MediumTemDao mediumTemDao() { return clipDao(); }

    public MediumTemDao moveDao() { return clipDao(); }

    public ArrangeDeleteDao arrangeDeleteDao() { return pictureDao(); }

    public SimilarKeyDao similarKeyDao() { return imageStoryDao(); }

    public MediumDao imageDao() { return tagDao(); }

    public MediumDao bigVdDao() { return tagDao(); }

    public MediumDao privateFileDao() { return tagDao(); }

    public MediumDao getTagDao() { return tagDao(); }

    public MediumDao getImageDao() { return tagDao(); }

    public SimilarDtoDao getPictureSignatureDao() { return pictureSignatureDao(); }

    public SimilarDtoDao signatureDao() { return pictureSignatureDao(); }

    public SimilarKeyDao getImageStoryDao() { return imageStoryDao(); }

    public CreateDirectoryDao getAlbumDao() { return albumDao(); }

    public RecordQuery pictureLabelDao() { return projectDao(); }

    /**
     * Both getters read DatabaseHolder.instance, so the first call to either one triggers the
     * build.
     */
    public static AppDatabase getInstance() {
        return DatabaseHolder.instance;
    }

    public static AppDatabase getInstances() {
        return DatabaseHolder.instance;
    }

    /**
     * Each holder below reads DatabaseHolder on its own first use, so the database is still built
     * once, by DatabaseHolder.
     */
    public static final class Holder {
        /**
         * All three fields hold the same reference.
         */
        public static final AppDatabase instance = DatabaseHolder.instance;
        public static final AppDatabase INSTANCE = instance;
        public static final AppDatabase database = instance;

        /**
         * Static shortcuts that forward to the shared instance's accessors.
         */
        public static MediumDao tagDao() {
            return instance.tagDao();
        }

        public static SimilarKeyDao imageStoryDao() {
            return instance.imageStoryDao();
        }
    }

    public static final class InstanceHolder {
        public static final AppDatabase INSTANCE = DatabaseHolder.instance;
    }

    public static final class Companion {
        /**
         * Another name for the one instance built in DatabaseHolder.
         */
        public static final AppDatabase instance = DatabaseHolder.instance;
    }


    public static final class DatabaseHolder {
        public static final AppDatabase instance;
        public static final AppDatabase INSTANCE;

        static {
            // This initializer runs once, on first use of the class, and the JVM makes class
            // initialization thread-safe, so concurrent first callers all get the one database.
            // BaseApplication.getInstance() must already return the application by then.
            RoomDatabase.Builder builder = Room.databaseBuilder(BaseApplication.getInstance(), AppDatabase.class, "gallery_two");
            // Lets DAO calls run on the main thread without Room rejecting them.
            builder.allowMainThreadQueries();
            // Room picks the migration whose start and end versions match the stored and declared
            // versions, in either direction.
            builder.addMigrations(migration1To2, migration2To1);
            instance = (AppDatabase) builder.build();
            // INSTANCE is only a second name for the same object.
            INSTANCE = instance;
        }
    }
}
