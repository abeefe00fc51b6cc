/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the callbacks the
 * app overrides. a() is the loaded callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
