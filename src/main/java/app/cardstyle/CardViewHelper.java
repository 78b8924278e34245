/*
 * Keeps the drawables behind a MaterialCardView in step with its shape and padding settings. The
 * constructor reads attributes into an i_2 and passes it to setShapeAppearance, which applies one
 * model to cardShape, backgroundShape and, once it exists, the ripple mask. buildLayers lazily
 * stacks ripple, background and checked icon into one LayerDrawable that setCheckedIcon and
 * updateLayerInsets edit later. The inset and padding math shares getMaxCornerInset and
 * shouldAddCornerPadding.
 */
package app.cardstyle;

import N8.d_2;
import N8.f_2;
import N8.h_2;
import N8.i_2;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import java.util.WeakHashMap;

public final class CardViewHelper {

    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Null on API 29 and above; on API 28 and below, setCheckedIcon uses this one shared
     * ColorDrawable in place of a null icon.
     */
    public static final ColorDrawable COMPAT_COLOR_DRAWABLE =
            Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public final MaterialCardView cardView;
    public final f_2 cardShape;
    public boolean boundsDirty;
    public final f_2 backgroundShape;
    public final Rect contentPadding = new Rect();
    public boolean backgroundSuppressed = false;

    public ColorStateList strokeColor;
    public i_2 shapeAppearance;
    public Drawable checkedDrawable;
    public Drawable foreground;
    public ColorStateList tintList;
    public ColorStateList rippleColor;

    public RippleDrawable rippleDrawable;
    public LayerDrawable layerDrawable;
    public f_2 rippleShapeDrawable;

    public int insetLeft;

    public int insetTop;

    public int insetRight;

    public int gravity;

    /**
     * backgroundShape must exist before setShapeAppearance runs so it gets the same model; the
     * TypedArray is recycled only after the builder has read index 3.
     */
    public CardViewHelper(MaterialCardView materialCardView, AttributeSet att) {
        cardView = materialCardView;
        cardShape = new f_2(materialCardView.getContext(), att, 2130969501, 2131952688);
        cardShape.j(materialCardView.getContext());
        cardShape.o();

        i_2.a_2 builder = cardShape.a.a.e();

        TypedArray a = materialCardView.getContext().obtainStyledAttributes(att, r8.a_2.f, 2130969501, 2131951910);
        if (a.hasValue(3)) {
            builder.c(a.getDimension(3, 0.0F));
        }

        backgroundShape = new f_2();
        setShapeAppearance(builder.a());

        a.recycle();
    }

    /**
     * For h_2 the inset is (1 − COS_45) × radius, so radius 8 gives about 2.34; for d_2 it is half
     * the radius, so 4; any other treatment gives 0.
     */
    public static float getCornerInset(Tc.a_2 cornerTreatment, float cornerRadius) {
        if (cornerTreatment instanceof h_2) {
            return (float) ((1.0 - COS_45) * cornerRadius);
        } else if (cornerTreatment instanceof d_2) {
            return cornerRadius / 2.0F;
        }
        return 0.0F;
    }

    /**
     * Corner a uses cardShape.h() as its size and b, c, d resolve theirs through cardShape.g();
     * the largest of the four is used for every side.
     */
    public final float getMaxCornerInset() {
        return Math.max(
                Math.max(
                        getCornerInset(shapeAppearance.a, cardShape.h()),
                        getCornerInset(shapeAppearance.b, cardShape.a.a.f.a(cardShape.g()))),
                Math.max(
                        getCornerInset(shapeAppearance.c, cardShape.a.a.g.a(cardShape.g())),
                        getCornerInset(shapeAppearance.d, cardShape.a.a.h.a(cardShape.g()))));
    }

    /**
     * Both parts are built once and cached, so a later rippleColor is not picked up. Layer order
     * is ripple 0, background 1, checked 2; layer 2 gets an id so setCheckedIcon can swap it.
     */
    public final LayerDrawable buildLayers() {
        if (rippleDrawable == null) {
            rippleShapeDrawable = new f_2(shapeAppearance);
            // rippleShapeDrawable is the mask, so the ripple is clipped to the card's shape model.
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
        }

        if (layerDrawable == null) {
            Drawable rippleDrawable = this.rippleDrawable;
            Drawable backgroundDrawable = this.backgroundShape;
            Drawable checkedDrawable = this.checkedDrawable;
            Drawable[] layers = new Drawable[]{rippleDrawable, backgroundDrawable, checkedDrawable};
            layerDrawable = new LayerDrawable(layers);
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return layerDrawable;
    }

    /**
     * With compat padding on, e.g. elevation 4 and no corner padding gives ceil(4 × 1.5) = 6
     * horizontally and 4 vertically, passed as vertical, horizontal, vertical, horizontal; with it
     * off both are 0.
     */
    public final AlphaBlendFilter createInsetDrawable(Drawable drawable) {
        int vInset = 0;
        int hInset = 0;
        if (cardView.getUseCompatPadding()) {
            hInset = (int) Math.ceil(cardView.getMaxCardElevation() * 1.5F + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));

            vInset = (int) Math.ceil(cardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F));
        }
        return new AlphaBlendFilter(drawable, vInset, hInset, vInset, hInset);
    }

    /**
     * Acts on layer 2 and does nothing until buildLayers has run. The compat totals are doubled:
     * elevation 4 with no corner inset gives vInset 12 and hInset 8.
     */
    public final void updateLayerInsets(int originalWidth, int originalHeight) {
        if (layerDrawable != null) {
            int vInset;
            int hInset;
            if (cardView.getUseCompatPadding()) {
                vInset = (int) Math.ceil((cardView.getMaxCardElevation() * 1.5F + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F)) * 2.0F);
                hInset = (int) Math.ceil((cardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F)) * 2.0F);
            } else {
                vInset = 0;
                hInset = 0;
            }
            int width;
            // width, down, up and right become the left, top, right and bottom insets. E.g. END
            // without BOTTOM, size 200×100, insetLeft 10, insetTop 5, hInset 8, vInset 12 gives
            // 177, 10, 10, 73.
            if ((gravity & Gravity.END) == Gravity.END) {
                width = originalWidth - this.insetLeft - this.insetTop - hInset;
            } else {
                width = this.insetLeft;
            }
            int right;
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                right = this.insetLeft;
            } else {
                right = originalHeight - this.insetLeft - this.insetTop - vInset;
            }
            int up;
            if ((gravity & Gravity.END) == Gravity.END) {
                up = this.insetLeft;
            } else {
                up = originalWidth - this.insetLeft - this.insetTop - hInset;
            }

            int down;
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                down = originalHeight - this.insetLeft - this.insetTop - vInset;
            } else {
                down = this.insetLeft;
            }

            boolean layoutRtl = cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (layoutRtl) {
                int temp = width;
                width = up;
                up = temp;
            }

            layerDrawable.setLayerInset(2, width, down, up, right);
        }
    }

    /**
     * mutate keeps the tint and alpha set here on this icon's own state; alpha is 255 or 0 from
     * cardView.j. If layers are not built yet, the stored icon is used when they are.
     */
    public final void setCheckedIcon(Drawable checkedIcon) {
        if (checkedIcon != null) {

            Drawable checkedDrawable = checkedIcon.mutate();
            this.checkedDrawable = checkedDrawable;
            m0.a_2.h(this.checkedDrawable, tintList);
            boolean checked = cardView.j;
            Drawable checkedDrawable1 = this.checkedDrawable;
            if (checkedDrawable1 != null) {
                checkedDrawable1.setAlpha(checked ? 255 : 0);
            }
        } else {
            this.checkedDrawable = COMPAT_COLOR_DRAWABLE;
        }

        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedDrawable);
        }
    }

    /**
     * The shape model is applied to all shaped drawables so outline, background and ripple mask
     * match; cardShape.v is then set to the negation of cardShape.k().
     */
    public final void setShapeAppearance(i_2 shapeAppearance) {

        this.shapeAppearance = shapeAppearance;

        this.cardShape.setShapeAppearanceModel(shapeAppearance);
        cardShape.v = !cardShape.k();

        f_2 cardBackground = backgroundShape;
        if (cardBackground != null) {
            cardBackground.setShapeAppearanceModel(shapeAppearance);
        }

        f_2 rippleDrawableBackground = rippleShapeDrawable;
        if (rippleDrawableBackground != null) {
            rippleDrawableBackground.setShapeAppearanceModel(shapeAppearance);
        }
    }

    public final boolean shouldAddCornerPadding() {
        return cardView.getPreventCornerOverlap() && cardShape.k() && cardView.getUseCompatPadding();
    }

    /**
     * The extra is the max corner inset when corners are kept clear and cardShape.k() is false or
     * shouldAddCornerPadding holds, minus (1 − COS_45) × card radius under compat padding,
     * truncated to int. E.g. max inset 2.34, radius 8, both flags on: 2.34 − 2.34 = 0, added to
     * all four sides.
     */
    public final void updateContentPadding() {
        int i = (int) ((((cardView.getPreventCornerOverlap() && !cardShape.k())
                || shouldAddCornerPadding()) ? getMaxCornerInset() : 0.0F)
                - ((cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding())
                ? (float) ((1.0 - COS_45) * cardView.getCardViewRadius()) : 0.0F));

        int i2 = contentPadding.left + i;
        int i3 = contentPadding.top + i;
        int i4 = contentPadding.right + i;
        int i5 = contentPadding.bottom + i;

        cardView.c.set(i2, i3, i4, i5);
        CardView.g.E(cardView.e);
    }

    /**
     * backgroundSuppressed blocks only the background; the foreground is rewrapped on every call.
     */
    public final void updateBackground() {
        if (!backgroundSuppressed) {
            cardView.setBackgroundInternal(
                    createInsetDrawable(cardShape));
        }

        cardView.setForeground(createInsetDrawable(foreground));
    }
}
