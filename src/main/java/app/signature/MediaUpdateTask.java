package app.signature;

import android.content.Context;

import com.applovin.impl.Q0_2;
import com.lanbetec.photo.component.artificial.story.PictureStoryManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.detect.PictureSignature;

import db.sqlite.SqlStatement;

import tasks.TaskExecutor;
import tasks.TaskQueue.FutureHolder;

import kotlin.Pair;

/**
 * The kind picks the job, and the kind decides the field types. For kind 0, source is a
 * SignatureStoreProcessor, context a Context and items a list of PictureSignature. For any other
 * kind, source is a TaskExecutor, context a Callable and items a FutureHolder.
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
                // Only non-private rows of type 1 are matched by id. The one statement is rebound
                // for each item.
                SqlStatement statement = processor.database.compileStatement((Context)this.context, "UPDATE media SET otherValueInt = ?, takenTime = ? WHERE id = ? AND isPrivate = 0 AND type = 1");
                for (PictureSignature item : (ArrayList<PictureSignature>) this.items) {
                    // a uid of -2 flags an invalid path, possibly a screenshot
                    statement.bindLong(1, item.uid == -2L ? 2L : 1L);
                    statement.bindLong(2, item.createTime);
                    statement.bindLong(3, item.mediumId);
                    int r = statement.executeUpdateDelete();
                    String mediumPath = item.mediumPath;
                    // An item that updated no row is reported as failed only if it has a non-empty
                    // path.
                    if (r > 0) {
                        successCount += r;
                    } else if (mediumPath.length() > 0) {
                        failList.add(item);
                    }
                    if (PictureStoryManager.logEnabled && item.uid == -2) {
                        PictureStoryManager.logError("ImageProcess", "path = " + mediumPath + " is invalid,maybe is a screenshot.");
                    }
                }
                // The first value is the total number of rows changed, the second the failed
                // items.
                return new Pair<>(successCount, failList);
            }
            default: {
                TaskExecutor executor = (TaskExecutor) this.source;
                FutureHolder token = (FutureHolder)this.items;
                Callable job = (Callable)this.context;
                // Returns the Future from the executor service, not the job's result.
                Q0_2 wrapper = new Q0_2(19, job, token);
                return executor.executorService.submit(wrapper);
            }
        }
    }

    public MediaUpdateTask(Object source, int kind, Object context, Object items) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.items = items;
    }
}
