package gallery.photogallery.pictures.vault.album.activity.edit.collage;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import app.core.EditorComponent;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import injection.ComponentManagerOwner;

/**
 * Base of EditorCollageActivity that injects it: the build has no annotation processor, so the
 * editor's component is built here by hand and puts the photo editor's builder into the activity
 * once the context is ready.
 */
public abstract class Hilt_EditorCollageActivity<M extends BasePresenter<?>, VM extends BaseViewModel<M>, T extends ViewBinding> extends BaseAppActivity<M, VM, T> implements ComponentManagerOwner {
    private volatile EditorComponent componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_EditorCollageActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(context -> Hilt_EditorCollageActivity.this.inject());
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            activityComponentManager().injectCollageActivity((EditorCollageActivity) this);
        }
    }

    public final EditorComponent activityComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new EditorComponent(this);
                }
            }
        }
        return this.componentManager;
    }
}
