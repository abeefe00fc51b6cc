/*
 * Shows a bundled HTML page, named by the launching intent's "url" extra, in a WebView with
 * JavaScript enabled, with a banner ad below it. onCreate stores the intent before setupWebView
 * reads it, and back returns to SettingsActivity2 through the AdManager interstitial.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import util.AdManager;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    Intent intent;
    AdView adView;
    LinearLayout dividerBottom;
    AdManager adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_screen);
        intent = getIntent();
        bindViews();
        setupWebView();
    }

    @Override
    public void onBackPressed() {
        intent = new Intent(getActivity(), SettingsActivity2.class);
        adHelper.showInterstitial(intent);
    }

    public static String getPreferredLanguage() {
        return ResultActivity.withIngSuffix(
                DisclaimerActivity2.appendSuffix(ExamActivity.getDataKey()));
    }

    void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages load from the app's assets, and the extra carries only a file name such as
        // "gj_offices.html"; if the extra is absent, getStringExtra returns null and the path ends
        // in "null".
        String url = "file:///android_asset/" + intent.getStringExtra("url");
        webView.loadUrl(url);

        // adHelper is created only here, so the lifecycle callbacks below rely on onCreate having
        // completed.
        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadBanner();
        adHelper.showBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHelper.destroyAd();
        adHelper.destroyAdView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adHelper.detachAd();
        adHelper.detachAdView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adHelper.pauseAd();
        adHelper.pauseAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.resumeAd();
        adHelper.resumeAdView();
    }
}
