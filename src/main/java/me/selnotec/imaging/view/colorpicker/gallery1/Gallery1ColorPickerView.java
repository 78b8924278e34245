/*
 * A color picker that inflates its own layout and keeps the chosen color as an HSV triple plus a
 * separate alpha, both set by init from an ARGB int. The touch and click listeners created in init
 * receive this view. The static helpers let other classes read the current color, change one HSV
 * component and move the hue and plate indicators. The apply helpers only store a component, so a
 * caller must follow them with updateHueIndicator or updatePlateIndicator to redraw. Indicator
 * positions come from measured sizes, so they only mean something once layout has run.
 */
package me.selnotec.imaging.view.colorpicker.gallery1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import picker.AlphaBlendFilter;
import picker.DownloadEvents;
import picker.CacheEntry;
import picker.BaseGestureDetector;
import picker.CallbackWrapper;

import me.selnotec.imaging.dialog.ColorChangeListener;
import me.selnotec.imaging.view.colorpicker.ColorPlateView;

public class Gallery1ColorPickerView extends FrameLayout {

    /**
     * Hue is in degrees from 0 to 360, and saturation and value are from 0 to 1, as
     * Color.colorToHSV fills them. This array is the one store that the getters, setters and
     * indicator math read.
     */
    public final float[] hsv = new float[3];
    public final View hueBar;
    public final ColorPlateView colorPlate;
    public final ImageView plateIndicator;
    public final ViewGroup plateContainer;
    public final ImageView cancelButton;
    public final ImageView confirmButton;
    public final ImageView hueIndicator;
    public final ImageView colorPreview;

    /**
     * Kept apart because the HSV array has no alpha channel; getColor and getHueColor put it back
     * into the top byte.
     */
    public int alpha;

    public ColorChangeListener listener;

    public Gallery1ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.imgsdk_color_picker, this);
        hueBar = root.findViewById(R.id.color_hue_bar);
        colorPlate = (ColorPlateView) root.findViewById(R.id.color_plate);
        hueIndicator = (ImageView) root.findViewById(R.id.color_hue_indicator);
        plateIndicator = (ImageView) root.findViewById(R.id.color_plate_indicator);
        plateContainer = (ViewGroup) root.findViewById(R.id.color_plate_container);
        cancelButton = (ImageView) root.findViewById(R.id.color_cancel);
        confirmButton = (ImageView) root.findViewById(R.id.color_confirm);
        colorPreview = (ImageView) root.findViewById(R.id.color_preview);
    }

    public static int getCurrentColor(Gallery1ColorPickerView view) {
        return view.getColor();
    }

    /**
     * Places the hue indicator over the bar at the fraction hue/360 of its width, then recolors
     * the preview and the indicator. The bar and the indicator must already be measured.
     */
    public static void updateHueIndicator(Gallery1ColorPickerView view) {
        float colorHue = view.getColorHue();
        View hueBar = view.hueBar;
        // For hue 180 on a 300 px bar, the position is 150.
        float position = colorHue * hueBar.getMeasuredWidth() / 360.0F;
        // A hue at the far right wraps back to the left edge.
        float offset = position == hueBar.getMeasuredWidth() ? 0.0F : position;
        View indicator = view.hueIndicator;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // Centers the indicator on the position: bar left 20, offset 150 and indicator width 24
        // give a margin of 20 + 150 - 12 = 158. The integer division already drops any odd half
        // pixel before floor runs.
        layoutParams.leftMargin = (int) (hueBar.getLeft() + offset - Math.floor(indicator.getMeasuredWidth() / 2));
        indicator.setLayoutParams(layoutParams);
        ((GradientDrawable) view.colorPreview.getDrawable()).setColor(view.getColor());
        ((GradientDrawable) view.hueIndicator.getDrawable()).setColor(view.getHueColor());
    }

    /**
     * Maps saturation to x across the plate and value to y with full value at the top, then turns
     * that point into indicator margins.
     */
    public static void updatePlateIndicator(Gallery1ColorPickerView view) {
        float colorSat = view.getColorSat();
        View plate = view.colorPlate;
        float x = colorSat * plate.getMeasuredWidth();
        // Value is inverted so that value 1 lands at y 0. On a 200 by 200 plate, saturation 0.5
        // and value 0.25 give x 100 and y 150.
        float y = (1.0F - view.getColorVal()) * plate.getMeasuredHeight();
        View indicator = view.plateIndicator;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        double left = plate.getLeft() + x - Math.floor(indicator.getMeasuredWidth() / 2);
        View container = view.plateContainer;
        // The container's padding is taken off the plate-based position, because a RelativeLayout
        // margin is counted from inside the padding.
        layoutParams.leftMargin = (int) (left - container.getPaddingLeft());
        layoutParams.topMargin = (int) (plate.getTop() + y - Math.floor(indicator.getMeasuredHeight() / 2) - container.getPaddingTop());
        indicator.setLayoutParams(layoutParams);
        ((GradientDrawable) view.colorPreview.getDrawable()).setColor(view.getColor());
        ((GradientDrawable) view.hueIndicator.getDrawable()).setColor(view.getHueColor());
    }

    /**
     * Stores the hue only; neither the plate's hue nor any indicator is refreshed here.
     */
    public static void applyHue(Gallery1ColorPickerView view, float hue) {
        view.setColorHue(hue);
    }

    public static void applySaturation(Gallery1ColorPickerView view, float saturation) {
        view.setColorSat(saturation);
    }

    public static void applyValue(Gallery1ColorPickerView view, float value) {
        view.setColorVal(value);
    }

    private int getColor() {
        // HSVToColor returns an opaque color, so the mask keeps its RGB bits and the stored alpha
        // replaces the top byte; alpha 128 gives 0x80RRGGBB.
        return Color.HSVToColor(hsv) & 0xffffff | alpha << 24;
    }

    private float getColorHue() {
        return hsv[0];
    }

    private float getColorSat() {
        return hsv[1];
    }

    private float getColorVal() {
        return hsv[2];
    }

    private int getHueColor() {
        // The pure color of the current hue at full saturation and value, with the same alpha,
        // used to tint the hue indicator.
        return Color.HSVToColor(new float[]{getColorHue(), 1.0F, 1.0F}) & 0xffffff | alpha << 24;
    }

    private void setColorHue(float hue) {
        hsv[0] = hue;
    }

    private void setColorSat(float saturation) {
        hsv[1] = saturation;
    }

    private void setColorVal(float value) {
        hsv[2] = value;
    }

    /**
     * Must run before the picker is used. The listener, HSV and alpha are set before any touch or
     * click listener is attached, so callbacks start from the given color.
     */
    public final void init(int color, ColorChangeListener listener) {
        this.listener = listener;

        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);

        // Gives the plate its starting hue; applyHue does not update the plate.
        colorPlate.setHue(getColorHue());

        cancelButton.setOnClickListener(new AlphaBlendFilter(this));
        confirmButton.setOnClickListener(new DownloadEvents(this));
        hueBar.setOnTouchListener(new CacheEntry(this));
        colorPlate.setOnTouchListener(new BaseGestureDetector(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new CallbackWrapper(this, this));
    }

}
