/*
 * Resolves strings, colors, drawables and dimensions. Strings prefer the top live activity's
 * context and fall back to the application context from AppLifecycleTracker. Most lookups turn
 * exceptions into "" or null, and many public methods only forward to getString2,
 * getFormattedString, getStringForContext, getColor2, getDrawableRes, isActivityAlive or
 * dimenToPx. getTopActivity scans AppLifecycleTracker.activities in list order.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import app.lifecycle.AppLifecycleTracker;

import java.util.ArrayList;

public class CompatUtil {
    public static int getColor2(int colorId) {
        return AppLifecycleTracker.getContext().getColor(colorId);
    }

    /**
     * Returns null when the resource is missing or decoding runs out of memory, so callers must
     * handle null.
     */
    public static Drawable getDrawableRes(int drawableId) {
        try {
            return AppLifecycleTracker.getContext().getDrawable(drawableId);
        } catch (OutOfMemoryError e2) {
            return null;
        } catch (Exception e3) {
            return null;
        }
    }

    /**
     * Only an Activity that is neither destroyed nor finishing counts; an application context or a
     * null context gives false.
     */
    public static boolean isActivityAlive(Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A live activity answers with its own resources; any other context falls back to getString2.
     * Lookup errors on a live activity give "".
     */
    public static String getStringForContext(int resId, Context context) {
        if (!isActivityAlive(context)) {
            // Activity 已销毁，回退到 ApplicationContext
            return getString2(resId);
        }
        try {
            return context.getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Uses the top activity when there is one, else the application context; any exception yields
     * "".
     */
    public static String getFormattedString(int resId, Object... args) {//防止getTopActivity字符资源的时候报空指针
        try {
            Activity n = getTopActivity();
            if (null != n) return n.getString(resId, args);
            else {//无上下文时需保留的
                return AppLifecycleTracker.getContext().getString(resId , args);
            }
        } catch(Exception e) {
            return "";
        }
    }
    /**
     * A null top activity throws inside the try and falls to the application context. Exceptions
     * from that fallback are not caught.
     */
    public static String getFormattedStringFromResources(int resId, Object... args) {
        try {
            return getTopActivity().getResources().getString(resId, args);
        } catch (Exception e) {
            return AppLifecycleTracker.getContext().getString(resId, args);
        }
    }
    public static String getString2(int resId) {
        try {
            return getTopActivity() != null ? getTopActivity().getString(resId) : AppLifecycleTracker.getContext().getString(resId);
        } catch(Exception e) {
            return "";
        }
    }
    // The same lookups under the names most callers use
    public static String getString(int resId, Object... args) {
        // With no format args this is a plain lookup: getString(id) goes to getString2, and
        // getString(id, 3) goes to getFormattedString.
        return args.length == 0 ? getString2(resId) : getFormattedString(resId, args);
    }
    public static int getColor(int colorId) {
        return getColor2(colorId);
    }
    public static int getResColor(int colorId) {
        return getColor2(colorId);
    }
    public static String getResString(int resId) {
        return getString2(resId);
    }
    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }
    public static String getLocalizedString(int resId, Context context) {
        return getStringForContext(resId, context);
    }
    public static String getContextString(int resId, Context context) {
        return getStringForContext(resId, context);
    }
    public static Drawable getDrawable(int drawableId) {
        return getDrawableRes(drawableId);
    }
    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }
    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }
    public static boolean isContextValid(Context context) {
        return isActivityAlive(context);
    }
    public static Activity getLocalizedContext() {
        return getTopActivity();
    }
    public static int getDimension(int dimenId) {
        return dimenToPx(dimenId);
    }
    public static int getDimen(int dimenId) {
        return dimenToPx(dimenId);
    }
    public static int getDimensionPixelSize(int dimenId) {
        return dimenToPx(dimenId);
    }
    public static int getDimensionPixel(int dimenId) {
        return dimenToPx(dimenId);
    }
    public static int getDimenToPx(int dimenId) {
        return dimenToPx(dimenId);
    }
    /**
     * Returns the first tracked activity, in list order, that is not finishing and whose simple
     * class name lacks "AdActivity"; returns null when none qualifies.
     */
    public static Activity getTopActivity() {
        if (!AppLifecycleTracker.activities.isEmpty()) {
            // First tracked activity that is not finishing and is not an ad activity
            for(Activity activity : (ArrayList<Activity>) AppLifecycleTracker.activities) {
                if (!activity.isFinishing() && !activity.getClass().getSimpleName().contains("AdActivity")){
                    return activity;
                }
            }
        }
        return null;
    }
    public static int dimenToPx(int dimenId) {
        // Adding 0.5 before truncating rounds positive sizes to the nearest pixel: 10.6 becomes 11
        // and 10.4 becomes 10.
        return (int)(AppLifecycleTracker.getContext().getResources().getDimension(dimenId) + 0.5F);
    }
}
