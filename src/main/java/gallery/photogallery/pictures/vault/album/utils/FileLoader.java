package gallery.photogallery.pictures.vault.album.utils;

import androidx.fragment.app.FragmentActivity;

import functions.ConsumerCallback;
import app.checks.Checks;
import app.loaders.FileCallable;
import app.mainthread.LooperScheduler;
import mainthread.MainScheduler;
import app.reactive.TaskScheduler;
import schedulers.IoScheduler;
import app.single.SingleTask;

import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class FileLoader {

    public static void loadInBackground(FragmentActivity activity, String path, ConsumerCallback callback) {
        FileCallable callable = new FileCallable(2, activity, path);
        io.reactivex.internal.operators.single.a_2 source = new io.reactivex.internal.operators.single.a_2<>(callable);
        TaskScheduler scheduler = IoScheduler.instance;
        Checks.notNull(scheduler, "scheduler is null");
        SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(source, scheduler);
        LooperScheduler mainScheduler = MainScheduler.get();
        SingleTask observeOn = new SingleObserveOn<>(subscribeOn, mainScheduler);
        ResultForwardingConsumer consumer = new ResultForwardingConsumer(activity, callback);
        DispatchListener errorListener = new DispatchListener(activity, 15);
        observeOn.subscribe(new ConsumerSingleObserver<>(consumer, errorListener));
    }
}
