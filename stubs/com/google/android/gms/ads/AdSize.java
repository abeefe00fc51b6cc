/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad's size in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
