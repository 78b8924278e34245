package transition;

import viewtarget.Target2;

import android.graphics.drawable.Drawable;

public interface ViewTransition<R> {
    public interface Listener {
        void onReady(Drawable drawable);
    }

    /**
     * Applies the loaded resource to the target's view.
     *
     * @param currentResource The resource that was just loaded.
     * @param target The target whose view receives the resource.
     * @return True if this transition updated the view, and false otherwise.
     */
    boolean transition(Object currentResource, Target2 target);
}
