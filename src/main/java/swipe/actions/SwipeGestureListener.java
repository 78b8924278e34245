/*
 * Turns gestures on a list item into numeric action codes for the listener held by
 * SwipeTouchHandler, reading and writing that handler's fields as shared state. onDown lays out
 * tap regions once from the target view's visible rectangle, the layout direction and the expanded
 * flag. onSingleTapUp later tests taps against those regions. Long presses report 3, mostly
 * horizontal scrolls 4, and taps 2, 5 or 1 depending on region.
 */
package swipe.actions;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.base.BaseApplication;

import com.ga.editor.basecommon.language.LanguageUtils;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final SwipeTouchHandler touchHandler;

	public SwipeGestureListener(SwipeTouchHandler touchHandler) {
		this.touchHandler = touchHandler;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		SwipeTouchHandler handler = touchHandler;
		// Regions are computed only on a down while bounds is null. bounds stays set even when the
		// visible rect is empty; the regions then stay null, and taps report nothing.
		if (handler.targetView != null && handler.bounds == null) {
			handler.bounds = new Rect();
			if (handler.handleView != null && handler.handleHeight == 0) {
				handler.handleHeight = handler.handleView.getHeight();
			}

			Rect rect = new Rect();
			handler.targetView.getLocalVisibleRect(handler.bounds);
			if (!handler.bounds.isEmpty()) {
				handler.leftRect = new Rect();
				handler.rightRect = new Rect();
				handler.middleRect = new Rect();
				boolean rtl = LanguageUtils.isRtl(BaseApplication.getInstance());

				// When LanguageUtils reports left-to-right, the configuration's layout direction
				// is checked as well; an exception there keeps left-to-right.
				if(!rtl){
					Context context = BaseApplication.getInstance();
					try {
						rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
					}catch (Exception ignored){
						// Falls back to left-to-right
					}
				}

				// In the expanded layout with bounds.right 1000, left-to-right gives middle and
				// right 0 to 387 and left 613 to 1000; right-to-left puts left at 0 to 387 and
				// right and middle at 613 to 1000.
				if (handler.expanded) {
					if (rtl) {
						handler.leftRect.left = 0;
						handler.leftRect.right = (int) (0.387F * (float) handler.bounds.right);
						handler.rightRect.left = (int) (0.613F * (float) handler.bounds.right);
						handler.rightRect.right = handler.bounds.right;
						handler.middleRect.right = handler.bounds.right;
						handler.middleRect.left = (int) (0.613F * (float) handler.bounds.right);
					} else {
						handler.middleRect.left = 0;
						handler.middleRect.right = (int) (0.387F * (float) handler.bounds.right);
						handler.leftRect.left = (int) (0.613F * (float) handler.bounds.right);
						handler.leftRect.right = handler.bounds.right;
						handler.rightRect.right = (int) (0.387F * (float) handler.bounds.right);
						handler.rightRect.left = 0;
					}

					handler.rightRect.top = 0;
					// Left and right cover the top 38.7% of the height, while middle is a bottom
					// strip handleHeight + buttonPadding tall: with bottom 500, handle 40 and
					// padding 24, its top is 436.
					handler.rightRect.bottom = (int) (0.387F * (float) handler.bounds.bottom);
					handler.leftRect.top = 0;
					handler.leftRect.bottom = (int) (0.387F * (float) handler.bounds.bottom);
					handler.middleRect.top = handler.bounds.bottom - handler.handleHeight - handler.buttonPadding;
					handler.middleRect.bottom = handler.bounds.bottom;
				} else {
					if (rtl) {
						handler.leftRect.left = 0;
						handler.leftRect.right = (int) (0.15F * (float) handler.bounds.right);
					} else {
						handler.leftRect.left = (int) (0.85F * (float) handler.bounds.right);
						handler.leftRect.right = handler.bounds.right;
					}

					handler.leftRect.top = 0;
					handler.leftRect.bottom = handler.bounds.bottom;
					// The collapsed layout is a single full-height strip on the trailing 15%.
					// middleRect aliases it, so taps there report 2, and rightRect stays an empty
					// Rect that contains no point, so 5 cannot fire.
					handler.middleRect = handler.leftRect;
				}
			}
		}

		return super.onDown(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		ItemActionListener listener = touchHandler.listener;
		if (listener != null) {
			listener.onActionTriggered(this.touchHandler.viewHolder.getBindingAdapterPosition(), 3);
		}

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Only mostly horizontal movement reports 4 and consumes the event; it fires on every such
		// scroll callback, not once per drag.
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			ItemActionListener listener = touchHandler.listener;
			if (listener != null) {
				listener.onActionTriggered(this.touchHandler.viewHolder.getBindingAdapterPosition(), 4);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		SwipeTouchHandler handler = touchHandler;
		// Tests run in the order middle, right, then fallback, so middle wins where regions
		// overlap. A tap anywhere else, the left region included, reports 1.
		if (handler.middleRect != null) {
			if (handler.middleRect.contains((int) e.getX(), (int) e.getY())) {
				if (handler.listener != null) {
					handler.listener.onActionTriggered(handler.viewHolder.getBindingAdapterPosition(), 2);
				}
			} else if (handler.rightRect.contains((int) e.getX(), (int) e.getY())) {
				if (handler.listener != null) {
					handler.listener.onActionTriggered(handler.viewHolder.getBindingAdapterPosition(), 5);
				}
			} else if (handler.listener != null) {
				handler.listener.onActionTriggered(handler.viewHolder.getBindingAdapterPosition(), 1);
			}

			return super.onSingleTapUp(e);
		} else {
			return super.onSingleTapUp(e);
		}
	}
}
