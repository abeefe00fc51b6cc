/*
 * Shows the question bank as a two-page swipe view, each page a QuestionListFragment, and keeps
 * the two tab labels in step with the visible page. onCreate prepares and opens the
 * QuestionDatabase, looks up the views, then builds the pager. The database stays open until
 * onDestroy closes it. Tab clicks and swipes both go through showSignTab or showQuestionTab. An
 * AdManager built once in setupPager shows a banner, follows the activity lifecycle, and takes the
 * back press along with the home screen intent.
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

public class QuestionBankActivity2 extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    TextView titleView;
    ViewPager pager;
    TextView signTab, questionTab;

    QuestionDatabase dbHelper;

    QuestionListFragment signFragment, questionFragment;

    AdManager adHelper;
    AdView adView;
    LinearLayout dividerBottom;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_screen);
        // The database is prepared, then opened, before bindViews and setupPager run. Its database
        // field stays open until onDestroy closes it.
        dbHelper = new QuestionDatabase(getActivity());
        dbHelper.prepareDatabase();
        dbHelper.openDatabase();
        bindViews();
        setupPager();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        pager = (ViewPager) findViewById(R.id.view_pager);
        signTab = (TextView) findViewById(R.id.tab_sign);
        questionTab = (TextView) findViewById(R.id.tab_question);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    private void setupPager() {
        // Reads the stored size into the shared Strings.textSize before the fragments are made.
        // When nothing has been saved, 17 is used.
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 17);
        // The fragments are assigned before setAdapter, so getItem hands back these instances
        // rather than null fields. Argument 0 goes with pager position 0 and argument 1 with
        // position 1.
        signFragment = QuestionListFragment.newInstance(0);
        questionFragment = QuestionListFragment.newInstance(1);

        pager.setAdapter(pagerAdapter);
        titleView.setText("Question Bank");
        signTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);
        pager.addOnPageChangeListener(this);

        questionTab.setText(Strings.questionTabLabel);
        signTab.setText(Strings.signTabLabel);

        // Built after bindViews, so adView and dividerBottom are already set. onBackPressed and
        // every lifecycle method below use this one instance.
        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadBanner();
        adHelper.showBanner();
    }

    private Activity getActivity() {
        return this;
    }

    public static boolean isFeatureEnabled() {
        if (PracticeActivity2.isUnlocked()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDisclaimer() {

            return DisclaimerActivity2.getAppPackage();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter has only positions 0 and 1, so no other position reaches this switch with
        // any effect.
        switch (position) {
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
     * Clears the other tab's background, marks this tab, and moves the pager. A tab click and a
     * swipe both end here, so the highlight and the page agree either way.
     */
    void showSignTab() {
        questionTab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        signTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_tab_back));
        pager.setCurrentItem(0);
    }

    void showQuestionTab() {
        signTab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        questionTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_tab_back));
        pager.setCurrentItem(1);
    }

    /**
     * Initialized as a field, so it takes the fragment manager when the activity is constructed.
     * It only returns the two fragments created in setupPager.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            // The count must stay 2 to match the positions handled in getItem(int). Any other position
            // yields null.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return signFragment;
                case 1:
                    return questionFragment;
            }

            return null;
        }

    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not run here. Leaving is
        // handed to showInterstitial together with the home screen intent.
        intent = new Intent(getActivity(), HomeActivity2.class);
        adHelper.showInterstitial(intent);
    }

    @Override
    public void onClick(View v) {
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
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate, then tears down the ad helper.
        dbHelper.database.close();
        adHelper.destroyAd();
        adHelper.destroyAdView();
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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adHelper.detachAd();
        adHelper.detachAdView();
    }
}
