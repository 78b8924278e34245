/*
 * Immutable model of a solid fill: a name, an enabled flag, the path fill rule, an animated color,
 * an animated opacity and a hidden flag. createContent builds a ShapeFillContent for the given
 * host and layer; that content reads this model's fields to paint the fill.
 */
package app.lottie.shape;

import android.graphics.Path;

import content.Content;
import content.ShapeFillContent;
import animatable.ColorValue;
import animatable.IntegerValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class ShapeFill implements ContentModel {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final ColorValue color;
    public final IntegerValue opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, ColorValue color,
            IntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        return new ShapeFillContent(animationHost, layer, this);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("ShapeFill{");
        // The color label is written with no value, and only fillEnabled is appended, so an
        // enabled fill prints ShapeFill{color=, fillEnabled=true}.
        buf.append("color=, fillEnabled=").append(this.fillEnabled);
        buf.append('}');
        return buf.toString();
    }
}
