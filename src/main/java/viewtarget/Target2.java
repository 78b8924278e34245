package viewtarget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image view a transition draws into: transitions read its current drawable from view and
 * hand the new one to setDrawable.
 */
public class Target2 {
    public final ImageView view;

    public Target2(ImageView view) {
        this.view = view;
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
