/*
 * Immutable model of an ellipse: a name, an animated position, an animated size, and reversed and
 * hidden flags. createContent turns it into an EllipseContent bound to the given host and layer,
 * which receives this model to read those fields.
 */
package app.lottie.shape;

import android.graphics.PointF;

import content.Content;
import content.EllipseContent;
import animatable.ValueMatcher;
import animatable.VectorValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class EllipseShape implements ContentModel {
    public final String name;
    public final ValueMatcher<PointF, PointF> position;
    public final VectorValue size;
    public final boolean reversed;
    public final boolean hidden;

    public EllipseShape(
            String name, ValueMatcher<PointF, PointF> position, VectorValue size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        // Each call builds a new content object; the model itself holds no per-layer state.
        return new EllipseContent(animationHost, layer, this);
    }
}
