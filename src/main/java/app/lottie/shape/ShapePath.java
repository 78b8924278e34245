/*
 * Immutable model of a path shape: a name, an index, an animated shape value and a hidden flag.
 * createContent builds a ShapePathContent for the given host and layer from this model.
 */
package app.lottie.shape;

import content.Content;
import content.ShapePathContent;
import animatable.AnimatableValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class ShapePath implements ContentModel {
    public final String name;
    public final int index;
    public final AnimatableValue shape;
    public final boolean hidden;

    public ShapePath(String name, int index, AnimatableValue shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        return new ShapePathContent(animationHost, layer, this);
    }

    @Override
    public String toString() {
        // Only name and index are printed; the animated shape and the hidden flag are left out.
        return "ShapePath{" + "name=" + name + ", index=" + index + '}';
    }
}
