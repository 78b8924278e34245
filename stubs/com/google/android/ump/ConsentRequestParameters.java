// Stand-in for Google's User Messaging Platform (consent): request parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final boolean underAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
    }

    public boolean isTagForUnderAgeOfConsent() { return underAgeOfConsent; }

    /**
     * Unlike UMP's builder, this one cannot set consent debug settings.
     */
    public static final class Builder {
        private boolean underAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(this); }
    }
}
