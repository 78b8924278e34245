/*
 * Shape model that builds its drawable Content for a given animation host and layer.
 */
package app.lottie.shape;

import content.Content;
import app.async3.AnimationHost;

import com.airbnb.lottie.model.layer.a_2;

public interface ContentModel {
  Content createContent(AnimationHost animationHost, a_2 layer);
}
