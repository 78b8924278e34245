/*
 * Base ViewModel that also observes a lifecycle; its onDestroy is final and empty, so subclasses
 * cannot react to destroy through it.
 */
package gallery.photogallery.pictures.vault.album.base;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public abstract class BaseModel<P extends BasePresenter> extends ViewModel implements DefaultLifecycleObserver {

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }
}
