/*
 * Fades a newly loaded drawable in over whatever the target view shows, using a two-layer
 * TransitionDrawable over 300 ms. It installs the result on the target and reports the view as
 * updated.
 */
package transition;

import viewtarget.Target2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class DrawableCrossFade implements ViewTransition<Drawable> {
    @Override
    public boolean transition(Object currentResource, Target2 target) {
        Drawable toDrawable = (Drawable) currentResource;
        Drawable currentDrawable = target.view.getDrawable();
        if (currentDrawable == null) {
            // With no current drawable, a transparent first layer makes the new image appear out
            // of nothing.
            currentDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        }

        TransitionDrawable td =
                new TransitionDrawable(new Drawable[]{currentDrawable, toDrawable});
        // the first layer stays visible while the second fades in
        td.setCrossFadeEnabled(false);
        td.startTransition(300);

        target.setDrawable(td);
        return true;
    }
}
