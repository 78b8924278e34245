/*
 * Turns a latitude and longitude into a short place name through the platform Geocoder, with two
 * class-wide caches keyed by default language plus coordinates, e.g. "en_1.5,2.25". getCityName
 * checks its own name cache and fills both caches, while findCityName reads only the address
 * cache, so it reuses lists fetched by getCityName. Both methods lock on the class, swallow every
 * failure and return an empty string when nothing usable is found.
 */
package app.editor.support;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import app.base.BaseApplication;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.language.LanguageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class GeoAddressHelper {
    public static final HashMap<String, String> cityNameCache = new HashMap<>();
    public static final HashMap<String, List<Address>> addressCache = new HashMap<>();

    /**
     * One address is requested; a failed or empty lookup caches nothing, so the next call tries
     * again.
     */
    public static synchronized String getCityName(double latitude, double longitude) {
        String city = "";
        try {
            HashMap<String, String> nameCache = cityNameCache;
            String language = Locale.getDefault().getLanguage();
            // The key keeps the exact latitude and longitude, so different locations do not share
            // a cached name.
            String latitudeKey = latitude + "," + longitude;
            String cached = nameCache.get(language + "_" + latitudeKey);
            // An empty cached name counts as a miss, so such a location is looked up again each
            // time.
            if (cached != null && !cached.isEmpty()) {
                return cached;
            }
            List<Address> addresses = null;
            try {
                if (Geocoder.isPresent()) {
                    addresses = LanguageUtils.getGeo(BaseApplication.getInstance()).getFromLocation(latitude, longitude, 1);
                    Log.e("geo_address", "addresses:" + addresses);
                }
            } catch (Exception ignored) {
            }
            if (addresses != null && !addresses.isEmpty()) {
                HashMap<String, List<Address>> addressMap = addressCache;
                addressMap.put(Locale.getDefault().getLanguage() + "_" + latitude + "," + longitude, addresses);
                Log.e("geo_address", "hasMapAddress:" + addressMap);
                // Falls back from locality to sub-admin area to admin area; if the admin area is
                // null too, the suffix step throws and the outer catch returns an empty string
                // with nothing cached.
                city = addresses.get(0).getLocality();
                if (TextUtils.isEmpty(city)) {
                    city = addresses.get(0).getSubAdminArea();
                }
                if (TextUtils.isEmpty(city)) {
                    try {
                        city = addresses.get(0).getAdminArea();
                    } catch (Throwable ignored) {
                    }
                }

                // Strip the first matching administrative suffix from the name
                if (city.contains(CompatUtil.getString2(2131887301))) {
                    city = city.replace(CompatUtil.getString2(2131887301), "");
                } else if (city.contains(CompatUtil.getString2(2131887302))) {
                    city = city.replace(CompatUtil.getString2(2131887302), "");
                } else if (city.contains(CompatUtil.getString2(2131887303))) {
                    city = city.replace(CompatUtil.getString2(2131887303), "");
                } else if (city.contains("City")) {
                    city = city.replace("City", "");
                }

                // Capitalizes with the default locale, e.g. "paris" to "Paris"; an empty name
                // throws here, is kept, and is still cached.
                try {
                    city = city.substring(0, 1).toUpperCase() + city.substring(1);
                } catch (Exception ignored) {
                }
                cityNameCache.put(Locale.getDefault().getLanguage() + "_" + latitudeKey, city);
            }
        } catch (Throwable e) {
            e.toString();
        }
        return city == null ? "" : city;
    }

    /**
     * Adds a thoroughfare fallback and never caches the name itself, so every call repeats the
     * suffix and capitalizing steps.
     */
    public static synchronized String findCityName(double latitude, double longitude) {
        String city = "";
        try {
            List<Address> addresses = addressCache.get(Locale.getDefault().getLanguage() + "_" + latitude + "," + longitude);
            if (addresses == null) {
                try {
                    if (Geocoder.isPresent()) {
                        addresses = LanguageUtils.getGeo(BaseApplication.getInstance()).getFromLocation(latitude, longitude, 1);
                    }
                } catch (Exception ignored) {
                }
            }

            if (addresses != null && !addresses.isEmpty()) {
                addressCache.put(Locale.getDefault().getLanguage() + "_" + latitude + "," + longitude, addresses);
                city = addresses.get(0).getLocality();
                if (TextUtils.isEmpty(city)) {
                    city = addresses.get(0).getSubAdminArea();
                }
                if (TextUtils.isEmpty(city)) {
                    try {
                        city = addresses.get(0).getAdminArea();
                    } catch (Throwable ignored) {
                    }
                }

                // Stripping and capitalizing share one try, so an empty name, e.g. "" from "City",
                // returns as it stands, and a null name ends as an empty string.
                try {
                    if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(addresses.get(0).getThoroughfare())) {
                        city = addresses.get(0).getThoroughfare();
                    }

                    // Strip the first matching administrative suffix from the name
                    if (city.contains(CompatUtil.getString2(2131887301))) {
                        city = city.replace(CompatUtil.getString2(2131887301), "");
                    } else if (city.contains(CompatUtil.getString2(2131887302))) {
                        city = city.replace(CompatUtil.getString2(2131887302), "");
                    } else if (city.contains(CompatUtil.getString2(2131887303))) {
                        city = city.replace(CompatUtil.getString2(2131887303), "");
                    } else if (city.contains("City")) {
                        city = city.replace("City", "");
                    }

                    city = city.substring(0, 1).toUpperCase() + city.substring(1);
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable e) {
            e.toString();
        }
        return city == null ? "" : city;
    }
}
