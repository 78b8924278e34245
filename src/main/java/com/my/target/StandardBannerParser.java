/*
 * Parses standard banner ad responses into a BannerResult holding a banner or a mediation ad.
 * Method c decodes the raw response, saves its "mraid.js" text in the mraidScript field, then
 * picks a section by slot type. It turns the section's first banner into a BannerAd through
 * parseStandardBanner, or, when no section exists and mediation is allowed, hands the "mediation"
 * object to u_2. Method a parses one banner object directly with the same helper. Because
 * parseStandardBanner reads mraidScript, whatever the last call to c stored decides whether later
 * banners get the script injected. Each failure sets a Response2 code on the SessionHolder and
 * returns null.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ads3.BannerAd;
import ads3.BannerFieldReader;
import ads3.BannerResult;
import ads3.ErrorEvent;
import ads3.FormatConstants;
import ads3.ObjectPool;
import ads3.PrefixedLogger;
import ads3.Request2;
import ads3.Response2;
import ads3.SlotConfig;
import ads3.SlotParams;
import app.clock.SessionHolder;
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub;
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback;

public final class StandardBannerParser extends g0_2 implements u_2.a_2 {
    /**
     * Set from the response in c (optString gives an empty string when the key is absent);
     * parseStandardBanner copies it into each banner and uses it to wrap the source.
     */
    public String mraidScript;

    /**
     * Parses a single banner JSON without a full response. A wrapper keyed by slot type is built
     * first, and if building it throws, JSON_ERROR is reported instead. A banner that
     * parseStandardBanner rejects yields EMPTY_BANNERS and null.
     */
    @Nullable
    @Override
    public final Request2 a(@NonNull JSONObject json, @NonNull SlotParams slotParams, @NonNull SlotConfig slotConfig, @NonNull SessionHolder sessionHolder, @NonNull Context context) {
        try {
            JSONObject section = new JSONObject();
            JSONArray banners = new JSONArray();
            banners.put(json);
            section.put("banners", banners);
            JSONObject wrapper = new JSONObject();
            wrapper.put(slotConfig.slotType, section);
        } catch (Throwable e) {
            sessionHolder.setCallback(Response2.JSON_ERROR);
            return null;
        }
        BannerResult result = new BannerResult();
        BannerAd banner = parseStandardBanner(json, slotParams, slotConfig, sessionHolder, context);
        if (banner == null) {
            sessionHolder.setCallback(Response2.EMPTY_BANNERS);
            return null;
        }
        result.banner = banner;
        return result;
    }

    /**
     * Parses a full response string, reusing the passed request as the result when it is a
     * BannerResult, so values already on it act as defaults.
     */
    @Nullable
    @Override
    public final Request2 c(@NonNull String data, @NonNull SlotParams slotParams, @Nullable Request2 request, @NonNull SlotConfig slotConfig, @NonNull G_2.a_2 reporter, @NonNull G_2 progressListener, @NonNull ArrayList list, @NonNull SessionHolder sessionHolder, @NonNull Context context) {
        BannerResult result = (BannerResult) request;
        // A null JSON means the data could not be read for the standard format, reported as
        // NO_DATA.
        JSONObject response = g0_2.b(data, reporter, progressListener, list, sessionHolder, FormatConstants.STANDARD_FORMAT);
        if (response == null) {
            sessionHolder.setCallback(Response2.NO_DATA);
            return null;
        }
        if (result == null) {
            result = new BannerResult();
        }
        // Read before any banner is parsed, since parseStandardBanner takes the script from this
        // field.
        this.mraidScript = response.optString("mraid.js");
        String slotType = slotConfig.slotType;
        JSONObject section;
        // Sized slots fall back to the generic "standard" section and vice versa
        switch (slotType) {
            case "standard_320x50":
                section = response.optJSONObject("standard_320x50");
                if (section == null) {
                    section = response.optJSONObject("standard");
                }
                break;
            case "standard_728x90":
                section = response.optJSONObject("standard_728x90");
                if (section == null) {
                    section = response.optJSONObject("standard");
                }
                break;
            // The generic slot tries both sized sections in turn; with only "standard_728x90" in
            // the response, that section is used.
            case "standard":
                section = response.optJSONObject("standard");
                if (section == null) {
                    section = response.optJSONObject("standard_320x50");
                }
                if (section == null) {
                    section = response.optJSONObject("standard_728x90");
                }
                break;
            // Other slot types get no fallback and must match their own key exactly.
            default:
                section = response.optJSONObject(slotType);
                break;
        }
        // Once a section is found, a problem in it ends with EMPTY_BANNERS; mediation is not
        // tried.
        if (section != null) {
            JSONArray bannersArray = section.optJSONArray("banners");
            if (bannersArray == null || bannersArray.length() <= 0) {
                sessionHolder.setCallback(Response2.EMPTY_BANNERS);
                return null;
            }
            JSONObject settings = section.optJSONObject("settings");
            if (settings != null) {
                // The current value is passed as the default, so a missing or non-boolean key
                // leaves it unchanged.
                result.hasAdditionalAds = settings.optBoolean("hasAdditionalAds", result.hasAdditionalAds);
            }
            JSONObject firstBanner = null;
            if (bannersArray.length() > 0) {
                // Only the first entry is parsed. optJSONObject returns null when that entry is
                // not an object, which ends in EMPTY_BANNERS.
                firstBanner = bannersArray.optJSONObject(0);
            }
            if (firstBanner != null) {
                BannerAd banner = parseStandardBanner(firstBanner, slotParams, slotConfig, sessionHolder, context);
                if (banner != null) {
                    result.banner = banner;
                    return result;
                }
                sessionHolder.setCallback(Response2.EMPTY_BANNERS);
                return null;
            }
            sessionHolder.setCallback(Response2.EMPTY_BANNERS);
            return null;
        }
        // Mediation is reached only when no matching section exists.
        if (!slotConfig.allowMediation) {
            sessionHolder.setCallback(Response2.NO_MEDIATION);
            return null;
        }
        JSONObject mediationJson = response.optJSONObject("mediation");
        if (mediationJson == null) {
            sessionHolder.setCallback(Response2.NO_MEDIATION);
            return null;
        }
        ObjectPool mediationAd = new u_2(this, slotParams, slotConfig, context).b(mediationJson, sessionHolder);
        if (mediationAd != null) {
            result.mediationAd = mediationAd;
            return result;
        }
        sessionHolder.setCallback(Response2.NO_MEDIATION);
        return null;
    }

    /**
     * Builds a BannerAd from common fields plus timeout and source. It returns null when the type
     * is not "html" or the source is empty.
     */
    public final BannerAd parseStandardBanner(@NonNull JSONObject json, @NonNull SlotParams slotParams, @NonNull SlotConfig slotConfig, @NonNull SessionHolder sessionHolder, @NonNull Context context) {
        BannerFieldReader bannerFieldReader = new BannerFieldReader(slotParams, slotConfig, context, 1);
        BannerAd banner = new BannerAd();
        // Default timeout, kept when the JSON has no timeout or one below 5.
        banner.timeout = 60;
        String mraid = this.mraidScript;
        bannerFieldReader.parseCommonFields(json, banner);
        boolean logErrors = banner.logErrors;
        // adType comes from parseCommonFields; any other type is logged and rejected.
        if (!"html".equals(banner.adType)) {
            SwitchableCallback.logAppended(new StringBuilder("StandardAdBannerParser: Standard banner with unsupported type "),
                    banner.adType, null);
            return null;
        }
        if (json.has("timeout")) {
            int timeout = json.optInt("timeout");
            // For example, a timeout of 3 keeps 60 and sends an error event if logErrors is set,
            // while a timeout of 5 is stored.
            if (timeout < 5) {
                String message = MultiCallbackHub.concatWithInt(timeout, "Wrong banner timeout: ");
                String bannerId = banner.sourceKey;
                if (logErrors) {
                    String origin = slotParams.origin;
                    ErrorEvent event = ErrorEvent.create("Required field");
                    event.message = message;
                    event.slotId = slotConfig.slotId;
                    event.bannerId = bannerId;
                    // The fallback origin is used only when origin is null.
                    event.origin = origin == null ? slotParams.fallbackOrigin : origin;
                    event.send(context);
                }
            } else {
                banner.timeout = timeout;
            }
        }
        String source = BannerFieldReader.readSource(json, sessionHolder, PrefixedLogger.ROOT);
        // Both a null and an empty source count as missing.
        if (TextUtils.isEmpty(source)) {
            sessionHolder.setCallback(Response2.NO_SOURCE);
            String bannerId = banner.sourceKey;
            if (logErrors) {
                String origin = slotParams.origin;
                ErrorEvent event = ErrorEvent.create("Required field");
                event.message = "Banner has no source field";
                event.slotId = slotConfig.slotId;
                event.bannerId = bannerId;
                event.origin = origin == null ? slotParams.fallbackOrigin : origin;
                event.send(context);
            }
            return null;
        }
        // If injectMraid returns null, the banner keeps its plain source and "html" type, though
        // mraidScript is still stored.
        if (!TextUtils.isEmpty(mraid)) {
            banner.mraidScript = mraid;
            String wrappedSource = BannerFieldReader.injectMraid(mraid, source);
            if (wrappedSource != null) {
                banner.adSource = wrappedSource;
                banner.adType = "mraid";
                source = wrappedSource;
            }
        }
        // The final adSource is written here, so with a clickWrapper present the possibly
        // MRAID-wrapped source is passed through U_2.b.
        banner.adSource = banner.clickWrapper != null ? U_2.b(source) : source;
        return banner;
    }
}
