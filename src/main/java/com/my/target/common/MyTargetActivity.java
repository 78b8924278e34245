/*
 * Shows one ad content object in a full-screen Activity and forwards the activity's lifecycle
 * events to it. A caller puts an AdContent in the static pendingContent before the activity
 * starts. onCreate takes that object over, clears the static slot, and finishes at once if there
 * is no content or no intent. On API 35 and later, when the app also targets 35 or later, the
 * content's root layout is wrapped in an InsetsFrameLayout with four edge views and a
 * window-insets listener. onAttachedToWindow then colours those edge views and sets the system bar
 * appearance.
 */
package com.my.target.common;

import bars.CacheConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

import androidx.activity.n;
import androidx.core.view.A_2;
import androidx.core.view.B_2;

import listeners.ActivityStackChecker;

import systemui.DownloadEvents;

import insets.CacheEntry;

public class MyTargetActivity extends Activity
{
    /**
     * Layout passed to content.create; the content builds its views into this one, never into the
     * insets wrapper.
     */
    public FrameLayout rootLayout;
    public InsetsFrameLayout insetsLayout;
    public WindowInsetsController insetsController;
    /**
     * One-shot handoff: onCreate clears it, so each pending object is taken by only one activity
     * instance.
     */
    public static AdContent pendingContent;
    public AdContent content;

    /**
     * Wraps the content with four edge views, built from the activity's context; onCreate lays
     * them along the top, right, bottom and left edges at zero thickness.
     */
    public final class InsetsFrameLayout extends FrameLayout{
        public final View topView = new View(getContext());;
        public final View rightView = new View(getContext());;
        public final View bottomView = new View(getContext());;
        public final View leftView = new View(getContext());;

        public InsetsFrameLayout(MyTargetActivity activity)
        {
            super(activity, null, 0, 0);
        }
    }

    /**
     * Callbacks the activity forwards; each call site skips them when content is null.
     */
    public interface AdContent
    {
        void attachToWindow(MyTargetActivity myTargetActivity);

        void create(MyTargetActivity myTargetActivity, Intent intent, FrameLayout frameLayout);

        void destroy();

        boolean handleBackPress();

        void pause();

        void resume();

        void stop();
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(content!=null) {
            // Same two checks as in onCreate, so insetsLayout can only be non-null here when they
            // pass.
            if (getApplicationInfo().targetSdkVersion >= 35 && Build.VERSION.SDK_INT >= 35) {
                n.o(getWindow());
                insetsController = getWindow().getInsetsController();

                InsetsFrameLayout insetsLayout = this.insetsLayout;
                if (insetsLayout != null) {
                    // -16777216 is 0xFF000000, so its red, green and blue are all 0 and this gives
                    // black with alpha 204 of 255, about 80% opaque.
                    int iArgb = Color.argb(204, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216));
                    insetsLayout.topView.setBackground(new ColorDrawable(iArgb));
                    insetsLayout.leftView.setBackground(new ColorDrawable(iArgb));
                    insetsLayout.rightView.setBackground(new ColorDrawable(iArgb));
                    insetsLayout.bottomView.setBackground(new ColorDrawable(iArgb));
                    // With this colour the weighted sum is 0, which is not above 16256.25, so the
                    // else branch is the one taken.
                    if (insetsController != null) {
                        // The perceived brightness of the bar colour decides the system bar appearance
                        if((Color.red(iArgb) * Color.red(iArgb) * 0.299f + Color.green(iArgb) * Color.green(iArgb) * 0.587f + Color.blue(iArgb) * Color.blue(iArgb) * 0.114f) > (127.5f * 127.5f)){
                            CacheConfig.q(insetsController);
                            A_2.m(insetsController);
                        }
                        else {
                            B_2.o(insetsController);
                            DownloadEvents.o(insetsController);
                        }
                    }
                }
            }
            // Content is told it is attached only after the bars are styled.
            content.attachToWindow(this);
        }
    }

    @Override
    public final void onBackPressed()
    {
        AdContent adContent = content;
        // The default back handling runs when there is no content or when handleBackPress returns
        // true; false means the content consumed the press.
        if (adContent == null || adContent.handleBackPress())
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle intent)
    {
        super.onCreate(intent);
        Intent pendingIntent = getIntent();
        // Take and clear the static in one step, so a later recreation of this activity finds null
        // and finishes.
        content = pendingContent;
        pendingContent = null;
        if (content != null && pendingIntent != null)
        {
            rootLayout = new FrameLayout(this);
            if (getApplicationInfo().targetSdkVersion >= 35 && Build.VERSION.SDK_INT >= 35) {
                insetsLayout = new InsetsFrameLayout(this);
                View contentView = rootLayout;

                {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the wrapper fills the window.
                    insetsLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                    lp.leftMargin = 0;
                    lp.topMargin = 0;
                    lp.rightMargin = 0;
                    lp.bottomMargin = 0;
                    contentView.setLayoutParams(lp);
                    insetsLayout.addView(contentView);

                    // Top strip spans the full width, with its height forced to 0 until insets
                    // arrive.
                    lp = new FrameLayout.LayoutParams(-1, -2, Gravity.TOP);
                    lp.height = 0;
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    insetsLayout.topView.setLayoutParams(lp);
                    insetsLayout.addView(insetsLayout.topView);

                    // Side strips span the full height, with their width starting at 0.
                    lp = new FrameLayout.LayoutParams(-2, -1, Gravity.RIGHT);
                    lp.width = 0;
                    insetsLayout.rightView.setLayoutParams(lp);
                    insetsLayout.addView(insetsLayout.rightView);

                    lp = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
                    lp.height = 0;
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    insetsLayout.bottomView.setLayoutParams(lp);
                    insetsLayout.addView(insetsLayout.bottomView);

                    lp = new FrameLayout.LayoutParams(-2, -1, Gravity.LEFT);
                    lp.width = 0;
                    insetsLayout.leftView.setLayoutParams(lp);
                    insetsLayout.addView(insetsLayout.leftView);
                }

                // The listener object gets both the wrapper and the content view.
                CacheEntry w = new CacheEntry(insetsLayout, contentView);
                insetsLayout.setOnApplyWindowInsetsListener(new ActivityStackChecker(w));
            }
            // Content is created before setContentView, so its views already exist when the
            // hierarchy is attached.
            content.create(this, pendingIntent, rootLayout);
            // The wrapper is used as the window content only when it was built, that is, only on
            // API 35 or later.
            setContentView(insetsLayout == null ? rootLayout : insetsLayout);
        } else
        {
            // Nothing to show, so the activity closes.
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Content is destroyed only after the framework's own teardown.
        super.onDestroy();
        AdContent adContent = content;
        if (adContent != null)
            adContent.destroy();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops the controller taken in onAttachedToWindow, so it is not kept after detach.
        insetsController = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AdContent adContent = content;
        if (adContent != null)
            adContent.pause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AdContent adContent = content;
        if (adContent != null)
            adContent.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        AdContent adContent = content;
        if (adContent != null)
            adContent.stop();
    }
}
