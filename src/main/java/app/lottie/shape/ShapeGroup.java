/*
 * Immutable named group of child shape models with a hidden flag. createContent builds a
 * ShapeGroupContent for the given host and layer, which receives the whole group and its items.
 */
package app.lottie.shape;

import java.util.Arrays;
import java.util.List;

import content.Content;
import content.ShapeGroupContent;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class ShapeGroup implements ContentModel {

    public final String name;
    public final boolean hidden;
    /**
     * A list of ContentModel objects included in the group.
     */
    public final List<ContentModel> items;

    public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        // The list is stored as given, not copied, so changes the caller makes later show through.
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        return new ShapeGroupContent(animationHost, layer, this);
    }

    @Override
    public String toString() {
        // Each child is printed through its own toString, so nested groups print recursively.
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(items.toArray()) + '}';
    }
}
