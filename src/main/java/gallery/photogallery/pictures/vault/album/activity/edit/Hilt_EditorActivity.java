package gallery.photogallery.pictures.vault.album.activity.edit;

import androidx.viewbinding.ViewBinding;

import app.core.EditorComponent;

import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity;

import injection.ComponentManagerOwner;

/**
 * Base of EditorActivity that injects it: the build has no annotation processor, so the editor's
 * component is built here by hand and called once the context is ready.
 */
public abstract class Hilt_EditorActivity<B extends ViewBinding> extends SimpleBaseActivity<B> implements ComponentManagerOwner {
    public volatile EditorComponent componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_EditorActivity() {
        addOnContextAvailableListener(new HiltContextListener(this));
    }

    public final EditorComponent componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new EditorComponent(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager();
    }
}
