package gallery.photogallery.pictures.vault.album.service;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import kotlin.collections.EmptyList;

public class CompareDataWorker extends Worker {
    public static java.lang.ref.WeakReference<android.content.Context> applicationRef;

    public CompareDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            CompareDataRepository compareDataRepository = CompareDataRepository.INSTANCE;
            CompareDataRepository.compareData(EmptyList.INSTANCE);
            return new ListenableWorker.Result.c_2();
        } catch (Throwable th) {
            th.printStackTrace();
            return new ListenableWorker.Result.c_2();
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

    public static void schedule(Application application) {
        try {
            applicationRef = new java.lang.ref.WeakReference<>(application);
            B2.g_2.a_2 builder = new B2.g_2.a_2(CompareDataWorker.class);
            String tag = CommonHelper.decodeString("", "");
            builder.c.add(tag);
            B2.g_2 workRequest = builder.a();
            if (applicationRef.get() == null) {
                return;
            }
            C2.j.b(application).a(workRequest);

        } catch (Throwable th2) {
        }
    }
}
