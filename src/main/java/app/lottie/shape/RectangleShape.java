/*
 * Immutable model of a rectangle: a name, an animated position and size, an animated corner
 * radius, and a reversed flag. Unlike the other shape models here, it has no hidden flag.
 * createContent builds a RectangleContent for the given host and layer from this model.
 */
package app.lottie.shape;

import android.graphics.PointF;

import content.Content;
import content.RectangleContent;
import animatable.FloatValue;
import animatable.ValueMatcher;
import animatable.VectorValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class RectangleShape implements ContentModel {
    public final String name;
    public final ValueMatcher<PointF, PointF> position;
    public final VectorValue size;
    public final FloatValue cornerRadius;
    public final boolean reversed;

    public RectangleShape(String name, ValueMatcher<PointF, PointF> position, VectorValue size,
                          FloatValue cornerRadius, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        return new RectangleContent(animationHost, layer, this);
    }

    @Override
    public String toString() {
        // Only position and size are printed, each through its own toString; name, cornerRadius
        // and reversed are left out of the text.
        return "RectangleShape{" +
                "position=" + position +
                ", size=" + size +
                '}';
    }
}
