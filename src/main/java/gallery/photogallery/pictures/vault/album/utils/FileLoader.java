/*
 * Runs a file-loading callable off the main thread and delivers its result on the main thread. The
 * pipeline is assembled by hand from RxJava's internal Single operator classes: from-callable,
 * then subscribe-on the IO scheduler, then observe-on the main scheduler. A success goes to
 * ResultForwardingConsumer, which finishes the activity, and an error goes to a DispatchListener.
 */
package gallery.photogallery.pictures.vault.album.utils;

import androidx.fragment.app.FragmentActivity;

import functions.ConsumerCallback;
import io.reactivex.internal.functions.ObjectHelper;
import app.loaders.FileCallable;
import io.reactivex.Scheduler;
import mainthread.MainScheduler;
import io.reactivex.Single;
import schedulers.IoScheduler;
import io.reactivex.internal.operators.single.SingleFromCallable;

import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class FileLoader {

    public static void loadInBackground(FragmentActivity activity, String path, ConsumerCallback callback) {
        FileCallable callable = new FileCallable(2, activity, path);
        SingleFromCallable source = new SingleFromCallable<>(callable);
        Scheduler scheduler = IoScheduler.instance;
        // This is the same check the fluent subscribeOn makes: a null IO scheduler throws
        // NullPointerException here, before anything is subscribed.
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(source, scheduler);
        Scheduler mainScheduler = MainScheduler.get();
        // Wrapping subscribeOn keeps the callable on the IO thread and moves only the delivery of
        // its result to the main thread.
        Single observeOn = new SingleObserveOn<>(subscribeOn, mainScheduler);
        ResultForwardingConsumer consumer = new ResultForwardingConsumer(activity, callback);
        DispatchListener errorListener = new DispatchListener(activity, 15);
        // Nothing runs until this subscribe; the observer routes the value to the consumer and any
        // exception to the error listener.
        observeOn.subscribe(new ConsumerSingleObserver<>(consumer, errorListener));
    }
}
