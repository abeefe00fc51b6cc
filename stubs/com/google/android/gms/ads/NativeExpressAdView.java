/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the native ad view
 * placed between list items.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
