/*
 * Stand-in for the Google Mobile Ads SDK: an ad request. The stand-in ad service needs nothing from
 * it, so it carries no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /** Builds a request. */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
