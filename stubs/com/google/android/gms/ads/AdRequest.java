/*
 * Builds an empty request.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdRequest (an ad service, not rebuilt).
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
