/*
 * Window and system helpers. They cover window focusability, the most recent activity whose class
 * name contains MainActivity, system bar and inset sizes, navigation bar presence, keyboard state,
 * permission checks, the device maker and focusing an EditText. Bar heights come either from
 * comparing real and app display metrics or from the platform's own dimen resources.
 * getStatusBarHeight is the fallback for getTopInset. The manufacturer field is filled lazily on
 * the first maker check and reused afterwards.
 */
package com.ga.editor.basecommon.baseUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import compat.ColorResolver;
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable;
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity;
import app.lifecycle.AppLifecycleTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class SystemUtil {

    public static String manufacturer;
    public static boolean fullscreenFlag;
    public static boolean immersiveFlag;
    public static  int navBarState;
    public static WindowManager windowManager;

    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static void setWindowFlag(Window window) {
        // FLAG_NOT_FOCUSABLE stops the window from taking input focus. clearWindowFlag removes the
        // same flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearWindowFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static Activity getMainActivity() {
        ArrayList activities = AppLifecycleTracker.activities;

        // Walks from the end of the tracker's list so the most recently added match wins. The test
        // is a substring check on the simple class name, and null is returned when nothing
        // matches.
        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity activity = (Activity) activities.get(i);
            if (activity.getClass().getSimpleName().contains("MainActivity")) {
                return activity;
            }
        }

        return null;
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (!CompatUtil.isActivityAlive(activity)) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            // A result of 0 means the platform has no such dimen, and the height stays 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if (resourceId > 0) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                int totalHeight1 = realMetrics.heightPixels;
                int totalWidth1 = realMetrics.widthPixels;
                // The same DisplayMetrics object is reused, so the real sizes must be read before
                // getMetrics overwrites them. getMetrics leaves out system decorations. If the
                // real size is larger in either direction, the platform dimen is returned, not the
                // difference.
                display.getMetrics(realMetrics);
                int totalHeight2 = realMetrics.heightPixels;
                int totalWidth2 = realMetrics.widthPixels;
                if (totalWidth1 - totalWidth2 > 0 || totalHeight1 - totalHeight2 > 0) {
                    navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            }
            return navigationBarHeight;
        }

    }

    public static int getVirtualBarHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int heightPixels1 = dm.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int heightPixels2 = dm.heightPixels;
        // Unlike getNavigationBarHeight, this returns the measured difference and checks only
        // height. For example, a real height of 2400 and an app height of 2280 give 120; equal
        // heights give 0.
        return heightPixels2 > heightPixels1 ? heightPixels2 - heightPixels1 : 0;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            AppLifecycleTracker instance = AppLifecycleTracker.INSTANCE;
            // Reads the platform dimen through the app context, so no activity is needed. Any
            // failure leaves the result at 0.
            int resourceId = AppLifecycleTracker.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = AppLifecycleTracker.getAppContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return statusBarHeight;
    }

    public static int getTopInset(SimpleBaseActivity activity) {
        try {
            // On API 30 and later the value comes from ViewCompat's root insets; earlier versions use
            // getRootWindowInsets(), which is null before the view is attached, and that lands in
            // the catch below.
            int topPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView()).getSystemWindowInsetTop() : activity.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetTop();
            // A zero inset falls back to the status bar dimen.
            return topPadding > 0 ? topPadding : getStatusBarHeight();
        } catch (Exception e) {
            return getStatusBarHeight();
        }

    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context mContext) {
        // Starts as true. A property of "0" keeps that value, and a property that is neither "1"
        // nor "0", including null, defers to the resource.
        boolean hasNavigationBar = true;
        Resources rs = mContext.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean showNavigationBar = rs.getBoolean(id);
            String systemPropertyStr = null;

            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection. Any
                // failure leaves the string null, which is then handled like an unset property.
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                systemPropertyStr = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception ignore) {
            }

            // qemu.hw.mainkeys overrides the resource: "1" = hardware keys, "0" = navigation bar
            if (TextUtils.equals("1", systemPropertyStr)) {
                hasNavigationBar = false;
            } else if (!TextUtils.equals("0", systemPropertyStr)) {
                hasNavigationBar = showNavigationBar;
            }
            return hasNavigationBar;
        }

        // Without the resource, a device that has no permanent menu key is taken to have a
        // navigation bar.
        return !ViewConfiguration.get(mContext).hasPermanentMenuKey();
    }

    /** The height of the window's part that the keyboard leaves visible. */
    public static int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            try {
                // Failures such as a missing service are ignored silently.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    public static void hideSystemUi(final Window window) {
        if (window != null) {
            SystemUIKt.hideSystemBars(window);
        }
    }

    public static boolean isPortrait(Context mContext) {
        boolean isPortrait = true;
        // If reading the configuration throws, the default of true is returned.
        try {
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation != 2 && orientation == 1) {
                isPortrait = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPortrait;
    }

    public static boolean isKeyboardOpen(Activity mContext) {
        boolean isOpen = false;
        if (mContext == null) {
            return isOpen;
        } else {
            View rootView = mContext.getWindow().getDecorView();
            Rect rect = new Rect();
            // The virtual bar height is subtracted from the view height and added to the visible
            // bottom. A gap is left only when something else covers the lower part. For example, a
            // height of 2400, a bar of 120 and a visible bottom of 1400 give a usable height of
            // 2280, which is greater than 1520, so the keyboard counts as open.
            int usableHeight = rootView.getHeight() - getVirtualBarHeight(mContext);
            rootView.getWindowVisibleDisplayFrame(rect);
            int visibleBottom = rect.bottom + getVirtualBarHeight(mContext);
            if (usableHeight > visibleBottom) {
                isOpen = true;
            }

            return isOpen;
        }
    }

    public static boolean isXiaomi() {
        // The value is computed once and cached in manufacturer. When the maker reads "unknown",
        // the brand is used instead. It is lowercased with an English locale so the result does
        // not depend on the device language.
        if (TextUtils.isEmpty(manufacturer)) {
            String str = android.os.Build.MANUFACTURER;
                if (TextUtils.equals("unknown", android.os.Build.MANUFACTURER)) {
                    str = Build.BRAND;
                }

                Locale locale = Locale.ENGLISH;
                manufacturer = str == null ? "" : str.toLowerCase(locale);
        }

        return TextUtils.equals("xiaomi", manufacturer);
    }

    public static boolean hasPermissions(ContextWrapper mContext, String[] permissions) {
        // Returns false as soon as one permission is denied. An empty array gives true.
        for (String permission : permissions) {
            if (ColorResolver.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void focusEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        // Emptiness is captured before focusing. The cursor moves to the end only when there is
        // text.
        boolean isEmpty = TextUtils.isEmpty(editText.getText());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (!isEmpty) {
            Editable editable = editText.getText();
            int length = editable.toString().length();
            editText.setSelection(length);
        }
        // Posted so it runs on the view's message queue after the current work, once focus has
        // been requested.
        editText.post(new ArrangeTaskRunnable(editText,14));
    }
}
