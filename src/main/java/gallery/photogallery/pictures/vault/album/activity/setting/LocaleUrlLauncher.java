/*
 * Builds a web address from a prefix, an optional locale segment, the app's package name and fixed
 * separators. It opens that address in SettingsWebviewActivity, with the caller's url as a second
 * argument, and then logs a breadcrumb.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.text.TextUtils;

import app.dispatch.MultiHandler;
import app.util4.AppUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

import java.util.Locale;

public final class LocaleUrlLauncher {
    public static final String URL_PREFIX = StringLookup.decodeString("", "");

    public static void openWebPage(BaseAppActivity activity, String url) {
        String language;
        String localeCode;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(URL_PREFIX);
        Locale locale = activity.getResources().getConfiguration().locale;
        // No locale or an empty language code leaves the locale segment empty, so the prefix joins
        // the package separator directly.
        if (locale == null || TextUtils.isEmpty(language = locale.getLanguage())) {
            localeCode = "";
        } else {
            String country = locale.getCountry();
            String countryCode = language;
            // The country is added after a separator only when present. For language "en" with
            // country "US" the code becomes en, separator, US; with no country it stays "en".
            if (!TextUtils.isEmpty(country)) {
                countryCode = MultiHandler.startBuilder(language).append(StringLookup.decodeString("", "")).append(country).toString();
            }
            localeCode = StringLookup.decodeString("", "") + countryCode;
        }
        urlBuilder.append(localeCode);
        urlBuilder.append(StringLookup.decodeString("", ""));
        urlBuilder.append(activity.getPackageName());
        urlBuilder.append(StringLookup.decodeString("", ""));
        SettingsWebviewActivity.start(activity, urlBuilder.toString(), url);
        AppUtils utils = AppUtils.getInstance();
        String category = StringLookup.decodeString("", "");
        // Throws NullPointerException if getInstance returns null, even though the breadcrumb call
        // itself is static.
        utils.getClass();
        AppUtils.logBreadcrumb(category);
    }
}
