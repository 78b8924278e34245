/*
 * Lays out its children as a keypad grid three keys wide and sizes the keys in one of three ways
 * chosen by PinStyle.layoutMode: mode 2 fits three keys across the smaller side, mode 3 uses fixed
 * buttonSize and spacingX/spacingY, and any other value derives every size from a unit computed
 * from the style ratios. onMeasure stores the key size inputs, dotSize (grid width) and
 * contentHeight, then measures each visible child exactly. onLayout reads those fields to centre
 * the grid, so it depends on a prior measure pass. PinStyle holds the attribute values,
 * DotDrawableFactory builds GradientDrawables from it, and the setters restyle existing children.
 */
package com.talvelor.gesture.view.pincode;

import Za.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import androidx.core.content.ContextCompat;


public class PinNumberViewGroup extends ViewGroup {
	
	public int contentHeight;
	
	public int pinCodeLimit;
	
	public boolean enabled = false;
	
    public int unitSize = 0;
    
    public int innerPaddingX;
    
    public int horizontalSpacing;
    
    public int dotSize;
	
    public int forceVariable = 0;
    
    public int spacingStartIndex = -1;
    
    public int iconIndex = -1;
    
    public final PinStyle style;
	
	public DotDrawableFactory drawableFactory;

	public PinNumberViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PinNumberViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		pinCodeLimit = 4;
		enabled = false;
		TypedArray a;
		int[] sizeIds = ResourceIds.sizeIds;
		// With a nonzero defStyleAttr it is used as a style resource id and attrs is ignored
		// entirely.
		if(defStyleAttr != 0) {
			a = context.obtainStyledAttributes(defStyleAttr, sizeIds);
		} else {
			a = context.obtainStyledAttributes(attrs, sizeIds);
		}
		pinCodeLimit = a.getInt(17, 4);
		// PinStyle recycles the TypedArray, so a must not be read after this line.
		style = new PinStyle(a, defStyleAttr);
		if (drawableFactory == null) {
			drawableFactory = new DotDrawableFactory(getContext(), style);
		}
	}

	public int getPinCodeLimit() {
		return pinCodeLimit;
	}
	
	@Override
	public final void onLayout(boolean changed, int i, int j, int k, int l) {
		int childCount = getChildCount();
		MarginLayoutParams lp = null;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if(layoutParams instanceof MarginLayoutParams) {
			lp = (MarginLayoutParams) layoutParams;
		}
		
		// Offsets that centre a dotSize-wide, contentHeight-tall grid in the padded area: a
		// measured width of 400 with no padding and dotSize 300 gives adjustX 50.
		int adjustX = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - dotSize) / 2;
		int adjustY = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - contentHeight) / 2;
		for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            // A skipped GONE child still keeps its slot, because position comes from the child
            // index, not from a count of visible children.
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            // rowIndex is the position across (index % 3) and columnIndex the position down: child
            // 7 goes across 1, down 2.
            int rowIndex = index % 3;
            int columnIndex = index / 3;
            int paddingStart = getPaddingStart();
            // The group's own start margin is added here, matching onMeasure, which subtracts it
            // from the available width.
            if(lp != null){
                paddingStart += lp.getMarginStart();
            }
            //layout view
            if(style != null && style.layoutMode == 3) {
            	int ml = paddingStart;
            	// From spacingStartIndex on, every key is shifted right by one key width plus
            	// spacing.
            	if(spacingStartIndex >= 0 && index >= spacingStartIndex) {
            		ml += view.getMeasuredWidth() + style.spacingX;
            	}
            	ml += adjustX + view.getMeasuredWidth() * rowIndex + style.spacingX * rowIndex;
            	// Rows step by key height plus spacingY; the top position uses adjustY without
            	// adding paddingTop.
            	int mt = adjustY + view.getMeasuredHeight() * columnIndex + style.spacingY * columnIndex;
            	int mr = ml + view.getMeasuredWidth();
            	view.layout(ml, mt, mr, mt + view.getMeasuredHeight());
            } else {
            	int ml = paddingStart;
            	if(spacingStartIndex >= 0 && index >= spacingStartIndex) 
            		ml += view.getMeasuredWidth() + horizontalSpacing;
            	// Keys step across by width plus horizontalSpacing after an innerPaddingX indent,
            	// and rows below step by key height plus unitSize.
            	ml += adjustX + innerPaddingX + view.getMeasuredWidth() * rowIndex + horizontalSpacing * rowIndex;
            	int mt = adjustY + view.getMeasuredHeight() * columnIndex + unitSize * columnIndex;
            	int mr = ml + view.getMeasuredWidth();
                view.layout(ml, mt, mr, mt + view.getMeasuredHeight());
            }
		}
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(style == null)
			return;
		// Height loses vertical padding; width below loses horizontal padding and, for margin
		// params, the start and end margins.
		int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);

		int pinButtonWidth = 0;
		int pinButtonHeight = 0;

		MarginLayoutParams margin;
		LayoutParams lp = getLayoutParams();
		viewWidth -= getPaddingStart() + getPaddingEnd();
		if(lp instanceof MarginLayoutParams){
			margin = (MarginLayoutParams) lp;
			viewWidth -= margin.getMarginStart() + margin.getMarginEnd();
		}
		
		if(style.layoutMode == 2) {
			// square grid of three columns sized from the smaller side
			int minSize = Math.min(viewWidth, viewHeight);
            // Example: 300 by 500 available gives minSize 300, keys 100 wide and 100 ×
            // innerPaddingRatio tall (100 by default), and contentHeight 400 plus padding.
            pinButtonWidth = minSize / 3;
            pinButtonHeight = (int) (pinButtonWidth * style.innerPaddingRatio);
            dotSize = minSize;
            contentHeight = pinButtonHeight * 4 + getPaddingTop() + getPaddingBottom();
		} else if(style.layoutMode == 3) {
			// fixed button size and spacing
			pinButtonHeight = style.buttonSize;
			pinButtonWidth = pinButtonHeight;
			// Example: buttonSize 80 with both spacings 10 gives a grid of 260 by 350.
			int width = pinButtonWidth * 3 + style.spacingX * 2;
			int height = pinButtonWidth * 4 + style.spacingY * 3;
			dotSize = width;
			contentHeight = height + getPaddingTop() + getPaddingBottom();
		} else {
			// sizes proportional to a unit derived from the available width
			int dotWidth = Math.min(viewWidth, viewHeight);
			
			// With the default ratios the sum is 2×2 + 3.2×3 + 2×2 = 17.6, so a 352-pixel side
			// gives unitSize 20, innerPaddingX 40, horizontalSpacing 40 and keys 64 square.
			float ratio = style.widthRatio * 2 + style.heightRatio * 3 + style.spacingRatio * 2;
			// A positive forceVariable fixes the unit and derives the grid width from it instead
			// of from the available space.
			if(forceVariable > 0) {
				unitSize = forceVariable;
				dotWidth = (int) (ratio * forceVariable);
			} else {
				unitSize = (int) (dotWidth / ratio);
			}
			
			dotSize = dotWidth;
			
			innerPaddingX = (int) (unitSize * style.widthRatio);
			
			horizontalSpacing = (int) (unitSize * style.spacingRatio);
			
			pinButtonHeight = (int) (unitSize * style.heightRatio);
			
			pinButtonWidth = pinButtonHeight;
			
			// Four key rows plus three gaps of textSizeRatio units: with the example above, 60 +
			// 256 = 316.
			int height = (int) (style.textSizeRatio * 3 * unitSize + pinButtonHeight * 4);
			
			contentHeight = height + getPaddingTop() + getPaddingBottom();
		}
		
		int viewCount = getChildCount();
		for(int index = 0; index < viewCount; index++) {
			View view = getChildAt(index);
			if(view == null || view.getVisibility() == View.GONE)
				continue;
			// The icon key's left padding centres its start compound drawable in the key: a
			// 64-wide key and a 24-wide drawable give padding 20; the cast requires that child to
			// be a TextView.
			if(index == iconIndex) {
				TextView textView = (TextView) view;
				Drawable[] drawables = textView.getCompoundDrawables();
				if(drawables[0] != null) {
	                Rect nowDrawableRect = drawables[0].getBounds();
	                int rectWidth;
	                // With a fixed buttonSize the drawable's current bounds are used; otherwise
	                // its minimum width.
	                if (style.buttonSize > 0) {
	                    rectWidth = nowDrawableRect.width();
	                } else {
	                    rectWidth = drawables[0].getMinimumWidth();
	                }
	                int left = pinButtonWidth/2 - rectWidth/2;
	                textView.setPadding(left, 0, 0, 0);
				}
			}
            // Every visible key is measured exactly to the computed size, whatever its own layout
            // params request.
            int measurePinButtonWidth = View.MeasureSpec.makeMeasureSpec(pinButtonWidth, MeasureSpec.EXACTLY);
            int measurePinButtonHeight = View.MeasureSpec.makeMeasureSpec(pinButtonHeight, MeasureSpec.EXACTLY);
            view.measure(measurePinButtonWidth, measurePinButtonHeight);
		}
		
		int measuredHeight, measuredWidth;
        // Only AT_MOST (wrap_content) shrinks the height to contentHeight; the EXACTLY and
        // UNSPECIFIED modes take the spec size, while the width always takes the spec size.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST) {
            measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        } else {
            measuredHeight = contentHeight;
        }

        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        
        setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	/**
	 * Takes effect on the next measure pass; this setter does not request a layout.
	 */
	public void setForceVariable(int forceVariable) {
		this.forceVariable = forceVariable;
	}
	
    /**
     * An id of 0 leaves the backgrounds unchanged; otherwise each child gets a drawable fetched
     * separately for it.
     */
    public void setPinNumberBackground(int id) {
    	if(id != 0 && getChildCount() > 0){
            for(int index = 0, size = getChildCount(); index < size; index++){
                View view = getChildAt(index);
                view.setBackground(ContextCompat.getDrawable(getContext(), id));
            }
    	}
    }
	
    /**
     * Casts every child to TextView, unlike setTextStyleId, which skips other views.
     */
    public void setPinNumberTextColor(int id) {
    	if(id != 0 && getChildCount() > 0){
    		int color = getContext().getResources().getColor(id);
            for(int index = 0, size = getChildCount(); index < size; index++){
                TextView textView = (TextView) getChildAt(index);
                textView.setTextColor(color);
            }
    	}
    }
    
	public void setTextStyleId(int id) {
		if(getChildCount() > 0){
			for(int index = 0, size = getChildCount(); index < size; index++){
                View view = getChildAt(index);
                if(view instanceof TextView) {
                	((TextView)view).setTextAppearance(id);
                }
            }
    	}
	}

	public static final class DotDrawableFactory {
		public final Context context;
		public final PinStyle style;

		public DotDrawableFactory(Context context, PinStyle style) {
		    this.context = context;
			this.style = style;

			// Supplies a default label grid when the style gave none; the style object is shared,
			// so this fills the group's PinStyle, while nullKeyIndex and deleteKeyIndex stay -1.
			if(style.keyLabels == null || style.keyLabels.length <= 0){
                style.keyLabels = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "null", "0", "del"};
            }
		}
		
		public final GradientDrawable createDotDrawable(int color, int endColor){
			GradientDrawable drawable = new GradientDrawable();
			// A nonzero endColor makes a two-stop gradient from color to endColor; 0 gives a solid
			// fill.
			if(endColor != 0){
				drawable.setColors(new int[]{color, endColor});
			} else {
				drawable.setColor(color);
			}
			// shape 1, the PinStyle default, gives an oval and any other value a rectangle.
			if(style.shape == 1) {
	        	drawable.setShape(GradientDrawable.OVAL);
	        } else {
	        	drawable.setShape(GradientDrawable.RECTANGLE);
	        }
			return drawable;
		}
	}

    /**
     * Values read once from the styled attributes; most are final, but layoutMode, keyLabels,
     * keyValues, the two key indices and textAppearance can still be changed afterwards.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class PinStyle {

		public final int fillColor;
		public final int defStyleRes;
		public final int strokeColor;
		public int layoutMode = 1;
		
		public final Drawable background;
		
		public String[] keyLabels;
		public int[] keyValues;
		
		public int nullKeyIndex = -1;
		public int deleteKeyIndex = -1;

		public final float spacingRatio;
		
	 	public final float widthRatio;

	 	public final float heightRatio;
	 	
	 	public final float textSizeRatio;

	 	public final float innerPaddingRatio;
	 	
	 	public final int spacingX, spacingY;

	 	public final int dotColor;
	 	
		public final int textColor;
		public final int shape;
		public final int buttonSize;
		/** The keys' text appearance; 0 keeps the theme's. */
		public int textAppearance;

		public PinStyle(TypedArray a, int defStyleRes) {
		    try {
		        this.defStyleRes = defStyleRes;
		        this.fillColor = a.getColor(5, 0);
		        this.strokeColor = a.getColor(6, 0);
		        this.textColor = a.getColor(7, 0);
		        this.background = a.getDrawable(1);
		        this.dotColor = a.getColor(0, 0);
		        this.layoutMode = a.getInt(4, 1);
		        this.shape = a.getInt(2, 1);
		        this.spacingX = (int) a.getDimension(14, 0);
		        this.spacingY = (int) a.getDimension(15, 0);
		        this.buttonSize = (int) a.getDimension(18, 0);
		        this.innerPaddingRatio = a.getFloat(3, 1.0f);
		        this.widthRatio = a.getFloat(16, 2.0f);
		        this.heightRatio = a.getFloat(13, 3.2f);
		        this.spacingRatio = a.getFloat(8, 2.0f);
		        this.textSizeRatio = a.getFloat(12, 1.0f);
		        // Keys form a comma-separated list: "1,2,3,4,5,6,7,8,9,null,0,del" gives keyValues
		        // 1 to 9 then 0, nullKeyIndex 9 and deleteKeyIndex 11; other entries stay only as
		        // labels.
		        String keys = a.getString(11);
		        if(!TextUtils.isEmpty(keys)) {
		            String[] values = keys.split(",");
		            this.keyValues = new int[values.length];
		            int dataIndex = 0;
		            for(int index = 0; index < values.length; index++) {
		                String key = values[index];
		                if(key.length() == 1) {
		                    try {
		                        // dataIndex advances only on a successful parse, so keyValues
		                        // stays packed; a single non-digit character throws, and the
		                        // exception is printed and the entry skipped.
		                        keyValues[dataIndex] = Integer.parseInt(key);
		                        dataIndex++;
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
		                } else if(key.equals("null")) {
		                    nullKeyIndex = index;
		                } else if(key.equals("del")) {
		                    deleteKeyIndex = index;
		                }
		            }
                    // Trims the array to the number of values actually parsed.
                    this.keyValues = Arrays.copyOf(keyValues, dataIndex);
                    // keyLabels keeps every entry, including null and del, so label positions line
                    // up with the recorded key indices.
                    keyLabels = values;
		        }
		    } finally {
		        // Recycling in finally happens even if a read throws, which is why the caller must
		        // not reuse the array.
		        a.recycle();
		    }
		}
	}
}
