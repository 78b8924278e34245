/*
 * Declares the layout attributes a flexbox child exposes, such as grow, shrink, basis percent,
 * alignment, order, wrap-before, size and min/max bounds, as a Parcelable interface; only the two
 * minimum sizes are settable.
 */
package flexbox;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignContent();

    int getAlignSelf();

    float getFlexBasisPercent();

    float getFlexGrow();

    float getFlexShrink();

    int getFlexDirection();

    int getHeight();

    int getJustifyContent();

    int getMaxHeight();

    int getMaxWidth();

    int getMinHeight();

    int getMinWidth();

    int getOrder();

    int getWidth();

    boolean isWrapBefore();

    void setMinHeight(int i);

    void setMinWidth(int i);
}
