/*
 * Activity helpers: resolving the live Activity behind a wrapped Context, removing an Activity's
 * decor view from the framework's per-thread running-transition map, and enabling edge-to-edge
 * with transparent system bars. The first two read non-public framework fields by reflection and
 * stop when those fields are missing or inaccessible.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ActivityUtil {
    /**
     * 获取可用activity
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Each unwrapped context is remembered so a wrapper chain that loops back ends the search
        // with null.
        ArrayList<Context> checked = new ArrayList<>();
        Activity result = null;
        while (result == null && context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                result = (Activity) context;
            } else if (context.getClass().getName().equals("com.android.internal.policy.DecorContext")) {
                try {
                    Field field = context.getClass().getDeclaredField("mActivityContext");
                    field.setAccessible(true);
                    result = ((WeakReference<Activity>) field.get(context)).get();
                } catch (Exception e) {
                }
            }
            if (result == null) {
                checked.add(context);
                context = ((ContextWrapper) context).getBaseContext();
                // Prevent accidental cycle
                if (context == null || checked.contains(context)) {
                    return null;
                }
            }
        }
        // Finishing or destroyed Activities are reported as null.
        if (result == null || result.isFinishing() || result.isDestroyed()) {
            return null;
        }
        return result;
    }


    /**
     * Removes the running transitions recorded for this Activity's decor view from
     * TransitionManager's static thread-local map, so only the calling thread's map is affected.
     */
    public static void removeRunningTransition(BaseAppActivity activity) {
        final WeakReference<BaseAppActivity> baseActivityWeakReference = new WeakReference<>(activity);
        try {
            Field sRunningTransitions = TransitionManager.class.getDeclaredField("sRunningTransitions");
            sRunningTransitions.setAccessible(true);
            ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>
                    runningTransitions = (ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>) sRunningTransitions.get(TransitionManager.class);

            // Either reference level may be empty when no transition has run on this thread.
            if (runningTransitions.get() == null || runningTransitions.get().get() == null) {
                return;
            }
            ArrayMap<ViewGroup, ArrayList<Transition>> transitionsArrayMap = runningTransitions.get().get();
            if (baseActivityWeakReference.get() == null) {
                return;
            }
            View findViewById = baseActivityWeakReference.get().getWindow().getDecorView();
            if (transitionsArrayMap.containsKey(findViewById)) {
                transitionsArrayMap.remove(findViewById);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void applyTransparentSystemBars(ComponentActivity componentActivity) {
        // Does nothing for an Activity that CompatUtil reports as not alive or that has no window.
        if (!CompatUtil.isActivityAlive(componentActivity)) {
            return;
        }
        Window window = componentActivity.getWindow();
        if (window == null) {
            return;
        }
        // Both colors are resource IDs resolved through CompatUtil; the navigation bar style uses
        // the same color for light and dark themes.
        int color = CompatUtil.getColor2(2131100038);
        int navigationColor = CompatUtil.getColor2(2131099722);
        EdgeToEdge.enable(componentActivity, SystemBarStyle.Companion.dark(color),
                SystemBarStyle.Companion.auto(navigationColor, navigationColor));
    }
}
