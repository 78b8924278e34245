/*
 * Callable whose kind selects the work; only kind 0 is handled, which updates media rows by id for
 * each PictureSignature and returns a Pair of the rows changed and the items that changed nothing.
 * Fields are held as Object and cast inside the matching case, so the caller must pass the types
 * that kind expects.
 */
package app.signature;

import android.content.Context;

import com.lanbetec.photo.component.artificial.story.PictureStoryManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.detect.PictureSignature;

import androidx.sqlite.db.SupportSQLiteStatement;


import kotlin.Pair;

/**
 * Kind 0 marks the detected pictures in the media table: source is a SignatureStoreProcessor,
 * context a Context and items a list of PictureSignature.
 */
public final class MediaUpdateTask implements Callable {

    public final int kind;
    public final Object source;
    public final Object context;
    public final Object items;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ArrayList failList = new ArrayList();
                int successCount = 0;
                SignatureStoreProcessor processor = (SignatureStoreProcessor) this.source;
                // The WHERE clause skips private rows and rows whose type is not 1, so such ids
                // add no rows.
                SupportSQLiteStatement statement = processor.database.getDaoByName((Context)this.context, "UPDATE media SET otherValueInt = ?, takenTime = ? WHERE id = ? AND isPrivate = 0 AND type = 1");
                for (PictureSignature item : (ArrayList<PictureSignature>) this.items) {
                    // a uid of -2 flags an invalid path, possibly a screenshot
                    statement.bindLong(1, item.uid == -2L ? 2L : 1L);
                    statement.bindLong(2, item.createTime);
                    statement.bindLong(3, item.mediumId);
                    int r = statement.executeUpdateDelete();
                    String mediumPath = item.mediumPath;
                    if (r > 0) {
                        successCount += r;
                    } else if (mediumPath.length() > 0) {
                        failList.add(item);
                    }
                    if (PictureStoryManager.logEnabled && item.uid == -2) {
                        PictureStoryManager.logError("ImageProcess", "path = " + mediumPath + " is invalid,maybe is a screenshot.");
                    }
                }
                return new Pair<>(successCount, failList);
            }
            default:
                // Any other kind throws, and the message names the kind.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    /**
     * Argument order differs from field order: source comes before kind.
     */
    public MediaUpdateTask(Object source, int kind, Object context, Object items) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.items = items;
    }
}
