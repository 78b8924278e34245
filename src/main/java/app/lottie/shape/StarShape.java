/*
 * Immutable model of a star: a name, an animated point count, an animated rotation, an animated
 * position and a hidden flag. createContent hands this model to a new StarContent bound to the
 * given host and layer.
 */
package app.lottie.shape;

import content.Content;
import content.StarContent;
import animatable.FloatValue;
import animatable.PointValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class StarShape implements ContentModel {
    public final String name;
    public final FloatValue points;
    public final FloatValue rotation;
    public final PointValue position;
    public final boolean hidden;

    public StarShape(String name, FloatValue points,
                     FloatValue rotation, PointValue position, boolean hidden) {
        this.name = name;
        this.points = points;
        this.rotation = rotation;
        this.position = position;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost host, a_2 layer) {
        // A new content object is built for each host and layer pair.
        return new StarContent(host, layer, this);
    }
}
