/*
 * ViewPager that shows positions to callers in logical order while its pages follow the current
 * layout direction. rtlState decides whether positions are converted; onRtlPropertiesChanged sets
 * it and SavedState keeps it across saves. When it is 1, positions moving between callers and the
 * pager, and between the pager and the wrapped adapter and listener, pass through
 * CallbackAdapter.remainingAfter; otherwise they pass unchanged. setAdapter wraps the caller's
 * adapter in RtlPagerAdapter and setOnPageChangeListener wraps the listener in
 * RtlPageChangeListener, so each side sees its own order.
 */
package jallavan.cleaner.framework.widget;

import app.dispatch.CallbackAdapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import w2.PagerAdapterBase;

public class RtlViewPager extends ViewPager {
   public static final int DEFAULT_DIRECTION;
   /**
    * 1 when the last reported layout direction was RTL, 0 otherwise. It starts at 0, and
    * onRestoreInstanceState can set it from saved state.
    */
   public int rtlState;

   protected RtlViewPager() {
      super(null, null);
   }

   public final boolean isRtl() {
      return this.rtlState == 1;
   }

   // Not supported; always throws.
   @Override
   public final void b(ViewPager.OnPageChangeListener listener) {
      throw null;
   }

   @Override
   public PagerAdapterBase getAdapter() {
      // super.getAdapter holds the RtlPagerAdapter wrapper that setAdapter installed. Returning
      // its wrapped field hands callers their own adapter, or null when none is set.
      RtlViewPager.RtlPagerAdapter rtlPagerAdapter = (RtlViewPager.RtlPagerAdapter) super.getAdapter();
      return rtlPagerAdapter == null ? null : rtlPagerAdapter.wrapped;
   }

   @Override
   public int getCurrentItem() {
      int item = super.getCurrentItem();
      PagerAdapterBase adapter = super.getAdapter();
      // The pager's internal index is converted to the caller's index only when the view is RTL
      // and an adapter is set; otherwise the raw index is returned.
      return adapter != null && this.isRtl() ? CallbackAdapter.remainingAfter(adapter, item, 1) : item;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Mode 0 is MeasureSpec.UNSPECIFIED. In that case each child is measured with an unspecified
      // height, and the pager takes the height of the tallest one. With no children the height
      // becomes exactly 0.
      if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
         int maxChildHeight = 0;

         for (int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxChildHeight) {
               maxChildHeight = childHeight;
            }
         }

         heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void onRestoreInstanceState(Parcelable state) {
      // State of any other type goes straight to the superclass and leaves rtlState unchanged.
      if (!(state instanceof SavedState)) {
         super.onRestoreInstanceState(state);
      } else {
         SavedState savedState = (SavedState) state;
         // rtlState is set before the superclass restores, so isRtl already reports the saved
         // direction during that call.
         this.rtlState = savedState.position;
         super.onRestoreInstanceState(savedState.superState);
      }
   }

   @Override
   public final void onRtlPropertiesChanged(int layoutDirection) {
      super.onRtlPropertiesChanged(layoutDirection);
      int currentRtlState = layoutDirection == View.LAYOUT_DIRECTION_RTL ? 1 : 0;
      if (currentRtlState != this.rtlState) {
         PagerAdapterBase adapter = super.getAdapter();
         // The current item is read through getCurrentItem while rtlState still holds the old
         // direction, so it is the caller's index. Reading it after the update would convert with
         // the new direction and select a different page.
         int currentItem = adapter == null ? 0 : this.getCurrentItem();
         this.rtlState = currentRtlState;
         if (adapter != null) {
            // The adapter is notified so the pager asks for item positions again under the new
            // direction. The same logical page is then selected again through the converting
            // setCurrentItem.
            adapter.notifyDataSetChanged();
            this.setCurrentItem(currentItem);
         }
      }

   }

   @Override
   public final Parcelable onSaveInstanceState() {
      Parcelable state = super.onSaveInstanceState();
      int stateSavePosition = this.rtlState;
      // SavedState's position field carries rtlState, not a page index.
      return new SavedState((ViewPager.SavedState) state, stateSavePosition);
   }

   // Not supported; always throws.
   @Override
   public final void w(ViewPager.OnPageChangeListener listener) {
      throw null;
   }

   @Override
   public void setAdapter(PagerAdapterBase adapter) {
      // Null clears the adapter without wrapping it. Any other adapter is wrapped, so the pager
      // only ever talks to the converting wrapper.
      super.setAdapter(adapter != null ? new RtlViewPager.RtlPagerAdapter(adapter) : null);
      // Selects the caller's first page; setCurrentItem converts index 0 when RTL.
      this.setCurrentItem(0);
   }

   @Override
   public void setCurrentItem(int position) {
      PagerAdapterBase adapter = super.getAdapter();
      // The caller's index is converted to the pager's internal index only when the view is RTL
      // and an adapter is set.
      super.setCurrentItem(adapter != null && this.isRtl() ? CallbackAdapter.remainingAfter(adapter, position, 1) : position);
   }

   @Override
   public final void z(int position, boolean smoothScroll) {
      PagerAdapterBase adapter = super.getAdapter();
      // Applies the same conversion as setCurrentItem and passes smoothScroll through unchanged.
      super.z(adapter != null && this.isRtl() ? CallbackAdapter.remainingAfter(adapter, position, 1) : position, smoothScroll);
   }

   @Override
   @Deprecated
   public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
      // The given listener is wrapped so that it receives positions in the caller's order.
      super.setOnPageChangeListener(new RtlViewPager.RtlPageChangeListener(listener));
   }

   static {
      DEFAULT_DIRECTION = 0;
   }

   /**
    * Forwards pager callbacks to delegate, converting positions into the caller's order when RTL.
    * Scroll state changes pass through untouched.
    */
   public final class RtlPageChangeListener implements ViewPager.OnPageChangeListener {
      public final ViewPager.OnPageChangeListener delegate;

      public RtlPageChangeListener(ViewPager.OnPageChangeListener delegate) {
         this.delegate = delegate;
      }

      @Override
      public final void a(float positionOffset, int position, int positionOffsetPixels) {
         RtlViewPager viewPager = RtlViewPager.this;
         PagerAdapterBase adapter;
         int pageWidth = viewPager.getWidth();
         adapter = RtlViewPager.super.getAdapter();
         float alteredPositionOffset = positionOffset;
         int alteredPosition = position;
         int alteredPositionOffsetPixels = positionOffsetPixels;
         if (viewPager.isRtl() && adapter != null) {
            int count = adapter.getCount();
            float width = (float) pageWidth;
            // Starts with the part of the page's width at position that the page itself does not
            // cover, plus the pixels already scrolled. With full-width pages this is just
            // positionOffsetPixels.
            int remainingPixels = (int) ((1.0F - adapter.getPageWidth(position)) * width) + positionOffsetPixels;

            // Walk forward until the scrolled pixels are used up.
            for (;
                 alteredPosition < count && remainingPixels > 0;
                 alteredPosition++, remainingPixels -= (int) (adapter.getPageWidth(alteredPosition) * width)) {
            }

            // Example: three full-width pages, a 1000 px pager, position 0 and 300 px scrolled.
            // remainingPixels starts at 300, and the loop advances once to position 1, leaving
            // -700. The result is position 3 - 1 - 1 = 1, 700 px and offset 0.7. With 0 px
            // scrolled the loop never runs, giving position 2 and offset 0.
            alteredPosition = count - alteredPosition - 1;
            alteredPositionOffsetPixels = -remainingPixels;
            alteredPositionOffset = alteredPositionOffsetPixels / (adapter.getPageWidth(alteredPosition) * width);
         }

         this.delegate.a(alteredPositionOffset, alteredPosition, alteredPositionOffsetPixels);
      }

      @Override
      public final void onPageScrollStateChanged(int state) {
         this.delegate.onPageScrollStateChanged(state);
      }

      @Override
      public final void onPageSelected(int position) {
         RtlViewPager viewPager = RtlViewPager.this;
         PagerAdapterBase adapter;
         adapter = RtlViewPager.super.getAdapter();
         int alteredPosition = position;
         if (viewPager.isRtl() && adapter != null) {
            // The selected page is converted through remainingAfter only when the view is RTL and
            // an adapter is set.
            alteredPosition = CallbackAdapter.remainingAfter(adapter, position, 1);
         }

         this.delegate.onPageSelected(alteredPosition);
      }
   }

   /**
    * The adapter the pager actually holds. Each method that takes a position converts the pager's
    * index to the wrapped adapter's index through remainingAfter when RTL, and passes it on
    * unchanged otherwise.
    */
   public final class RtlPagerAdapter extends PagerAdapterDelegate {
      public RtlPagerAdapter(PagerAdapterBase wrapped) {
         super(wrapped);
      }

      @Override
      @Deprecated
      public final void destroyItem(ViewGroup container, int position, Object object) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         wrapped.destroyItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position, object);
      }

      @Override
      public final void destroyItem(ViewPager container, int position, Object object) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         wrapped.destroyItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position, object);
      }

      @Override
      public final int getItemPosition(Object object) {
         PagerAdapterBase wrapped = this.wrapped;
         int itemPos = wrapped.getItemPosition(object);
         int defaultDirection = RtlViewPager.DEFAULT_DIRECTION;
         if (RtlViewPager.this.isRtl()) {
            // -1 and -2 are special results, not indexes, so they are not converted and both come
            // back as -2. A real index is converted. When not RTL, the wrapped adapter's answer is
            // returned as is.
            itemPos = itemPos != -2 && itemPos != -1 ? CallbackAdapter.remainingAfter(wrapped, itemPos, 1) : -2;
         }

         return itemPos;
      }

      @Override
      public final CharSequence getPageTitle(int position) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         return wrapped.getPageTitle(rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position);
      }

      @Override
      public final float getPageWidth(int position) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         return wrapped.getPageWidth(rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position);
      }

      @Override
      @Deprecated
      public final Object instantiateItem(ViewGroup container, int position) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         return wrapped.instantiateItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position);
      }

      @Override
      public final Object instantiateItem(ViewPager container, int position) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         return wrapped.instantiateItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position);
      }

      @Override
      @Deprecated
      public final void setPrimaryItem(ViewGroup container, int position, Object object) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         wrapped.setPrimaryItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position, object);
      }

      @Override
      public final void setPrimaryItem(ViewPager container, int position, Object object) {
         int alteredPosition = RtlViewPager.DEFAULT_DIRECTION;
         boolean rtl = RtlViewPager.this.isRtl();
         PagerAdapterBase wrapped = this.wrapped;
         wrapped.setPrimaryItem(container, rtl ? CallbackAdapter.remainingAfter(wrapped, position, 1) : position, object);
      }
   }

   /**
    * Pairs the ViewPager's own saved state with rtlState, which is stored in position.
    */
   public static final class SavedState implements Parcelable {
      /**
       * Both createFromParcel overloads go through the Parcel constructor; the one without a
       * loader passes null.
       */
      public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
         @Override
         public final SavedState createFromParcel(Parcel in) {
            return new SavedState(in, null);
         }

         @Override
         public final SavedState[] newArray(int size) {
            return new SavedState[size];
         }

         @Override
         public final SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, loader);
         }
      };
      public final Parcelable superState;
      public final int position;

      public SavedState(ViewPager.SavedState superState, int position) {
         this.superState = superState;
         this.position = position;
      }

      public SavedState(Parcel in, ClassLoader classLoader) {
         // A null loader falls back to the loader of SavedState, so the nested superclass state
         // can still be read.
         if (classLoader == null) {
            classLoader = SavedState.class.getClassLoader();
         }

         // Reads in the order writeToParcel writes: the nested state first, then the int. Changing
         // one order without the other would mix up the restored values.
         this.superState = in.readParcelable(classLoader);
         this.position = in.readInt();
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final void writeToParcel(Parcel dest, int flags) {
         dest.writeParcelable(this.superState, flags);
         dest.writeInt(this.position);
      }
   }
}
