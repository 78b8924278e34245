/*
 * Forwards every touch event to gestureDetector and holds the state SwipeGestureListener shares:
 * cached bounds, handle height, expanded flag, tap regions and listener. Events are consumed only
 * while targetView is set, and none are handled until a detector is assigned.
 */
package swipe.actions;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.viewholder.BindingViewHolder;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;

public final class SwipeTouchHandler<Bean, VH extends BaseViewHolder> implements View.OnTouchListener {
	public View targetView;
	public final BindingViewHolder viewHolder;

	public final int buttonPadding = DimensionUtil.dpToPx(8F);
	public ImageView handleView;
	public GestureDetector gestureDetector;
	public ItemActionListener<Bean> listener;
	/**
	 * It stays null until the first down computes the regions; setting it back to null makes the
	 * next down recompute them with the current expanded flag.
	 */
	public Rect bounds;
	public int handleHeight;
	public boolean expanded;

	public Rect middleRect;
	public Rect leftRect;
	public Rect rightRect;

	public SwipeTouchHandler(BindingViewHolder viewHolder, BaseProviderMultiAdapter<Bean> adapter) {
		this.viewHolder = viewHolder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
			return targetView != null;
		} else {
			return false;
		}
	}
}
