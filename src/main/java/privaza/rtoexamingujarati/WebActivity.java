/*
 * Displays a page bundled in the app's assets in a WebView with JavaScript enabled and a banner ad
 * below it. The ad manager is created while the page loads, and the lifecycle methods forward
 * pause, resume, detach and destroy to it. Leaving by back passes a SettingsActivity2 intent to
 * the ad manager's interstitial call.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import util.AdManager;

public class WebActivity extends BaseActivity {

    WebView webView;
    /**
     * Holds the starting intent until back is pressed, when it is replaced by the settings intent.
     */
    Intent intent;
    AdView adView;
    LinearLayout dividerBottom;

    AdManager adManager;

    public static String withRatiSuffix(String text) {
        return text.concat("rati");
    }

    void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    void loadPage() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The page to show is an asset file named by the "url" extra
        webView.loadUrl("file:///android_asset/" + intent.getStringExtra("url"));

        adManager = new AdManager(getActivity(), adView, dividerBottom);
        adManager.loadBanner();
        adManager.showBanner();
    }

    @Override
    public void onBackPressed() {
        intent = new Intent(getActivity(), SettingsActivity2.class);
        adManager.showInterstitial(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_screen);

        // Must be read before loadPage, which takes the page name from this intent.
        intent = getIntent();
        bindViews();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adManager.destroyAd();
        adManager.destroyAdView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        adManager.detachAd();
        adManager.detachAdView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        adManager.pauseAd();
        adManager.pauseAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.resumeAd();
        adManager.resumeAdView();
    }

}
