/*
 * Builds a DAO over the given database each time invoke is called: id 0 yields FavoriteDaoImpl,
 * while 1 or any other id yields DirectoryDao. Nothing is cached, so every call creates a new
 * object.
 */
package app.cache.schema;

import app.media.query.DirectoryDao;
import app.media.query.FavoriteDaoImpl;

import com.selvovan.room.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class RoomDaoProviderD implements Function0 {
    public final int id;
    public final AppDatabase_Impl database;

    public RoomDaoProviderD(AppDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0 :
                return new FavoriteDaoImpl(database);

            case 1 :
            default :
                return new DirectoryDao(database);
        }
    }

}
