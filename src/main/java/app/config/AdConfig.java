/*
 * Reads feature switches, timeouts, thresholds and colours for ads and related screens. Each value
 * comes from one of two sources, chosen by the stored boolean debug_key_ad_local. When it is true,
 * the value comes from local PreferenceStore entries or a fixed constant; otherwise it comes from
 * RemoteConfig strings. Each method parses remote strings its own way: empty text usually means
 * the default, but some methods treat it as off. isAdEnabled also gates getFullAdInterval and
 * isSwitchEnabled, and only isAdEnabled checks trial expiry.
 */
package app.config;

import app.util4.RemoteConfig;

import app.util5.AppUtils;

import android.os.Build;
import android.text.TextUtils;

import com.ga.editor.basecommon.baseUtil.RomUtils;
import logger.AppLogger;

import appconfig.AppConfig;

import app.base.BaseApplication;

import prefs.PreferenceStore;

import logging.DebugLog;

/**
 * 名称：AdConfig
 * 职能：广告配置统一管理
 **/
public final class AdConfig {

    /**
     * 判断广告开关
     * 使用示例：AdConfig.isAdEnabled() / AdConfig.isCleanRecommendEnabled() / AdConfig.getDeepScanTimeout()
     */
    public static boolean isAdEnabled() {
        // Trial expiry wins over both sources, including the local debug switch.
        if (AppUtils.isTrialExpired(BaseApplication.getInstance())) {
            return false;
        }
        if (!PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            BaseApplication.getInstance();
            String string = RemoteConfig.getString("is_enable_ad", "1");
            // Remote strings are matched exactly: empty means on, "1" means on, and any other text
            // such as "0" or "true" means off.
            if (TextUtils.isEmpty(string)) {
                return true;
            }
            return TextUtils.equals(string, "1");
        }
        return PreferenceStore.getBoolean("is_enable_ad", true);
    }
    /**
     * Not tied to isAdEnabled; the remote value must be "YES" to enable, and empty text also
     * counts as on.
     */
    public static boolean isRateDialogEnabled() {
        boolean enabled;
        boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
        if (isLocalDebug) {
            enabled = PreferenceStore.getBoolean("rate_dialog_show_enable", true);
        } else {
            BaseApplication.getInstance();
            String string = RemoteConfig.getString("rate_dialog_show_enable", "YES");
            enabled = true;
            if (!TextUtils.isEmpty(string)) {
                enabled = TextUtils.equals(string, "YES");
            }
        }
        return enabled;
    }

    public static long getDeepScanTimeout() {
        // Default 60 is kept when the remote string is empty; getLong takes the default before the
        // key, and non-numeric remote text throws from Long.parseLong to the caller.
        long timeout = 60;
        if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            timeout = PreferenceStore.getLong(60L, "deep_scan_time_out");
            DebugLog.log("Local deep timeout:--" + timeout);
        } else {
            BaseApplication.getInstance();
            String string = RemoteConfig.getString("deep_scan_time_out", "60");
            if (TextUtils.isEmpty(string)) {
                DebugLog.log("Firebase empty deep timeout:--" + timeout);
            } else {
                DebugLog.log("Firebase empty deep timeout:--" + string);
                timeout = Long.parseLong(string);
            }
        }
        return timeout;
    }

    /**
     * Returns 60000 when ads are off or the remote value is empty; the local value is used as
     * stored.
     */
    public static long getFullAdInterval() {
        long value;
        if (isAdEnabled()) {
            if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                value = PreferenceStore.getLong(60000L, "full_ad_interval");
            } else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("full_ad_interval", "60");
                if (TextUtils.isEmpty(string)) {
                    return 60000L;
                }
                // The remote value is scaled by 1000, so "45" yields 45000, and the remote default
                // "60" lands on the same scale as the local default 60000; non-numeric text throws
                // here.
                value = Long.parseLong(string) * 1000L;
            }
        } else {
            value = 60000;
        }
        return value;
    }

    public static boolean isPublicRelease() {
        // True when AppConfig.isDebugBuild() reports true, or otherwise when the stored
        // is_public_release flag is set; debug_key_ad_local plays no part.
        return AppConfig.isDebugBuild() || PreferenceStore.getBoolean("is_public_release", false);
    }

    /**
     * isV1310 picks which remote key is read; the local debug branch ignores it and reads
     * story_debug_notify_banner instead.
     */
    public static boolean isNotificationEnabled(boolean isV1310) {
        boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
        if (isLocalDebug) {
            return PreferenceStore.getBoolean("story_debug_notify_banner", false);
        }
        if (isV1310) {
            BaseApplication.getInstance();
            int type = 0;
            String string = RemoteConfig.getString("v1310_notification_type", "0");
            try {
                type = Integer.parseInt(string);
            } catch (Exception ignored) {
            }
            AppLogger.logDebug("getV1310NotificationType= " + type);
            // A parse failure leaves type at 0, so "0", "1" and unparsable text all enable, while
            // "2" disables.
            return type == 1 || type == 0;
        }
        BaseApplication.getInstance();
        int legacyType = 0;
        String legacyString = RemoteConfig.getString("v1270_notification_type", "0");
        try {
            legacyType = Integer.parseInt(legacyString);
        } catch (Exception ignored) {
        }
        // The legacy key enables only for 2: "2" gives true, while "1", "0" or unparsable text
        // give false.
        if (legacyType == 1 || legacyType == 2) {
            return legacyType == 2;
        }
        return false;
    }

    /**
     * Debug mode always yields 3, and a ROM matching the first entry of RomUtils.ROM_NAMES yields
     * 1. Otherwise the remote value is kept only if it is 1, 2 or 3.
     */
    public static int getAllFilesGuideType() {
        int guideType = 0;
        if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            return 3;
        }
        if (RomUtils.ROM_NAMES[0].equals(RomUtils.getRomInfo().name)) {
            return 1;
        }
        BaseApplication.getInstance();
        String string = RemoteConfig.getString("v1270_all_files_show_guide", "1");
        try {
            guideType = Integer.parseInt(string);
        } catch (Exception ignored) {
        }
        // Any other number or a parse failure falls back to 1; for example "5" gives 1 and "2"
        // gives 2.
        return ((guideType == 2) | (guideType == 1)) || guideType == 3 ? guideType : 1;
    }

    /**
     * The configured value is a minimum SDK level: with "26", a device on API 24 gets false and
     * one on API 26 gets true. Empty remote text or any parse exception yields true.
     */
    public static boolean isCutoutEntranceEnabled() {
        String string;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                return sdkInt >= Integer.parseInt(PreferenceStore.store.getString("is_open_cutout_entrance_low_system", "21"));
            } else {
                BaseApplication.getInstance();
                string = RemoteConfig.getString("is_open_cutout_entrance_low_system", "21");
                if (TextUtils.isEmpty(string)) {
                    return true;
                }
                return sdkInt >= Integer.parseInt(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isCleanRecommendEnabled() {
        try {
            boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
            if (isLocalDebug) {
                PreferenceStore.getBoolean("is_open_clean_recommend", true);
                return PreferenceStore.getBoolean("is_open_clean_recommend", true);
            } else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("is_open_clean_recommend", "1");
                // Empty or "1" means on, and a thrown exception also resolves to on.
                return TextUtils.isEmpty(string) || TextUtils.equals(string, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isHomeRecommendEnabled() {
        try {
            boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
            if (isLocalDebug) {
                return PreferenceStore.getBoolean("is_open_home_recommend", true);
            } else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("is_open_home_recommend", "1");
                return TextUtils.isEmpty(string) || TextUtils.equals(string, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isDeleteAnimatorEnabled() {
        try {
            boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
            // Local mode reads is_delete_animal while remote reads a differently named key; both
            // default to off.
            if (isLocalDebug) {
                return PreferenceStore.getBoolean("is_delete_animal", false);
            }
            else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("is_use_list_delete_animator_new", "0");
                // Only exactly "1" enables; empty text disables, the reverse of the recommendation
                // switches.
                return !TextUtils.isEmpty(string) && TextUtils.equals(string, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The same key names both the remote entry and the local preference. Everything is off while
     * isAdEnabled is false, and remote text must be "YES" or empty to enable.
     */
    public static boolean isSwitchEnabled(String key) {
        if (isAdEnabled()) {
            if (!PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString(key, "YES");
                if (TextUtils.isEmpty(string)) {
                    return true;
                }
                return TextUtils.equals(string, "YES");
            }
            return PreferenceStore.getBoolean(key, true);
        }
        return false;
    }

    /**
     * Returns the stored or remote threshold, falling back to 100 on empty remote text or a parse
     * failure such as "abc"; getInt takes the default before the key.
     */
    public static int getMinRamToOpen() {
        int value = 100;
        try {
            if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                return PreferenceStore.getInt(100, "v1254_min_ram_open");
            } else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("v1254_min_ram_open", "100");
                return TextUtils.isEmpty(string) ? 100 : Integer.parseInt(string);
            }
        } catch (Exception ignored) {
            return value;
        }
    }

    public static int getMinStorageToOpen() {
        int value = 100;
        try {
            if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                return PreferenceStore.getInt(100, "v1254_min_storage_open");
            } else {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("v1254_min_storage_open", "100");
                return TextUtils.isEmpty(string) ? 100 : Integer.parseInt(string);
            }
        } catch (Exception ignored) {
            return value;
        }
    }

    /**
     * Local mode returns the fixed default instead of reading a preference; remote text is
     * returned as given unless it is empty.
     */
    public static String getNativeAdBackColor() {
        boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
        if (isLocalDebug) {
            return "#FFFFFF";
        } else {
            BaseApplication.getInstance();
            String string = RemoteConfig.getString("native_ad_back_color_up_1191", "#FFFFFF");
            return TextUtils.isEmpty(string) ? "#FFFFFF" : string;
        }
    }

    /**
     * Same pattern as the background colour, with its own default.
     */
    public static String getNativeAdButtonBackColor() {
        boolean isLocalDebug = PreferenceStore.getBoolean("debug_key_ad_local", false);
        if (isLocalDebug) {
            return "#7E8187";
        } else {
            BaseApplication.getInstance();
            String string = RemoteConfig.getString("native_ad_button_back_color_up_1191", "#7E8187");
            return TextUtils.isEmpty(string) ? "#7E8187" : string;
        }
    }

    public static boolean isSpanAnimationEnabled() {
        if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
            return PreferenceStore.getBoolean("open_span_animation", false);
        } else {
            try {
                BaseApplication.getInstance();
                String string = RemoteConfig.getString("open_span_animation", "NO");
                // Only exactly "YES" enables; empty text, "NO" or an exception all give false.
                return TextUtils.equals(string, "YES");
            } catch (Exception ignored) {
                return false;
            }
        }
    }
}
