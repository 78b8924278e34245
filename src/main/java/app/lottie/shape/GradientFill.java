/*
 * Immutable model of a gradient fill: the gradient type, the path fill rule, animated colors and
 * opacity, animated start and end points, a name, and a hidden flag. createContent hands this
 * model to a new GradientFillContent for the given host and layer; that content reads these fields
 * to paint the gradient.
 */
package app.lottie.shape;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

import content.Content;
import content.GradientFillContent;
import animatable.AnimatableValue;
import animatable.IntegerValue;
import animatable.VectorValue;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public final class GradientFill implements ContentModel {
    public final GradientType type;
    public final Path.FillType fillType;
    public final AnimatableValue colors;
    public final IntegerValue opacity;
    public final VectorValue startPoint;
    public final VectorValue endPoint;
    public final String name;
    public final boolean hidden;

    /**
     * Note the argument order: name comes first, then type, and hidden comes last, which differs
     * from the order the fields are declared in.
     */
    public GradientFill(
            String name,
            GradientType type,
            Path.FillType fillType,
            AnimatableValue colors,
            IntegerValue opacity,
            VectorValue startPoint,
            VectorValue endPoint,
            boolean hidden) {
        this.type = type;
        this.fillType = fillType;
        this.colors = colors;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, a_2 layer) {
        // Builds a fresh content object on each call, tied to this host and layer.
        return new GradientFillContent(animationHost, layer, this);
    }
}
