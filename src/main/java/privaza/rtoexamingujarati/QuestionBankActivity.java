/*
 * Hosts a two-page question bank: a ViewPager with two QuestionListFragment pages (0 and 1), tabs
 * that follow the selected page, and banner and interstitial ads through AdManager. onCreate
 * prepares and opens the QuestionDatabase first, then initViews fills the view fields that
 * setupScreen needs. Tab clicks and page swipes both end in showSignTab or showQuestionTab.
 * Lifecycle callbacks forward to the ad manager, and onDestroy also closes the opened database.
 */
package privaza.rtoexamingujarati;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import util.AdManager;
import util.Prefs;
import util.Strings;

public class QuestionBankActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    TextView titleView, questionTab, signTab;
    ViewPager pager;
    AdView adView;
    LinearLayout dividerBottom;
    AdManager adManager;
    FragmentPagerAdapter pagerAdapter;
    QuestionDatabase database;

    QuestionListFragment signPage, questionPage;
    Intent intent;

    /**
     * Returns s with fixed text appended; s must be non-null, because concat is called on it.
     */
    public static String appendSuffix(String s) {
        return s.concat("toe");
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        pager = (ViewPager) findViewById(R.id.view_pager);
        signTab = (TextView) findViewById(R.id.tab_sign);
        questionTab = (TextView) findViewById(R.id.tab_question);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    private void setupScreen() {

        // Uses the stored text size, or 17 when none is saved, and sets it before the fragments
        // below are created.
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 17);

        signPage = QuestionListFragment.newInstance(0);
        questionPage = QuestionListFragment.newInstance(1);
        // Both fragments are built once, and the adapter returns those same instances: position 0
        // gives the sign page and any other position the question page.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? signPage : questionPage;
            }
        };

        pager.setAdapter(pagerAdapter);

        titleView.setText("Question Bank");
        signTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);
        pager.addOnPageChangeListener(this);

        questionTab.setText(Strings.questionTabLabel);
        signTab.setText(Strings.signTabLabel);

        // Needs adView and dividerBottom, so initViews must run first. adManager is set here, and
        // the lifecycle and back-key methods rely on it.
        adManager = new AdManager(getActivity(), adView, dividerBottom);
        adManager.loadBanner();
        adManager.showBanner();

    }

    private Activity getActivity() {
        return QuestionBankActivity.this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {

        // The tab highlight follows swipes as well as clicks.
        switch (pos) {
            case 0:
                showSignTab();
                break;

            case 1:
                showQuestionTab();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the question tab background to transparent, marks the sign tab with draw_tab_back and
     * moves to page 0; showQuestionTab mirrors this for page 1.
     */
    void showSignTab() {
        questionTab.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        signTab.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.draw_tab_back));
        pager.setCurrentItem(0);
    }

    void showQuestionTab() {
        signTab.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        questionTab.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.draw_tab_back));
        pager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Back builds an intent for HomeActivity2 and hands it to the ad manager instead of using
        // the default back handling.
        intent = new Intent(getActivity(), HomeActivity2.class);
        adManager.showInterstitial(intent);
    }

    @Override
    public void onClick(View v) {
        // Chooses the tab by view id; any other id does nothing.
        switch (v.getId()) {

            case R.id.tab_sign:
                showSignTab();
                break;

            case R.id.tab_question:
                showQuestionTab();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_screen);

        // The database file is copied into place if absent and opened read-write before any view
        // setup.
        database = new QuestionDatabase(getActivity());
        database.prepareDatabase();
        database.openDatabase();

        initViews();
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection that openDatabase set in onCreate.
        database.database.close();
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
        // Each lifecycle step forwards to the matching pair of ad manager calls.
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
