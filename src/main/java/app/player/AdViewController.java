/*
 * Contract for a view that loads and displays an ad for a bid of type T, and exposes its view,
 * visibility, background and teardown.
 */
package app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.render.AlphaBlendFilter;

import java.lang.ref.WeakReference;

public interface AdViewController<T> extends AlphaBlendFilter {

    /**
     * Because the context is held weakly, the controller does not by itself keep it reachable.
     */
    void load(T bid, WeakReference<Context> contextRef, boolean show);

    void show();

    void setVisible(boolean isVisible);

    void setBackground(Drawable drawable);

    void destroy();

    View getView();

}
