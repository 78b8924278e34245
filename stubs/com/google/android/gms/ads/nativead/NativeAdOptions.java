// Stand-in for the Google Mobile Ads SDK (play-services-ads): native request options (kept, unused).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

    private NativeAdOptions() {
    }

    public static final class Builder {
        /**
         * Each Builder setter ignores its argument and build always gives empty options, unlike
         * the SDK's builder, which keeps every setting.
         */
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public Builder setMediaAspectRatio(int ratio) { return this; }
        public Builder setRequestMultipleImages(boolean multiple) { return this; }
        public Builder setReturnUrlsForImageAssets(boolean urls) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
