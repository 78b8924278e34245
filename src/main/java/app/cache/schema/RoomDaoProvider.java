/*
 * Builds one DAO bound to the shared database each time invoke is called, picking the type by id:
 * 0 gives MediaDao, 1 StickyPostDao_Impl and 2 SimilarKeyDaoImpl. Nothing is cached, so every call
 * returns a new object.
 */
package app.cache.schema;

import app.media.query.MediaDao;
import app.media.query.SimilarKeyDaoImpl;
import app.media.query.StickyPostDao_Impl;

import com.selvovan.room.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class RoomDaoProvider implements Function0 {
    public final int id;
    public final AppDatabase_Impl database;

    public RoomDaoProvider(AppDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0 :
                return new app.media.query.MediaDao(database);

            case 1 :
                return new app.media.query.StickyPostDao_Impl(database);

            // Any id other than 0 or 1 falls through to the case 2 DAO.
            default :
            case 2 :
                return new SimilarKeyDaoImpl(database);
        }
    }

}
