/*
 * Lifecycle observer base that owns an RxJava CompositeDisposable tied to its owner's lifecycle.
 * onDestroy disposes the container and nulls it. onCreate and getDisposables recreate it on
 * demand, so subscriptions added after a destroy go into a fresh container.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseDisposableViewModel implements DefaultLifecycleObserver {
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added to it afterwards. Nulling the
            // field makes the next getDisposables or onCreate call build a usable one.
            disposables.dispose();
            disposables = null;
        }
    }
}
