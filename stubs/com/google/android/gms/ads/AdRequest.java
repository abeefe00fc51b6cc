/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** There is no ad server here: every request fails with this code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
