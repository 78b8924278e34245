package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseDisposableViewModel implements DefaultLifecycleObserver {
    public Pe.a_2 disposables = new Pe.a_2();

    public final Pe.a_2 getDisposables() {
        if (disposables == null) {
            disposables = new Pe.a_2();
        }
        return disposables;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        if (disposables == null) {
            disposables = new Pe.a_2();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (disposables != null) {
            disposables.d();
            disposables = null;
        }
    }
}
