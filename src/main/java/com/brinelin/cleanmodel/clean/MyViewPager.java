/*
 * Wraps ViewPager so swiping can be switched off: while scrollEnabled is false, both touch hooks
 * return false without reaching ViewPager, so the pager neither takes touches from its children
 * nor pages.
 */
package com.brinelin.cleanmodel.clean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
   /**
    * Defaults to false, so a new pager ignores swipes until setScrollable(true) is called.
    */
   public boolean scrollEnabled;

   protected MyViewPager() {
      super(null, null);
   }

   public MyViewPager(Context context) {
      super(context);
   }

   public MyViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
      return !this.scrollEnabled ? false : super.onInterceptTouchEvent(motionEvent);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent motionEvent) {
      return !this.scrollEnabled ? false : super.onTouchEvent(motionEvent);
   }

   public void setScrollable(boolean scrollable) {
      if (this.scrollEnabled != scrollable) {
         this.scrollEnabled = scrollable;
      }

   }
}
