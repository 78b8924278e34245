/*
 * Handles the touch and visibility logic for a fast-scroll thumb on a FastScrollRecyclerView,
 * turning vertical drags on the thumb into list scroll positions and section names. Each list
 * scroll animates the bar's horizontal offset back to 0 through the "offsetX" property and
 * re-posts a delayed runnable; after autoHideDelay ms with no scroll, that runnable slides the bar
 * out by the scroller width. handleTouchEvent expects the host to pass the down coordinates and
 * the previous Y with each event of a gesture. setThumbPosition and setOffsetX redraw just the
 * union of the bar's old and new strips. Drag state goes out through popupCallback, the
 * DragCallback and the host's dragStateListener.
 */
package com.velbetec.basecommon.widget.fastRecycleview.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import display.DisplayUtils;

import gallery.photogallery.pictures.vault.album.R;

import scrollanim.ShowAnimatorListener;

import scrollbar.DragCallback;

import scrollbar.ScrollerPopupListener;

import to.FastScrollerAttrs;

public class FastScroller {

    // 滑块图片
    public Bitmap thumbBitmap;
    // 滑块的高度
    public int thumbHeight;
    // 滑块的宽度
    public int thumbWidth;
    // 背景的宽度
    public int trackWidth;
    // 点击滑块 左右的外延
    public int touchInset;

    // 拖动状态和分区名回调
    public ScrollerPopupListener popupCallback;
    // 回调接口
    public ScrollStateListener listener;
    // 父控件
    public FastScrollRecyclerView recyclerView;

    /**
     * Thumb paint; while colorChangeEnabled is true it takes activeColor when a drag starts and
     * inactiveColor on every release.
     */
    public Paint paint;
    public Paint secondaryPaint;
    // 点击范围判断
    public Rect touchBounds = new Rect();

    // 拖动过程中发现可偏移的刷新区域
    public Rect oldBounds = new Rect();
    public Rect newBounds = new Rect();

    // 滑块位置
    public Point thumbPosition = new Point(-1, -1);
    // 滑块位置偏移
    public Point thumbOffset = new Point(0, 0);

    // 监听偏移动画
    public Animator offsetAnimator;

    public FastScrollPopup popup;

    /**
     * Milliseconds from the last scroll or drag end to the hide animation; replaced by styled
     * attribute index 2 in the constructor.
     */
    public int autoHideDelay = 1500;
    /**
     * Distance from the thumb top to the finger, taken at ACTION_DOWN and adjusted when a drag
     * starts, so the thumb keeps its grip point instead of snapping its top to the finger.
     */
    public int dragOffset;
    /**
     * Y of the last move that was acted on; 0 means none yet, which lets the first move of a drag
     * through the slop filter.
     */
    public int lastTouchY;
    /**
     * System touch slop in pixels, used both to decide when a drag starts and to throttle move
     * handling during a drag.
     */
    public int touchSlop;

    public boolean autoHideEnabled = true;
    /**
     * While true, both hide runnables do nothing, so the bar cannot slide away under the finger.
     */
    public boolean dragging;
    public boolean hideAnimating;
    /**
     * Once-only guards for the two dragStateListener reports; this class never clears them.
     */
    public boolean scrollNotified;
    public boolean dragNotified;
    public int activeColor = Color.WHITE;
    /**
     * Semi-transparent black (alpha 0x79 of 0xFF) applied to the thumb on release.
     */
    public int inactiveColor = 0x79000000;
    public boolean colorChangeEnabled = true;

    /**
     * Set on ACTION_DOWN and not cleared here; it keeps scrolls before any touch from sending the
     * drag-state report.
     */
    public boolean touchDown = false;

    // Slides the scroller out of view
    public final Runnable showRunnable;
    // Same as showRunnable, with a much shorter animation
    public final Runnable fastHideRunnable;

    /**
     * Thumb size comes from the decoded bitmap, so thumbWidth and thumbHeight are in that bitmap's
     * pixels, while trackWidth is 6dp.
     */
    public FastScroller(Context context, FastScrollRecyclerView rv, AttributeSet attrs) {
        Resources res = context.getResources();
        recyclerView = rv;
        popup = new FastScrollPopup(res, rv);

        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scroll_bar);
        thumbHeight = thumbBitmap.getHeight();
        thumbWidth = thumbBitmap.getWidth();
        trackWidth = DisplayUtils.dpToPx(res, 6.0F);
        // Negative, so Rect.inset grows the hit box by 24dp on every side; at density 2 this is
        // -48, and a 12px track becomes a 108px-wide target.
        touchInset = (int) (-24 * res.getDisplayMetrics().density);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Attribute indices 1 and 2 give auto-hide and its delay; the defaults match the field
        // initialisers, and recycle runs even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, FastScrollerAttrs.FAST_SCROLLER, 0, 0);
        try {
            autoHideEnabled = ta.getBoolean(1, true);
            autoHideDelay = ta.getInteger(2, 1500);
        } finally {
            ta.recycle();
        }

        // Cancels any running offset animation, then animates offsetX to the full scroller width
        // over 200 ms: positive for left-to-right and negative for right-to-left layouts. The cast
        // assumes listener is a SectionAdapter, whose host flag scrollbarShown is cleared here.
        showRunnable = new Runnable() {
            @Override
            public void run() {
                if (!dragging) {
                    if (listener != null) {
                        ((SectionAdapter) listener).recyclerView.scrollbarShown = false;
                    }
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    int direction = DisplayUtils.isRtl(recyclerView.getResources()) ? -1 : 1;
                    offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", getScrollerWidth() * direction);
                    offsetAnimator.setInterpolator(new h1.a());
                    offsetAnimator.setDuration(200L);
                    offsetAnimator.start();
                }
            }
        };
        // cancelAutoHide removes only showRunnable, so a posted fastHideRunnable is not withdrawn
        // by it.
        fastHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!dragging) {
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    if (listener != null) {
                        ((SectionAdapter) listener).recyclerView.scrollbarShown = false;
                    }
                    int direction = DisplayUtils.isRtl(recyclerView.getResources()) ? -1 : 1;
                    offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", getScrollerWidth() * direction);
                    offsetAnimator.setInterpolator(new h1.a());
                    offsetAnimator.setDuration(10L);
                    offsetAnimator.start();
                }
            }
        };

        // Outside the layout editor, each scroll brings the bar back to offset 0 and pushes the
        // hide deadline back.
        rv.k(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (recyclerView.isInEditMode()) {
                    return;
                }

                // hideAnimating is set before start, so scroll events that arrive while this 150
                // ms animation runs do not cancel and restart it.
                if (!hideAnimating) {
                    // Reports onDragStateChanged(false) the first time the list scrolls after a
                    // touch has gone down.
                    if (!scrollNotified && touchDown) {
                        scrollNotified = true;
                        if (listener != null) {
                            if (((SectionAdapter) listener).recyclerView.dragStateListener != null) {
                                ((SectionAdapter) listener).recyclerView.dragStateListener.onDragStateChanged(false);
                            }
                        }
                    }
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", 0);
                    offsetAnimator.setInterpolator(new h1.c_2());
                    offsetAnimator.setDuration(150L);
                    offsetAnimator.addListener(new ShowAnimatorListener(FastScroller.this));
                    hideAnimating = true;
                    offsetAnimator.start();
                }
                // Every scroll re-posts the hide, so the bar stays until autoHideDelay ms after
                // the last scroll event.
                if (autoHideEnabled) {
                    scheduleAutoHide();
                } else {
                    cancelAutoHide();
                }
            }
        });
        if (autoHideEnabled) {
            scheduleAutoHide();
        }
    }

    // Handle the touch event, start/stop drag, show popup
    public void handleTouchEvent(MotionEvent ev, int downX, int downY, int lastY, DragCallback cb) {
        // downX and downY are the ACTION_DOWN coordinates and lastY the previous event's Y, all
        // from the caller; only the current Y is read from ev.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                // A press outside the enlarged thumb area leaves dragOffset at its previous value,
                // which is 0 after a normal release.
                if (isPointInThumb(downX, downY)) {
                    dragOffset = downY - thumbPosition.y;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                lastTouchY = 0;
                // The drag-end callback, popup hide and auto-hide rescheduling run only if a drag
                // actually started; the inactive color is applied on every release.
                if (dragging) {
                    dragging = false;
                    if (cb != null) {
                        cb.onDragEnd();
                    }
                    if (popupCallback != null) {
                        popupCallback.showPopup(false);
                    }
                    if (autoHideEnabled) {
                        scheduleAutoHide();
                    }
                }
                if (colorChangeEnabled) {
                    paint.setColor(inactiveColor);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                // A drag starts only if the press began inside the thumb and the finger is more
                // than touchSlop from downY; with slop 16 and down at 300, a move to 310 does
                // nothing and a move to 317 starts the drag.
                if (!dragging && isPointInThumb(downX, downY) &&
                        Math.abs(y - downY) > touchSlop) {
                    // Initiate the drag
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    // Adds the distance already travelled between the down event and the previous
                    // event to the grip offset.
                    dragOffset = (lastY - downY) + dragOffset;
                    if (cb != null) {
                        cb.onDragStart();
                    }
                    if (colorChangeEnabled) {
                        paint.setColor(activeColor);
                    }
                    if (popupCallback != null) {
                        popupCallback.showPopup(true);
                    }
                }

                if (dragging) {
                    if (!dragNotified) {
                        dragNotified = true;
                        if (listener != null) {
                            if (((SectionAdapter) listener).recyclerView.dragStateListener != null) {
                                ((SectionAdapter) listener).recyclerView.dragStateListener.onDragStateChanged(true);
                            }
                        }
                    }
                    recyclerView.setStopDrag(false);
                    // After the first handled move, any move within touchSlop of the last handled
                    // Y is dropped entirely, including the section-name update.
                    if (lastTouchY != 0 && Math.abs(lastTouchY - y) < touchSlop) {
                        return;
                    }
                    lastTouchY = y;

                    boolean isRTL = recyclerView.isLayoutReversed();
                    // The thumb top's travel range: for example, height 1000, y 700 and dragOffset
                    // 50 give 650 / 1000 = 0.65, and y - dragOffset below 0 or above 1000 clamps
                    // the ratio to 0 or 1.
                    int height = recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() - thumbHeight;

                    // Calculate the desired bar position based on the touch position
                    float boundedRatio = (float) Math.max(0, Math.min(height, y - dragOffset)) / height;
                    // Calculate the item position that the handle represents
                    if (isRTL) {
                        // When isLayoutReversed is true, the ratio is mirrored so the top of the
                        // track maps to the end of the list.
                        boundedRatio = 1f - boundedRatio;
                    }
                    // 拖动滚动条部分
                    String sectionName = "";
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int spanSize = 1;
                    // With no items nothing scrolls, but an empty section name is still sent
                    // below.
                    if (itemCount != 0) {
                        // For a grid, itemCount is divided by spanSize and rounded up, so 25 items
                        // with a span of 4 count as 7 rows.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            spanSize = ((GridLayoutManager) recyclerView.getLayoutManager()).G;
                            itemCount = (int) Math.ceil((double) itemCount / spanSize);
                        }
                        recyclerView.stopScrolling();
                        recyclerView.updateScrollState(recyclerView.scrollState);
                        float pos;
                        int scrollPosition;
                        int offset = 0;
                        // Maps the ratio to a pixel offset within the whole adapter height, then
                        // scans items in order for the one whose [top, top + height) span holds
                        // it. The last item also accepts its bottom edge, so an offset equal to
                        // the total height still matches.
                        if (recyclerView.getAdapter() instanceof FastScrollRecyclerView.VariableHeightAdapter) {
                            pos = recyclerView.positionForFraction(boundedRatio);
                            float available = recyclerView.getAvailableScrollHeight(recyclerView.calculateAdapterHeight(), 0);
                            offset = (int) (available * boundedRatio);
                            // A negative offset sends an empty section name and returns without
                            // scrolling.
                            if (offset < 0) {
                                if (popupCallback != null) {
                                    popupCallback.setSectionName(sectionName);
                                }
                                return;
                            }

                            // Falls back to the last item if no span matches or the scan throws.
                            int i = recyclerView.getAdapter().getItemCount() - 1;
                            try {
                                if (recyclerView.getAdapter() instanceof FastScrollRecyclerView.VariableHeightAdapter) {
                                    FastScrollRecyclerView.VariableHeightAdapter listAdapter =
                                            (FastScrollRecyclerView.VariableHeightAdapter) recyclerView.getAdapter();
                                    int i2 = 0;
                                    for (; i2 < recyclerView.getAdapter().getItemCount(); i2++) {
                                        int y0 = recyclerView.getItemTop(i2);
                                        int s0 = listAdapter.getItemHeight(recyclerView, recyclerView.K(i2), recyclerView.getAdapter().getItemViewType(i2)) + y0;
                                        if (i2 == recyclerView.getAdapter().getItemCount() - 1) {
                                            if (offset >= y0 && offset <= s0) {
                                                i = i2;
                                                break;
                                            }
                                        } else {
                                            if (offset >= y0 && offset < s0) {
                                                i = i2;
                                                break;
                                            }
                                        }
                                    }
                                    if (i2 >= recyclerView.getAdapter().getItemCount()) {
                                        int last = recyclerView.getAdapter().getItemCount() - 1;
                                        recyclerView.getItemTop(0);
                                        recyclerView.getItemTop(last);
                                        listAdapter.getItemHeight(recyclerView, recyclerView.K(last), recyclerView.getAdapter().getItemViewType(last));
                                    }
                                }
                            } catch (Exception e) {
                                // keep the default position
                            }
                            scrollPosition = i;
                            // Item top minus the target pixel; this is zero or negative when the
                            // target lies inside item i.
                            offset = recyclerView.getItemTop(i) - offset;
                        } else {
                            // With uniform rows: rowHeight 200, available 5000 and ratio 0.5 give
                            // offset 2500, then scrollPosition 12 with spanSize 1 (37 with
                            // spanSize 3) and offset -(2500 % 200) = -100.
                            pos = recyclerView.positionForFraction(boundedRatio);
                            float available = recyclerView.getAvailableScrollHeight(itemCount * recyclerView.scrollState.rowHeight, 0);
                            offset = (int) (available * boundedRatio);
                            scrollPosition = offset * spanSize / recyclerView.scrollState.rowHeight;
                            offset = -(offset % recyclerView.scrollState.rowHeight);
                        }


                        ((LinearLayoutManager) recyclerView.getLayoutManager()).C1(scrollPosition, offset);

                        // If the adapter is a section adapter, allow them to provide the label to show
                        if (recyclerView.getAdapter() instanceof FastScrollRecyclerView.SectionNameProvider) {
                            // At ratio 1 the name comes from the last adapter position instead of
                            // pos.
                            pos = boundedRatio == 1f ? recyclerView.getAdapter().getItemCount() - 1 : pos;
                            sectionName = ((FastScrollRecyclerView.SectionNameProvider) recyclerView.getAdapter()).getSectionName((int) pos);
                        }
                    }

                    if (popupCallback != null) {
                        popupCallback.setSectionName(sectionName);
                    }
                }
                break;
        }
    }

    // Return true if the coordinates fall in the region of the thumb
    public final boolean isPointInThumb(int x, int y) {
        // The hit box is a trackWidth-wide column from the thumb top to its bottom, grown on every
        // side by -touchInset. It ignores thumbOffset, so the box follows thumbPosition even while
        // the bar is slid away.
        touchBounds.set(thumbPosition.x, thumbPosition.y, thumbPosition.x + trackWidth,
                thumbPosition.y + thumbHeight);
        touchBounds.inset(touchInset, touchInset);
        return touchBounds.contains(x, y);
    }

    // Schedules auto-hiding the scroller
    public void scheduleAutoHide() {
        if (recyclerView != null) {
            // Removing the pending runnable first keeps one hide queued, so repeated calls push
            // the hide later instead of stacking.
            cancelAutoHide();
            recyclerView.postDelayed(showRunnable, autoHideDelay);
        }
    }

    public void cancelAutoHide() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(showRunnable);
        }
    }

    // Return the width needed by this view
    public int getScrollerWidth() {
        // Used as the hide slide distance, so the bar moves off by its widest part.
        return Math.max(trackWidth, thumbWidth);
    }

    // Updates the position of the drawn thumb
    public void setThumbPosition(int x, int y) {
        // The dirty area is the full-height strip at the old x joined with the strip at the new x,
        // both shifted by thumbOffset, so one invalidate both erases and redraws.
        if (thumbPosition.x != x || thumbPosition.y != y) {
            // Update the scroller bar bounds
            oldBounds.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                    thumbPosition.x + thumbOffset.x + trackWidth,
                    recyclerView.getHeight() + thumbOffset.y);

            // Update the draw position of the scroller bar
            thumbPosition.set(x, y);

            // Update the scroller bar bounds
            newBounds.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                    thumbPosition.x + thumbOffset.x + trackWidth,
                    recyclerView.getHeight() + thumbOffset.y);

            // Update the rv bounds
            oldBounds.union(newBounds);
            recyclerView.invalidate(oldBounds);
        }
    }

    // Getter/setter used to update the view offset
    @Keep
    public int getOffsetX() {
        // @Keep stops code shrinking from removing or renaming this pair, which ObjectAnimator
        // finds through the property name "offsetX".
        return thumbOffset.x;
    }

    @Keep
    public void setOffsetX(int offset) {
        // Update the scroller bar bounds
        int x = thumbOffset.x;
        int y = thumbOffset.y;
        // Only x changes and y is kept. With thumbPosition.x 1000 and track 12, sliding from 0 to
        // 24 redraws the union 1000..1036.
        if (x != offset) {
            oldBounds.set(thumbPosition.x + x, y, thumbPosition.x + x + trackWidth,
                    recyclerView.getHeight() + y);

            // Update the draw position of the scroller bar
            thumbOffset.set(offset, y);

            // Update the scroller bar bounds
            newBounds.set(thumbPosition.x + thumbOffset.x, thumbOffset.y,
                    thumbPosition.x + thumbOffset.x + trackWidth,
                    recyclerView.getHeight() + thumbOffset.y);

            // Update the rv bounds
            oldBounds.union(newBounds);
            recyclerView.invalidate(oldBounds);
        }
    }

    /**
     * Declares no methods; the scroller casts any listener it holds to SectionAdapter to reach its
     * recyclerView.
     */
    public interface ScrollStateListener {
    }
}
