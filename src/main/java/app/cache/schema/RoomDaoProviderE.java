/*
 * Builds a DAO over the given database each time invoke is called: id 0 yields PrivateFolderDao2,
 * while 1 or any other id yields SimilarDaoImpl. Nothing is cached, so every call creates a new
 * object.
 */
package app.cache.schema;

import app.media.query.PrivateFolderDao2;
import app.media.query.SimilarDaoImpl;

import com.selvovan.room.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class RoomDaoProviderE implements Function0 {
    public final int id;
    public final AppDatabase_Impl database;

    public RoomDaoProviderE(AppDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0 :
                return new PrivateFolderDao2(database);

            case 1 :
            default :
                return new SimilarDaoImpl(database);
        }
    }

}
