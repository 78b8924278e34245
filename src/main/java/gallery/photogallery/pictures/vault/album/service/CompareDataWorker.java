/*
 * Runs CompareDataRepository.compareData with an empty list as a one-time WorkManager job.
 * schedule stores a weak reference to the Application in the static applicationRef, tags the
 * request with a string from CommonHelper.decodeString and enqueues it. onStopped drops that
 * reference again. enqueue accepts any Context and forwards its application context to schedule.
 */
package gallery.photogallery.pictures.vault.album.service;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import kotlin.collections.EmptyList;

public class CompareDataWorker extends Worker {
    /**
     * Shared by schedule and onStopped; being weak, this static field alone does not keep the
     * Application reachable.
     */
    public static java.lang.ref.WeakReference<android.content.Context> applicationRef;

    public CompareDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            CompareDataRepository compareDataRepository = CompareDataRepository.INSTANCE;
            CompareDataRepository.compareData(EmptyList.INSTANCE);
            return ListenableWorker.Result.success();
        } catch (Throwable th) {
            // Failures are only logged. Returning success instead of failure or retry tells
            // WorkManager not to run the job again.
            th.printStackTrace();
            return ListenableWorker.Result.success();
        }
    }

    @Override
    public final void onStopped() {
        super.onStopped();
        java.lang.ref.WeakReference<android.content.Context> reference = applicationRef;
        if (reference != null) {
            reference.clear();
            applicationRef = null;
        }
    }

    public static void enqueue(android.content.Context context) {
        schedule((Application) context.getApplicationContext());
    }

    public static void schedule(Application application) {
        // Any error while building or enqueuing the request is swallowed, so scheduling never
        // throws to the caller.
        try {
            applicationRef = new java.lang.ref.WeakReference<>(application);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CompareDataWorker.class);
            String tag = CommonHelper.decodeString("", "");
            builder.addTag(tag);
            OneTimeWorkRequest workRequest = builder.build();
            // A fresh reference is empty only when application was null; nothing is enqueued then.
            if (applicationRef.get() == null) {
                return;
            }
            WorkManager.getInstance(application).enqueue(workRequest);

        } catch (Throwable th2) {
        }
    }
}
