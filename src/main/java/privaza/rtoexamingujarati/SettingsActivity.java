/*
 * Lets the user pick the app language and text size, and opens the information pages and links.
 * onCreate builds a fade animation for clicks and looks up the views. setupScreen then fills
 * labels from the shared Strings fields, fills the language spinner, wires the seek bar and
 * buttons, and starts the banner. Language and text size are stored with Prefs under "lang" and
 * "textsize" and also kept in Strings, which other screens read. Picking a new language writes the
 * pref, restarts this screen, and reloads every label from a string array named by the language
 * code.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import util.AdManager;
import util.AppUtils;
import util.FontHelper;
import util.Prefs;
import util.Strings;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    Spinner languageSpinner;
    SeekBar textSizeBar;
    TextView sampleText;
    LinearLayout disclaimerButton, contactButton, shareButton, rateButton, moreAppButton, processButton, formsButton, officesButton;
    ProgressBar progressBar;
    TextView selectLangLabel, textSizeLabel, disclaimerLabel, shareLabel, contactLabel, rateLabel, moreAppLabel, processLabel, formsLabel, officesLabel, titleView;

    AdManager adHelper;
    AdView adView;
    LinearLayout dividerBottom;

    Animation clickAnimation;
    Intent intent;

    /**
     * Highest seek bar position. With the offset of 17, text size runs from 17 at position 0 to 32
     * at position 15.
     */
    int maxProgress = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);
        // Fades from full to no opacity over 300 ms. onClick plays it on whichever button was
        // pressed.
        clickAnimation = new AlphaAnimation(1F, 0F);
        clickAnimation.setDuration(300);
        bindViews();
        setupScreen();
    }

    void bindViews() {
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        textSizeBar = (SeekBar) findViewById(R.id.seek_bar);
        sampleText = (TextView) findViewById(R.id.txt_setting_textsize);

        disclaimerButton = (LinearLayout) findViewById(R.id.disclaimer);
        contactButton = (LinearLayout) findViewById(R.id.contact_us);
        shareButton = (LinearLayout) findViewById(R.id.share);
        rateButton = (LinearLayout) findViewById(R.id.rate);
        moreAppButton = (LinearLayout) findViewById(R.id.moreapp);
        processButton = (LinearLayout) findViewById(R.id.process);
        formsButton = (LinearLayout) findViewById(R.id.forms);
        officesButton = (LinearLayout) findViewById(R.id.offices);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        selectLangLabel = (TextView) findViewById(R.id.txt_select_lang);
        textSizeLabel = (TextView) findViewById(R.id.txt_textsize);
        disclaimerLabel = (TextView) findViewById(R.id.txt_disclaimre);
        contactLabel = (TextView) findViewById(R.id.txt_contact_us);
        shareLabel = (TextView) findViewById(R.id.txt_share_app);
        rateLabel = (TextView) findViewById(R.id.txt_rate);
        moreAppLabel = (TextView) findViewById(R.id.txt_moreapp);
        processLabel = (TextView) findViewById(R.id.txt_process);
        formsLabel = (TextView) findViewById(R.id.txt_forms);
        officesLabel = (TextView) findViewById(R.id.txt_offices);
        titleView = (TextView) findViewById(R.id.txt_title);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    void setLabels() {
        textSizeLabel.setText(Strings.textSizeLabel);
        disclaimerLabel.setText(Strings.disclaimerLabel);
        contactLabel.setText(Strings.contactLabel);
        shareLabel.setText(Strings.shareLabel);
        rateLabel.setText(Strings.rateLabel);
        moreAppLabel.setText(Strings.moreAppsLabel);
        processLabel.setText(Strings.processLabel);
        formsLabel.setText(Strings.formsLabel);
        officesLabel.setText(Strings.officesLabel);
    }

    void setupScreen() {
        titleView.setText("Information");

        // Labels come from whatever Strings holds right now. After a language restart, the new
        // instance therefore shows the strings loaded by the instance before it.
        setLabels();

        // The order of entries in array_language must match positions 0, 1 and 2 as used in
        // selectSavedLanguage and onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.array_language, R.layout.view_spinner);
        adapter.setDropDownViewResource(R.layout.view_checked_textview);
        languageSpinner.setAdapter(adapter);

        textSizeBar.setMax(maxProgress);
        // The default here is 19, which applyTextSize turns into a starting progress of 2.
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 19);
        applyTextSize();
        // The listener is attached after applyTextSize, so the first setProgress does not write
        // the pref back.
        textSizeBar.setOnSeekBarChangeListener(createTextSizeListener());

        disclaimerButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        processButton.setOnClickListener(this);
        formsButton.setOnClickListener(this);
        officesButton.setOnClickListener(this);

        // The saved language is selected before the listener is attached. If the spinner still
        // reports that first selection, the stored code equals languageCode and no restart follows.
        selectSavedLanguage();
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Prefs.putString(getActivity(), "lang", Strings.langEnglish);
                        // This must run before loadLanguageStrings, which sets languageCode from
                        // the pref. In the other order the two always match and the screen never
                        // restarts.
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                    case 1:
                        Prefs.putString(getActivity(), "lang", Strings.langHindi);
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                    case 2:
                        Prefs.putString(getActivity(), "lang", Strings.langGujarati);
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadBanner();
        adHelper.showBanner();
    }

    /**
     * Compares the just-written pref with languageCode, ignoring case. If they differ, it shows
     * the progress bar, starts this same activity from its own intent, and finishes the current
     * one. The new instance is created only after this handler returns, so loadLanguageStrings
     * still runs here first.
     */
    void restartIfLanguageChanged() {
        if (!Prefs.getString(getActivity(), "lang", "").equalsIgnoreCase(Strings.languageCode)) {
            progressBar.setVisibility(View.VISIBLE);
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * Any code other than langEnglish or langHindi falls to position 2.
     */
    void selectSavedLanguage() {
        // Case is ignored, so a stored code that differs only in case still selects its entry.
        if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
            languageSpinner.setSelection(0);
        } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
            languageSpinner.setSelection(1);
        } else {
            languageSpinner.setSelection(2);
        }
    }

    SeekBar.OnSeekBarChangeListener createTextSizeListener() {

        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress 0 corresponds to text size 17
                Strings.textSize = 17 + progress;
                // The size is applied and saved on every change, whether from the user or not:
                // progress 5 sets and stores 22. applyTextSize then sets the progress the bar
                // already has, which changes nothing.
                applyTextSize();
                Prefs.putInt(getActivity(), "textsize", Strings.textSize);
                seekBar.setProgress(progress);
            }

        };
    }

    /**
     * Inverse of the listener's mapping, so size 19 becomes progress 2. The seek bar clamps
     * results outside 0 to 15, so any size below 17 shows as 0 and any above 32 as 15.
     */
    void applyTextSize() {
        sampleText.setTextSize(Strings.textSize);
        textSizeBar.setProgress(Strings.textSize - 17);
    }

    /**
     * Opens a chooser with the address and subject taken from string resources. The message/rfc822
     * type asks for apps that send mail.
     */
    void sendEmail(){
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
        builder.setType("message/rfc822");
        builder.addEmailTo(getResources().getString(R.string.email));
        builder.setSubject(getResources().getString(R.string.email_subject));
        builder.setChooserTitle("Send Email");
        builder.startChooser();
    }

    /**
     * Returns modname followed by the fixed suffix. A null modname throws NullPointerException.
     */
    public static String appendExtension(String modname)
    {

            return modname.concat("h.r");
    }

    /**
     * Reads the lang pref into languageCode and uses it as the name of an array resource in this
     * package, then copies entries 0 to 37 into the Strings fields by fixed index. An unknown code
     * gives identifier 0, and getStringArray then throws Resources.NotFoundException. An array
     * with fewer than 38 entries throws ArrayIndexOutOfBoundsException partway through, leaving
     * the earlier fields already changed.
     */
    void loadLanguageStrings() {
        Strings.languageCode = Prefs.getString(getActivity(), "lang", "");
        Resources res = getResources();
        String key = Strings.languageCode;
        int resId = res.getIdentifier(key, "array", getPackageName());
        String[] text = res.getStringArray(resId);
        // Indexes are fixed, so the array for every language must list its entries in this same
        // order.
        Strings.bankLabel = text[0];
        Strings.practiceLabel = text[1];
        Strings.examLabel = text[2];
        Strings.moreInfoLabel = text[3];
        Strings.questionTabLabel = text[4];
        Strings.textSizeLabel = text[5];
        Strings.disclaimerLabel = text[6];
        Strings.shareLabel = text[7];
        Strings.contactLabel = text[8];
        Strings.rateLabel = text[9];
        Strings.moreAppsLabel = text[10];
        Strings.processLabel = text[11];
        Strings.okLabel = text[12];
        Strings.cancelLabel = text[13];
        Strings.warningMessage = text[14];
        Strings.formsLabel = text[15];
        Strings.officesLabel = text[16];
        Strings.summaryLabel = text[17];
        Strings.tryAgainLabel = text[18];
        Strings.exitLabel = text[19];
        Strings.passMessage = text[20];
        Strings.failMessage = text[21];
        Strings.infoMessage = text[22];
        Strings.confirmMessage = text[23];
        Strings.invalidNumberMessage = text[24];
        Strings.signTabLabel = text[25];
        Strings.answerLabel = text[26];
        Strings.examTitle = text[27];
        Strings.bankTitle = text[28];
        Strings.moreInfoTitle = text[29];
        Strings.dismissLabel = text[30];
        Strings.lastQuestionMessage = text[31];
        Strings.firstQuestionMessage = text[32];
        Strings.resumeLabel = text[33];
        Strings.resumeMessage = text[34];
        Strings.restartLabel = text[35];
        Strings.noInternetMessage = text[36];
        Strings.questionLabel = text[37];


        // Only langGujarati uses the alternate font.
        if (Strings.languageCode.equalsIgnoreCase(Strings.langGujarati)) {
            Strings.font = FontHelper.getLanguageFont(getActivity());
        } else {
            Strings.font = FontHelper.getDefaultFont(getActivity());
        }
    }

    @Override
    public void onBackPressed() {
        // As on the other screens, super is not called; the home screen intent is handed to
        // showInterstitial instead.
        intent = new Intent(getActivity(), HomeActivity2.class);
        adHelper.showInterstitial(intent);
    }

    @Override
    public void onClick(View v) {
        // The fade plays before any action, even when the action is then refused for lack of a
        // connection.
        v.startAnimation(clickAnimation);
        switch (v.getId()) {
            case R.id.process:
                // The web pages need a connection; offline, only the no-internet message appears
                // and the screen stays. Once online, finish() removes this screen after the web
                // view starts.
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_process.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;

            case R.id.forms:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // Forms pick a page by language. Any code other than English or Hindi gets the
                    // third page, matching the fallback in selectSavedLanguage.
                    if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
                        intent.putExtra("url", "gj_forms_e.html");
                    } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
                        intent.putExtra("url", "gj_forms_h.html");
                    } else {
                        intent.putExtra("url", "gj_forms_g.html");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.offices:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_offices.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;

            // The disclaimer opens without a connection check and without finish(), so this screen
            // stays in the stack.
            case R.id.disclaimer:
                intent = new Intent(getActivity(), DisclaimerActivity2.class);
                startActivity(intent);
                break;

            case R.id.contact_us:
                if (AppUtils.isOnline(getActivity())) {
                    sendEmail();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;

            case R.id.share:
                // The share text is the share_link string followed by this package name, and needs
                // no connection. Rate builds its link the same way from rate_link, but only when
                // online.
                AppUtils.shareText(getActivity(), getResources().getString(R.string.share_link) + getPackageName());
                break;

            case R.id.rate:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(), getResources().getString(R.string.rate_link) + getPackageName());
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;

            case R.id.moreapp:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(), getResources().getString(R.string.moreapp_link));
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // adHelper is set in setupScreen during onCreate, so it exists for every lifecycle call
        // below.
        super.onDestroy();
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
