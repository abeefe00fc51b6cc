/*
 * Wires one AdView and its divider to a listener that shows both when an ad loads and hides both
 * when loading fails. The active flag gates those callbacks, so a paused or destroyed screen
 * ignores late results. The lifecycle methods come in two kinds: one touches only the flag or the
 * listener, the other forwards to the AdView itself. showInterstitial starts the given intent and
 * finishes the current screen.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Runs a screen's banner ad with the divider above it, and leaves the screen for the next one.
 * The banner and its divider are hidden while no ad has loaded.
 */
public class AdManager {

    Activity activity;
    AdView adView;
    LinearLayout divider;
    /**
     * Starts true, so results that arrive before any pause are acted on.
     */
    boolean active = true;

    public AdManager(Activity activity, AdView adView, LinearLayout divider) {
        this.activity = activity;
        this.adView = adView;
        this.divider = divider;
    }

    /**
     * The listener is set before the request, so it is in place whatever the request's outcome.
     */
    public void loadBanner() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (active) showBanner();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (active) setBannerVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    private void setBannerVisibility(int visibility) {
        adView.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    /**
     * No interstitial is shown without an ad service, so this goes straight on to the next screen.
     */
    public void showInterstitial(Intent intent) {
        activity.startActivity(intent);
        // Finishing after the start removes this screen, so back from the next one does not return
        // here.
        activity.finish();
    }

    public void pauseAd() {
        active = false;
    }

    public void resumeAd() {
        active = true;
    }

    /**
     * Clears the flag and the listener but leaves the AdView alive; destroyAdView releases the
     * view itself.
     */
    public void destroyAd() {
        active = false;
        adView.setAdListener(null);
    }

    public void detachAd() {
        adView.setAdListener(null);
    }

    public void pauseAdView() {
        adView.pause();
    }

    public void resumeAdView() {
        adView.resume();
    }

    public void destroyAdView() {
        adView.destroy();
    }

    /**
     * Does nothing when the view has no parent, so a second call is harmless.
     */
    public void detachAdView() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
