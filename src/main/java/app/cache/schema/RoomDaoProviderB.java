/*
 * Builds a DAO over the given database each time invoke is called: id 0 yields
 * PictureSignatureDao, while 1 or any other id yields MediumTemDaoImpl. Nothing is cached, so
 * every call creates a new object.
 */
package app.cache.schema;

import app.dispatch8.PictureSignatureDao;
import app.media.query.MediumTemDaoImpl;

import com.selvovan.room.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class RoomDaoProviderB implements Function0 {
    public final int id;
    public final AppDatabase_Impl database;

    public RoomDaoProviderB(AppDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0 :
                return new PictureSignatureDao(database);

            case 1 :
            default :
                return new MediumTemDaoImpl(database);
        }
    }

}
