package tasks;

import com.dornera.SimilarModel;

import java.util.ArrayList;

import similarity.FileInfo;

/** Background jobs started on an executor; kind 14 runs the similar-photo scan of an engine's files. */
public final class TaskRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            SimilarModel engine = (SimilarModel) target;
            ArrayList<FileInfo> infos = new ArrayList<>();
            for (String path : engine.pathList) {
                FileInfo info = new FileInfo();
                info.picPath = path;
                infos.add(info);
            }
            if (engine.scanTask != null) {
                // Their fingerprints are stored in the similar_key table when the screen closes.
                engine.scanTask.model.allPaths = infos;
            }
            engine.startScan(infos, engine.maxParallelism);
        }
    }
}
