package com.ga.editor.basecommon.widget.viewpager;

import app.pager.DelegatingPagerAdapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class RtlViewPager extends ViewPager {

    {
        listenerMap = new HashMap<>();
    }

    public final HashMap<ViewPager.OnPageChangeListener, RtlViewPager.RtlPageChangeListener> listenerMap;
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;

    @Override
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This path wraps the listener without recording it, so removeOnPageChangeListener cannot remove it.
        super.setOnPageChangeListener(new RtlPageChangeListener(listener));
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        RtlViewPager.RtlPageChangeListener rtlListener = new RtlViewPager.RtlPageChangeListener(listener);
        // The wrapper is remembered so that removeOnPageChangeListener can unregister it by the caller's listener. Adding
        // the same listener twice keeps only the latest wrapper in the map.
        this.listenerMap.put(listener, rtlListener);
        super.addOnPageChangeListener(rtlListener);
    }

    @Override
    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        RtlPageChangeListener rtlListener = this.listenerMap.remove(listener);
        if (rtlListener != null) {
            super.removeOnPageChangeListener(rtlListener);
        }

    }

    public final boolean isRtl() {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return this.layoutDirection == 1;
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagerAdapter getAdapter() {
        // super returns the wrapper. Callers get back the adapter they passed in, or null when
        // none is set.
        RtlPagerAdapter wrapper = (RtlPagerAdapter) super.getAdapter();
        return wrapper == null ? null : wrapper.delegate;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            adapter = new RtlPagerAdapter(adapter);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            PagerAdapter adapter = super.getAdapter();
            // In RTL the requested page is mirrored: with adapter.getCount() at 5, item 1 becomes 3.
            // Exceptions are swallowed, so a failed call leaves the page unchanged.
            super.setCurrentItem(adapter == null || !this.isRtl() ? item : adapter.getCount() - item - 1);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = super.getAdapter();
        super.setCurrentItem(adapter != null && this.isRtl() ? remainingAfter(adapter, item, 1) : item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();
        PagerAdapter adapter = super.getAdapter();
        return adapter != null && this.isRtl() ? remainingAfter(adapter, position, 1) : position;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof RtlViewPager.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            RtlViewPager.SavedState typed = (RtlViewPager.SavedState) state;
            // The position field carries the layout direction, not a page.
            this.layoutDirection = typed.position;
            super.onRestoreInstanceState(typed.superState);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        int direction = this.layoutDirection;
        return new RtlViewPager.SavedState(state, direction);
    }

    /**
     * Returns the wrapping adapter, which the public getAdapter hides.
     */
    private PagerAdapter adapterForSelect() {
        return super.getAdapter();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        try {
            // With an unspecified height the pager takes the tallest child's height, which is 0
            // when there are no children. Exceptions are swallowed.
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
                int height = 0;
                int i = 0;
                int j = this.getChildCount();
                while (i < j) {
                    View child = this.getChildAt(i);
                    child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int d = child.getMeasuredHeight();
                    if (d > height) {
                        height = d;
                    }
                    i += 1;
                }
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                this.setMeasuredDimension(widthSpec, heightSpec);
            }
            super.onMeasure(widthSpec, heightSpec);
        } catch (Throwable throwable) {
        }
    }

    private PagerAdapter adapterForScroll() {
        return super.getAdapter();
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Any direction other than RTL counts as LTR.
        int newDirection = layoutDirection == View.LAYOUT_DIRECTION_RTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        try {
            if (newDirection != this.layoutDirection) {
                PagerAdapter adapter = super.getAdapter();
                // The current item must be read before the direction changes, because
                // getCurrentItem mirrors by the current direction. It is then set again under the
                // new direction so the same page stays shown.
                int currentPosition = adapter != null ? this.getCurrentItem() : 0;
                this.layoutDirection = newDirection;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    this.setCurrentItem(currentPosition);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /** The mirrored position: count - start - end. */
    static int remainingAfter(PagerAdapter adapter, int start, int end) {
        return adapter.getCount() - start - end;
    }

    // Wraps the real adapter and mirrors its positions while the layout is right-to-left.
    public final class RtlPagerAdapter extends DelegatingPagerAdapter {

        public RtlPagerAdapter(PagerAdapter delegate) {
            super(delegate);
        }

        @Override
        @Deprecated
        public final void destroyItem(View container, int position, Object object) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            this.delegate.destroyItem(container, pid, object);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            this.delegate.destroyItem(container, pid, object);
        }

        @Override
        @Deprecated
        public final Object instantiateItem(View container, int position) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            return this.delegate.instantiateItem(container, pid);
        }

        @Override
        @Deprecated
        public final void setPrimaryItem(View container, int position, Object object) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            this.delegate.setPrimaryItem(container, pid, object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            return this.delegate.instantiateItem(container, pid);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            this.delegate.setPrimaryItem(container, pid, object);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            return this.delegate.getPageTitle(pid);
        }

        @Override
        public final float getPageWidth(int position) {
            PagerAdapter d = this.delegate;
            boolean rtl = RtlViewPager.this.isRtl();
            int pid = rtl ? remainingAfter(d, position, 1) : position;
            return this.delegate.getPageWidth(pid);
        }

        @Override
        public final int getItemPosition(Object object) {
            PagerAdapter d = this.delegate;
            int position = this.delegate.getItemPosition(object);
            int pos;
            RtlViewPager pager = RtlViewPager.this;
            // In RTL both -1 and -2 (ViewPager's POSITION_UNCHANGED and POSITION_NONE) come back
            // as -2; only real positions are mirrored.
            pos = pager.isRtl() ? (position != -1 && position != -2 ? remainingAfter(d, position, 1) : -2) : position;
            return pos;
        }
    }

    // Forwards page callbacks with positions mirrored while the layout is right-to-left.
    public final class RtlPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Forwarded without mirroring.
         */
        public void onPageScrollStateChanged(int position) {
            this.delegate.onPageScrollStateChanged(position);
        }

        /**
         * In RTL the pager's own position and pixel offset are turned into the mirrored page's,
         * treating d.getPageWidth(i) * width as page i's width in pixels. With 5 pages of factor 1, width
         * 1000, position 1 and 300 px: the offset is 300, stepping to page 2 leaves -700, and
         * mirroring gives 5 - 2 - 1 = 2, reported as 700 px and 0.7.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RtlViewPager rtlViewPager = RtlViewPager.this;
            int width = rtlViewPager.getWidth();
            PagerAdapter d = rtlViewPager.adapterForScroll();
            int count;
            if (rtlViewPager.isRtl() && d != null) {
                count = d.getCount();
                float width1 = (float) width;
                // Walk forward through the page widths to find the mirrored page and offset.
                int offset = (int) ((1.0F - d.getPageWidth(position)) * width1) + positionOffsetPixels;
                while (position < count && offset > 0) {
                    position++;
                    offset -= (int) (d.getPageWidth(position) * width1);
                }
                position = count - position - 1;
                positionOffsetPixels = -offset;
                // The fraction uses the mirrored page's width, not the width of the page scrolled
                // from.
                positionOffset = positionOffsetPixels / (d.getPageWidth(position) * width1);
            }
            this.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        public void onPageSelected(int position) {
            RtlViewPager rtlViewPager = RtlViewPager.this;
            PagerAdapter d = rtlViewPager.adapterForSelect();
            boolean res = rtlViewPager.isRtl() && d != null;
            // The selected page is mirrored only in RTL and only when an adapter is set.
            int pos = res ? remainingAfter(d, position, 1) : position;
            this.delegate.onPageSelected(pos);
        }

        public final ViewPager.OnPageChangeListener delegate;

        public RtlPageChangeListener(ViewPager.OnPageChangeListener delegate) {
            this.delegate = delegate;
        }
    }

    // Stores the layout direction together with the pager's own saved state.
    public static final class SavedState implements Parcelable {
        public final Parcelable superState;
        public final int position;
        public static final Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> CREATOR = new ClassLoaderCreator() {

            @Override
            public Object createFromParcel(Parcel source, ClassLoader loader) {
                return new RtlViewPager.SavedState(source, loader);
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return new RtlViewPager.SavedState(source, null);
            }

            @Override
            public Object[] newArray(int size) {
                return new RtlViewPager.SavedState[size];
            }
        };

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel destination, int flag) {
            // This write order must match the reading constructor: the parcelable first, then the
            // int.
            destination.writeParcelable(this.superState, flag);
            destination.writeInt(this.position);
        }

        public SavedState(Parcelable superState, int position) {
            this.superState = superState;
            this.position = position;
        }

        public SavedState(Parcel parcelIn, ClassLoader loader) {
            super();
            // Without a loader, as on the createFromParcel(Parcel) path, SavedState's own class
            // loader is used.
            Parcelable potentialState = parcelIn.readParcelable(loader != null ? loader : SavedState.class.getClassLoader());
            this.superState = potentialState;
            this.position = parcelIn.readInt();
        }
    }
}
