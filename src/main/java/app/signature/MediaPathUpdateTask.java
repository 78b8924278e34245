/*
 * Callable that, for each PictureSignature, sets otherValueInt to 1 and takenTime to its
 * createTime on the media rows whose path equals its mediumPath, and returns the total number of
 * rows changed. One compiled statement is rebound for each item, so each pass overwrites the
 * previous bindings.
 */
package app.signature;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

import app.detect.PictureSignature;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaPathUpdateTask implements Callable {
    public final SignatureStoreProcessor database;
    public final Context context;
    public final List items;

    @Override
    public final Object call() {
        int u = 0;
        SupportSQLiteStatement statement = database.database.getDaoByName(context, "UPDATE media SET otherValueInt = 1, takenTime = ? WHERE path = ?");
        for (PictureSignature item : (List<PictureSignature>) items) {
            statement.bindLong(1, item.createTime);
            statement.bindString(2, item.mediumPath);
            // A path that matches several rows adds all of them to the count; an empty list
            // returns 0.
            u += statement.executeUpdateDelete();
        }
        return u;
    }

    public MediaPathUpdateTask(SignatureStoreProcessor database, Context context, List items) {
        this.database = database;
        this.context = context;
        this.items = items;
    }
}
